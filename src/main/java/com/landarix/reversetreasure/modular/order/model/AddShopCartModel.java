package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of adding a sku to the cart. data is true when the item was added.
 */
public class AddShopCartModel extends BaseModel implements Serializable {

    public boolean data;

    public boolean isData() {
        return data;
    }
}
