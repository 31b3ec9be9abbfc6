/*
 * Wraps one page of paid-to-see records under data, each row typed as ProductDetailModel's nipai
 * pay entry, together with the page number and page count.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the list of members who paid to see the nipai price: one page of records.
 */
public class ProductDetailsNipaiCheckPriceListModel extends BaseModel implements Serializable {

    public ProductDetailsNipaiCheckPriceListData data;

    public ProductDetailsNipaiCheckPriceListData getData() {
        return data;
    }

    public static class ProductDetailsNipaiCheckPriceListData implements Serializable {
        /**
         * Ints default to 0 when never set, so a reply with no paging fields reads as page 0 of 0,
         * and the list then stays null.
         */
        public int pageNum;
        public int totalPage;
        public List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> getList() {
            return list;
        }
    }
}
