/*
 * Holds the product's two option lists under data, each a list of plain names.
 */
package com.landarix.reversetreasure.modular.product.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the product's spec options: sp1 (colours) and sp2 (sizes).
 */
public class ProductSpInfoModel extends BaseModel implements Serializable {

    public ProductSpInfoData data;

    public ProductSpInfoData getData() {
        return data;
    }

    public static class ProductSpInfoData implements Serializable {
        /**
         * Either list stays null rather than empty if it is never filled.
         */
        public List<String> sp1;
        public List<String> sp2;

        public List<String> getSp1() {
            return sp1;
        }

        public List<String> getSp2() {
            return sp2;
        }
    }
}
