/*
 * Carries the result of changing a cart item's quantity as a BaseModel subclass; the int data
 * reads 0 until set, and toString prints it unquoted as ModifyNumModel{data=N}.
 */
package com.landarix.reversetreasure.modular.shoppingcart.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * <p>Description: 修改购物车商品数量结果</p>
 */
public class ModifyNumModel extends BaseModel implements Serializable {
    /**
     * The quantity the server stored.
     */
    public int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ModifyNumModel{" +
                "data=" + data +
                '}';
    }
}
