/*
 * Holds the home page's new-product entries: a list of HomeNewProductData added to whatever
 * BaseModel carries. Each entry keeps only strings, with plain getters and setters and no checks.
 * Both classes are Serializable. The entry class is static, so entries can be built without an
 * outer model instance.
 */
package com.landarix.reversetreasure.modular.reverseshot.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 首页新品上架</p>
 */
public class HomeNewProductModel extends BaseModel implements Serializable {
    /**
     * data 包含实体类 HomeNewProductData
     */
    public List<HomeNewProductData> data;

    /**
     * Returns the list itself, not a copy; it is null until set, and changes made through it show
     * up in this model.
     */
    public List<HomeNewProductData> getData() {
        return data;
    }

    /**
     * Keeps the given reference; null is accepted.
     */
    public void setData(List<HomeNewProductData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The list prints through List.toString, which calls HomeNewProductData.toString on each
        // entry; an unset list prints as data=null.
        return "HomeNewProductModel{" +
                "data=" + data +
                '}';
    }

    /**
     * 首页新品上架 data
     */
    public static class HomeNewProductData implements Serializable {
        public String id;
        public String type;
        /**
         * productId is a field separate from id, and getProductId returns this field, so code that
         * needs the product must read productId, not id.
         */
        public String productId;
        public String productName;
        public String pic;
        public String recommendStatus;
        /**
         * sort is text, so ordering by it as a string puts "10" before "2"; parse it to a number
         * for numeric order.
         */
        public String sort;
        /**
         * createTime is kept as text in whatever format was set; nothing here parses it.
         */
        public String createTime;
        public String updateBy;
        public String saleType;
        /**
         * h5Url is stored as received, with no check of its form.
         */
        public String h5Url;

        public String getCreateTime() {
            return createTime;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }

        /**
         * 产品 id
         **/
        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getRecommendStatus() {
            return recommendStatus;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getSort() {
            return sort;
        }

        public String getType() {
            return type;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRecommendStatus(String recommendStatus) {
            this.recommendStatus = recommendStatus;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order inside single quotes, so an unset field
            // shows as 'null'; a new field must be added here by hand or it stays out of the
            // output.
            return "HomeNewProductData{" +
                    "id='" + id + '\'' +
                    ", type='" + type + '\'' +
                    ", productId='" + productId + '\'' +
                    ", productName='" + productName + '\'' +
                    ", pic='" + pic + '\'' +
                    ", recommendStatus='" + recommendStatus + '\'' +
                    ", sort='" + sort + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateBy='" + updateBy + '\'' +
                    ", saleType='" + saleType + '\'' +
                    ", h5Url='" + h5Url + '\'' +
                    '}';
        }
    }
}
