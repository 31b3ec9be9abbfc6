/*
 * Wraps a reply whose data is a single int. Because a primitive can't be null, it reads 0 when
 * never set, so an absent count and a count of zero look the same.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 购物车商品数量</p>
 */
public class ShopingCartCountModel extends BaseModel implements Serializable {
    public int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ShopingCartCountModel{" +
                "data=" + data +
                '}';
    }
}
