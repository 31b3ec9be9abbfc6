/*
 * Packs the pre-order inputs into a Bundle under fixed string keys and opens PreOrdersActivity
 * through the calling activity's launchActivity.
 */
package com.landarix.reversetreasure.modular.order.utils;

import android.content.Context;
import android.os.Bundle;

import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.order.PreOrdersActivity;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;

import java.io.Serializable;
import java.util.List;

public class OrderUtils {

    /**
     * The context must be a ReverseTreasureBaseActivity, or the cast on the launch line throws
     * ClassCastException. The key strings are the only link to whatever reads these extras, so
     * renaming one here loses that value.
     */
    public static void openPreOrders(Context context, String niPaiWatchOrderId, String niPaiPriceOrPrice, List<OmsOrderItem> orderItemList, boolean isShopCart, List<String> cartItemIdList,boolean isShowPlayType, PreOrdersModel.PreOrdersData preOrdersData) {
        Bundle bundle = new Bundle();
        bundle.putString("niPaiWatchOrderId", niPaiWatchOrderId);
        bundle.putString("niPaiPriceOrPrice", niPaiPriceOrPrice);
        bundle.putBoolean("isShowPlayType",isShowPlayType);
        // A null list passes the Serializable cast, but a List implementation that is not
        // Serializable throws ClassCastException here.
        bundle.putSerializable("orderItemList", (Serializable) orderItemList);
        bundle.putBoolean("isShopCart",isShopCart);
        bundle.putSerializable("cartItemIdList", (Serializable) cartItemIdList);

        bundle.putSerializable("data", preOrdersData);

        ((ReverseTreasureBaseActivity) context).launchActivity(PreOrdersActivity.class, bundle);
    }
}
