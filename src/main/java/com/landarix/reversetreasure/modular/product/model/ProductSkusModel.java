/*
 * Lists under data each sku the reply returns for the chosen spec values, each with its spec pair,
 * stock, price, picture and sku code.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the sku query for a chosen colour and/or size.
 */
public class ProductSkusModel extends BaseModel implements Serializable {

    /**
     * This is a list rather than one object, so a choice of only a colour or only a size can match
     * several skus.
     */
    public List<ProductSkusData> data;

    public List<ProductSkusData> getData() {
        return data;
    }

    public static class ProductSkusData implements Serializable {
        public String id;
        public String sp1;
        public String sp2;
        /**
         * Stock is the only int here and reads 0 when never set, while price stays text.
         */
        public int stock;
        public String price;
        public String pic;
        public String skuCode;

        public String getId() {
            return id;
        }

        public String getSp1() {
            return sp1;
        }

        public String getSp2() {
            return sp2;
        }

        public int getStock() {
            return stock;
        }

        public String getPrice() {
            return price;
        }

        public String getPic() {
            return pic;
        }

        public String getSkuCode() {
            return skuCode;
        }
    }
}
