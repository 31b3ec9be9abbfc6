package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

/**
 * Reply of liking a comment: whether it is now liked ("1") and its new like count.
 */
public class GoodEvaluateModel extends BaseModel implements Serializable {

    public GoodEvaluateData data;

    public GoodEvaluateData getData() {
        return data;
    }

    public static class GoodEvaluateData implements Serializable {
        public String isGood;//1 已赞
        public String likeCount;//点赞数

        public String getIsGood() {
            return isGood;
        }

        public String getLikeCount() {
            return likeCount;
        }
    }
}
