/*
 * Wraps one nested data object that reports whether a product exists, along with its product id
 * and a banner id. Existence is the only int field; both ids are strings.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class CheckVideoVipStatusModel extends BaseModel implements Serializable {
    /**
     * A non-static inner class that also extends BaseModel, so constructing it directly needs an
     * enclosing CheckVideoVipStatusModel instance.
     */
    public class CheckVideoVipStatusData extends BaseModel implements Serializable{

        public String productId;         //商品Id
        /**
         * As an int it reads 0 when nothing sets it, and this class does not define which codes
         * mean present or absent.
         */
        public int isExist;         //商品是否存在
        public String bannerId;        //跳转的bannerId
        public String getBannerId() {
            return bannerId;
        }

        public int getIsExist() {
            return isExist;
        }

        public String getProductId() {
            return productId;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setIsExist(int isExist) {
            this.isExist = isExist;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        @Override
        public String toString() {
            return "CheckVideoVipStatusData{" +
                    "productId='" + productId + '\'' +
                    ", isExist=" + isExist +
                    ", bannerId=" + bannerId +
                    '}';
        }
    }

    /**
     * Null until set; getData hands it back unchanged, so callers must check it before reading
     * productId or bannerId.
     */
    public CheckVideoVipStatusData data;

    public CheckVideoVipStatusData getData() {
        return data;
    }

    public void setData(CheckVideoVipStatusData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CheckVideoVipStatusModel{" +
                "data=" + data +
                '}';
    }
}
