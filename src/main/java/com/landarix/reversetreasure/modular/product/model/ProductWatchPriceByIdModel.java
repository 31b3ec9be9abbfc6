package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of the watch price query. data is the price of seeing the nipai price, handed to the
 * pay dialog.
 */
public class ProductWatchPriceByIdModel extends BaseModel implements Serializable {

    public String data;//查看价格所需金额

    public String getData() {
        return data;
    }
}
