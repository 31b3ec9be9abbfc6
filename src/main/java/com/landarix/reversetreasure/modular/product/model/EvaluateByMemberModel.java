/*
 * Wraps one page of comments under data: the page number, the page count and the rows, each row
 * typed as ProductDetailModel's comment entry.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the product's comment list: one page of comments, shaped as in the product details.
 */
public class EvaluateByMemberModel extends BaseModel implements Serializable {

    public EvaluateByMemberData data;

    public EvaluateByMemberData getData() {
        return data;
    }

    public static class EvaluateByMemberData implements Serializable {
        /**
         * As ints, pageNum and totalPage keep the default 0 if never filled, whereas an unfilled
         * list stays null, not empty.
         */
        public int pageNum;
        public int totalPage;
        public List<ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ProductDetailModel.ProductDetailPmsProduct.ProductPmsCommentList> getList() {
            return list;
        }
    }
}
