/*
 * Holds a reply whose data is a bare product list, with no paging wrapper. Each product carries
 * its id, sale type, name, three prices, a discount icon and a picture, all as strings. The
 * getters return the stored references unchanged.
 */
package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the "guess you like" query: a plain list of products.
 */
public class LikeProductModel extends BaseModel implements Serializable {

    /**
     * May be null. getData returns this same list, so callers editing it edit the model.
     */
    public List<LikeProductData> data;

    public List<LikeProductData> getData() {
        return data;
    }

    /**
     * The three price fields are independent strings. Nothing here checks that they relate to each
     * other or that they are numeric.
     */
    public static class LikeProductData implements Serializable {
        public String id;
        public String saleType;//销售类型
        public String name;//商品名称
        public String originalPrice;//市场价
        public String price;//一口价
        public String discountedPrice;//折扣价
        public String memberDiscountPic;//折扣图标
        public String pic;//图片

        public String getId() {
            return id;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getName() {
            return name;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public String getMemberDiscountPic() {
            return memberDiscountPic;
        }

        public String getPic() {
            return pic;
        }
    }
}
