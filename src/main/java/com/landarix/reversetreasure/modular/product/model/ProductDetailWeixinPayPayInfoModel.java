/*
 * Nests the WeChat pay reply three levels deep. data gives the watch order id and payInfo, payInfo
 * holds parameterMap, and parameterMap carries the five text values of the pay request. Each level
 * is its own Serializable class, so the whole reply can be serialized.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Decrypted reply of paying to see the nipai price with WeChat: the watch order id and the values
 * of the WeChat pay request in payInfo.parameterMap.
 */
public class ProductDetailWeixinPayPayInfoModel extends BaseModel implements Serializable {

    public ProductDetailPayData data;

    public ProductDetailPayData getData() {
        return data;
    }

    public static class ProductDetailPayData implements Serializable {
        public String orderId;
        /**
         * In the Alipay reply payInfo is a plain string, but here it is an object, so the two pay
         * models are not interchangeable.
         */
        public ProductDetailPayInfo payInfo;

        public String getOrderId() {
            return orderId;
        }

        public ProductDetailPayInfo getPayInfo() {
            return payInfo;
        }
    }

    public static class ProductDetailPayInfo implements Serializable {
        public WeixinPayParameterMap parameterMap;

        public WeixinPayParameterMap getParameterMap() {
            return parameterMap;
        }
    }

    public static class WeixinPayParameterMap implements Serializable {
        public String partnerid;
        public String prepayid;
        public String noncestr;
        /**
         * timestamp is text, kept exactly as received rather than as a number.
         */
        public String timestamp;
        public String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
