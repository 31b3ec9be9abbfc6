/*
 * Carries one nested data object with a watch-chance count, three purchase flags for separate
 * video services, a purchase cost, and the product id, picture and name shown with it. Every value
 * is a string, so callers must parse counts and costs and compare flags as text. The data class is
 * a non-static inner class, so each instance belongs to an enclosing model instance, and it also
 * extends BaseModel, so it inherits BaseModel's fields as well.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;

public class CheckBuyVideoVipWeekStatusModel extends BaseModel implements Serializable {

    /**
     * Being non-static, this class can only be constructed directly through an enclosing
     * CheckBuyVideoVipWeekStatusModel instance.
     */
    public class CheckBuyVideoVipWeekStatusData extends BaseModel implements Serializable{

        /**
         * The count is text, so it must be parsed before it is compared with needWatchPrice or
         * changed.
         */
        public String todayWatchPriceCnt;    //看片机会
        /**
         * The three purchase flags are strings rather than booleans, so their allowed values come
         * from whatever fills them, not from this class.
         */
        public String canBuyTenxun;         //是否可以看腾讯视频
        public String canBuyYouku;            //是否可以看优酷视频
        public String canBuyAiqiyi;            //是否可以看爱奇艺视频
        /**
         * The cost is text as well; comparing it with todayWatchPriceCnt needs both parsed to
         * numbers first.
         */
        public String needWatchPrice;      //购买所需奖品费用
        public String productId;          //购买奖品id
        public String productPic;          //购买奖品图片
        public String productName;         //奖品名字

        public String getProductName() {
            return productName;
        }

        public String getCanBuyAiqiyi() {
            return canBuyAiqiyi;
        }

        public String getCanBuyTenxun() {
            return canBuyTenxun;
        }

        public String getCanBuyYouku() {
            return canBuyYouku;
        }

        public String getNeedWatchPrice() {
            return needWatchPrice;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getTodayWatchPriceCnt() {
            return todayWatchPriceCnt;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setCanBuyAiqiyi(String canBuyAiqiyi) {
            this.canBuyAiqiyi = canBuyAiqiyi;
        }

        public void setCanBuyTenxun(String canBuyTenxun) {
            this.canBuyTenxun = canBuyTenxun;
        }

        public void setCanBuyYouku(String canBuyYouku) {
            this.canBuyYouku = canBuyYouku;
        }

        public void setNeedWatchPrice(String needWatchPrice) {
            this.needWatchPrice = needWatchPrice;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public void setTodayWatchPriceCnt(String todayWatchPriceCnt) {
            this.todayWatchPriceCnt = todayWatchPriceCnt;
        }

        @Override
        public String toString() {
            return "CheckBuyVideoVipWeekStatusData{" +
                    "todayWatchPriceCnt=" + todayWatchPriceCnt +
                    ", canBuyTenxun='" + canBuyTenxun + '\'' +
                    ", canBuyYouku='" + canBuyYouku + '\'' +
                    ", canBuyAiqiyi='" + canBuyAiqiyi + '\'' +
                    ", needWatchPrice='" + needWatchPrice + '\'' +
                    ", productId='" + productId + '\'' +
                    ", productPic='" + productPic + '\'' +
                    ", productName='" + productName + '\'' +
                    '}';
        }
    }

    /**
     * Defaults to null and getData returns it as is, so readers must handle a missing payload.
     */
    public CheckBuyVideoVipWeekStatusData data;

    public CheckBuyVideoVipWeekStatusData getData() {
        return data;
    }

    public void setData(CheckBuyVideoVipWeekStatusData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CheckBuyVideoVipWeekStatusModel{" +
                "data=" + data +
                '}';
    }
}
