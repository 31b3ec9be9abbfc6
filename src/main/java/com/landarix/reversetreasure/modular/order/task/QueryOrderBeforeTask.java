/*
 * Sends the pre-order query either for cart items or for goods picked on a details page, then
 * decrypts the encrypted reply and parses it into a PreOrdersModel for the caller. The one shared
 * instance holds no state, so calls from different screens do not affect each other. Each of the
 * three callbacks runs the wrapper's own handling first and then forwards to the caller's
 * listener.
 */
package com.landarix.reversetreasure.modular.order.task;

import android.content.Context;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.google.gson.Gson;
import com.landarix.reversetreasure.basemodel.EncryModel;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.model.OmsOrderItem;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;
import com.landarix.reversetreasure.utils.Utils;

import java.util.List;

/**
 * 预下单查询。Goods from the cart are named by cart item ids, any other goods by OmsOrderItem
 * (sku and quantity). Both requests and replies are encrypted; the decrypted reply is handed on
 * as PreOrdersModel, whatever its code.
 */
public class QueryOrderBeforeTask {

    public static QueryOrderBeforeTask getInstance() {
        return instance;
    }

    /**
     * Created once when the class loads, and getInstance above returns this same object.
     */
    public static final QueryOrderBeforeTask instance = new QueryOrderBeforeTask();

    public interface QueryOrderBeforeCallBackLister {

        void onSuccess(PreOrdersModel result);

        void onError(ApiException e);

        void onFinish();
    }

    /**
     * context must be an EasyBaseActivity, or the cast throws.
     */
    public void queryOrderBefore(Context context, List<OmsOrderItem> orderItemList, String isSouponSmount, String memberCouponId,
                                 String niPaiPriceOrPrice, String niPaiWatchOrderId, String isPortionMoney,
                                 boolean isShopCart, List<String> cartIds, final QueryOrderBeforeCallBackLister listener) {
        CallBackWrapper<EncryModel> callBack = new CallBackWrapper<EncryModel>((EasyBaseActivity) context) {
            @Override
            public void onSuccess(EncryModel encryModel) {
                super.onSuccess(encryModel);
                //解密
                String json = Utils.aesDecryptWithRsaKey(encryModel.getEncrypted(), encryModel.getRequestData());
                PreOrdersModel preOrdersModel = new Gson().fromJson(json, PreOrdersModel.class);
                // The caller receives the model with no check of its code, so the caller must test
                // the code itself.
                listener.onSuccess(preOrdersModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listener.onFinish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                listener.onError(e);
            }
        };
        // When isShopCart is true, only cartIds, the coupon values, the price flag and
        // isPortionMoney are sent, and orderItemList and niPaiWatchOrderId are ignored. When it is
        // false, cartIds is ignored.
        if (isShopCart) {//购物车下单
            Controller.createOrderFromCart(context, cartIds, isSouponSmount, memberCouponId, niPaiPriceOrPrice, isPortionMoney, callBack);
        } else {//商品详情下单
            Controller.createOrder(context, isSouponSmount, memberCouponId, niPaiPriceOrPrice, niPaiWatchOrderId, isPortionMoney, orderItemList, callBack);
        }
    }
}
