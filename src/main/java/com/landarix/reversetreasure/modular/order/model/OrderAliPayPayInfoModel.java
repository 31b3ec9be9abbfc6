package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Decrypted reply of an Alipay payment request. payInfo is the order string handed to Alipay.
 */
public class OrderAliPayPayInfoModel extends BaseModel implements Serializable {

    public OrderAliPayPayInfoData data;

    public OrderAliPayPayInfoData getData() {
        return data;
    }

    public static class OrderAliPayPayInfoData implements Serializable {
        public String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
