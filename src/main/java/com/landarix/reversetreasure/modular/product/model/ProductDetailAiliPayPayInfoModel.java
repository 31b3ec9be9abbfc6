package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Decrypted reply of paying to see the nipai price with Alipay: the watch order id and the order
 * string handed to Alipay.
 */
public class ProductDetailAiliPayPayInfoModel extends BaseModel implements Serializable {

    public ProductDetailPayData data;

    public ProductDetailPayData getData() {
        return data;
    }

    public static class ProductDetailPayData implements Serializable {
        public String orderId;
        public String payInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getPayInfo() {
            return payInfo;
        }
    }
}
