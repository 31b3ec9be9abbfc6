package com.landarix.reversetreasure.modular.order.model;

import java.io.Serializable;

/**
 * One sku and its quantity for the pre-order query. Gson writes the field names as the JSON keys
 * of each orderItemList entry, and the list is passed between screens in a Bundle.
 */
public class OmsOrderItem implements Serializable {
    public String productSkuId;//商品sku id
    public String productQuantity;//购买数量

    public void setProductSkuId(String productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductQuantity(String productQuantity) {
        this.productQuantity = productQuantity;
    }
}
