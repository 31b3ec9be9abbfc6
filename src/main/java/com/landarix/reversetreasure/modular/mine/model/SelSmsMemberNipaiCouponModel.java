/*
 * Wraps a reply whose data is one string that is never parsed here. A caller needing a number must
 * convert it and handle null or non-numeric text. toString quotes the value, giving data='null'
 * when it is unset.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 钱包余额</p>
 */
public class SelSmsMemberNipaiCouponModel extends BaseModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SelSmsMemberNipaiCouponModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
