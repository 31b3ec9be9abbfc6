package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of the order submission (decrypted): the created order's id and its payment deadline.
 */
public class AddOrderModel extends BaseModel implements Serializable {

    public AddOrderData data;

    public AddOrderData getData() {
        return data;
    }

    public static class AddOrderData implements Serializable {
        public String id;//订单id
        public String endTime;//支付截止时间

        public String getId() {
            return id;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
