/*
 * Carries one page of recent buyer rows under data, reusing the buyer entry type of
 * ProductDetailModel, plus the current page number and the total page count.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the product's recent buyers: one page of records.
 */
public class ProductDetailsRecentPurchasesListModel extends BaseModel implements Serializable {

    public ProductDetailsRecentPurchasesListData data;

    public ProductDetailsRecentPurchasesListData getData() {
        return data;
    }

    public static class ProductDetailsRecentPurchasesListData implements Serializable {
        /**
         * Without paging values these ints read 0 rather than null, and list reads null rather
         * than an empty list.
         */
        public int pageNum;
        public int totalPage;
        public List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> getList() {
            return list;
        }
    }
}
