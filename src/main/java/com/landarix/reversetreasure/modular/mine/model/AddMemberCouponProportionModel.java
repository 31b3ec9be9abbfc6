/*
 * Data holder that extends BaseModel and carries a single nested data object with a result flag
 * and a coupon coefficient, both kept as strings.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class AddMemberCouponProportionModel extends BaseModel implements Serializable {

    /**
     * Starts as null and stays null unless setData or a field-writing library fills it, so callers
     * must check getData before reading the nested values.
     */
    public AddMemberCouponProportionData data;


    /**
     * A static nested class, so unlike the inner data classes of the sibling models it can be
     * built and deserialized without an enclosing model instance.
     */
    public static class AddMemberCouponProportionData implements Serializable{
        public String result;//是否成功
        /**
         * Kept as a string, so any arithmetic with it needs parsing first; this class does not
         * check for null or non-numeric text.
         */
        public String couponAddCount;//优惠券系数

        public String getCouponAddCount() {
            return couponAddCount;
        }

        public String getResult() {
            return result;
        }

        public void setCouponAddCount(String couponAddCount) {
            this.couponAddCount = couponAddCount;
        }

        public void setResult(String result) {
            this.result = result;
        }

        @Override
        public String toString() {
            return "AddMemberCouponProportionData{" +
                    "result='" + result + '\'' +
                    ", couponAddCount='" + couponAddCount + '\'' +
                    '}';
        }
    }

    public AddMemberCouponProportionData getData() {
        return data;
    }

    public void setData(AddMemberCouponProportionData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddMemberCouponProportionModel{" +
                "data=" + data +
                '}';
    }
}
