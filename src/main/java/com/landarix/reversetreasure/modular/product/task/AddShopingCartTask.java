/*
 * Adds one sku to the cart through Controller and forwards the reply, any error and the end of the
 * request to the caller's listener. The single shared instance keeps no state between calls, so
 * the method can be called again while an earlier request is still running.
 */
package com.landarix.reversetreasure.modular.product.task;

import android.content.Context;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.callback.CallBackWrapper;
import com.easy.component.network.exception.ApiException;
import com.landarix.reversetreasure.controller.Controller;
import com.landarix.reversetreasure.modular.order.model.AddShopCartModel;

/**
 * 加入购物车。The reply is handed on as AddShopCartModel, whatever its code.
 */
public class AddShopingCartTask {

    public static AddShopingCartTask getInstance() {
        return instance;
    }

    public static final AddShopingCartTask instance = new AddShopingCartTask();

    public interface AddShopCartCallBackLister {

        void onSuccess(AddShopCartModel shopCartModel);

        void onError(ApiException e);

        void onFinish();
    }

    /**
     * context must be an EasyBaseActivity, or the cast throws.
     */
    public void addToCart(Context context, String productId, String productSkuId, String quantity, String productName, String productSkuCode, final AddShopCartCallBackLister listener) {
        // The wrapper is built around the activity. Every override below runs the wrapper's own
        // handling first and then the listener, and the listener must not be null.
        Controller.addSkuToCart(context, productId, productSkuId, quantity, productName, productSkuCode, new CallBackWrapper<AddShopCartModel>((EasyBaseActivity) context) {
            @Override
            public void onSuccess(AddShopCartModel shopCartModel) {
                super.onSuccess(shopCartModel);
                listener.onSuccess(shopCartModel);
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
        });
    }
}
