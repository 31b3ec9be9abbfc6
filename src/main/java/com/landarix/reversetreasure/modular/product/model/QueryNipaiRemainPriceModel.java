package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of the nipai remaining price query for a paid watch order.
 */
public class QueryNipaiRemainPriceModel extends BaseModel implements Serializable {

    public QueryNipaiRemainPriceData data;

    public QueryNipaiRemainPriceData getData() {
        return data;
    }

    public static class QueryNipaiRemainPriceData implements Serializable {
        public String portionMoney;//-1 不可定金支付
        public String auction;//逆拍价格

        public String getPortionMoney() {
            return portionMoney;
        }

        public String getAuction() {
            return auction;
        }
    }
}
