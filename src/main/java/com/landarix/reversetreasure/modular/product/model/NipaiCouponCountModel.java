package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of the coupon count query after paying to see a price. data is the tip text.
 */
public class NipaiCouponCountModel extends BaseModel implements Serializable {

    public String data;

    public String getData() {
        return data;
    }
}
