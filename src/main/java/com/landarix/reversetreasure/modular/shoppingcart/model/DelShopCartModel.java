/*
 * Carries the string result of deleting cart items as a BaseModel subclass; data is null until
 * set, and toString quotes it, so an unset value prints as data='null'.
 */
package com.landarix.reversetreasure.modular.shoppingcart.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 删除购物车商品结果</p>
 */
public class DelShopCartModel extends BaseModel implements Serializable {
    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DelShopCartModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
