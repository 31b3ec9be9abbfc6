/*
 * Reaches the payment values through three nested objects: data, then payInfo, then parameterMap.
 * Each level can be null, so a caller must check each link in turn before reading the five
 * strings. Every getter returns the stored reference or value unchanged.
 */
package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Decrypted reply of a WeChat payment request: data.payInfo.parameterMap holds the values of the
 * WeChat pay request.
 */
public class OrderWeixinPayPayInfoModel extends BaseModel implements Serializable {

    /**
     * The first link of the chain. If it is null, none of the payment values are available.
     */
    public ProductDetailPayData data;

    public ProductDetailPayData getData() {
        return data;
    }

    public static class ProductDetailPayData implements Serializable {
        public PayInfo payInfo;

        public PayInfo getPayInfo() {
            return payInfo;
        }
    }

    /**
     * The middle link. It holds only the parameter map.
     */
    public static class PayInfo implements Serializable {
        public ParameterMap parameterMap;

        public ParameterMap getParameterMap() {
            return parameterMap;
        }
    }

    /**
     * The values of the pay request, kept exactly as received. timestamp stays a string, so it is
     * passed on as text rather than converted to a number.
     */
    public static class ParameterMap implements Serializable {
        public String partnerid;
        public String prepayid;
        public String noncestr;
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
