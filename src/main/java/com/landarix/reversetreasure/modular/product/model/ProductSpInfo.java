package com.landarix.reversetreasure.modular.product.model;

import java.io.Serializable;

/**
 * One spec option in the spec popup: its name, whether any sku with it has stock, and whether it
 * is selected.
 */
public class ProductSpInfo implements Serializable {
    public String skuName;
    public boolean hashStock;//是否有库存
    public boolean check;//是否选中

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public boolean isHashStock() {
        return hashStock;
    }

    public void setHashStock(boolean hashStock) {
        this.hashStock = hashStock;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
