/*
 * Models a paged listing. The outer data object carries a year, a month, spending and income
 * totals, and one page object. That page carries paging counters and the list of entries on it.
 * Each entry holds an order id, picture, title, count, creation time, type and money. Data is
 * reached from NipaiCouponData through CommonPage to NipaiCouponList, and any link in that chain
 * may be null, so readers must check each level. All three nested classes are non-static inner
 * classes implementing Serializable, which works because the outer model is Serializable too.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

public class NipaiCouponListModel extends BaseModel implements Serializable {
    /**
     * Inner class, so constructing it directly needs an enclosing NipaiCouponListModel instance.
     */
    public class NipaiCouponData implements Serializable{
        /**
         * Year and month are plain strings, so any date arithmetic or sorting on them needs
         * parsing first.
         */
        public String year;
        public String month;
        /**
         * Both totals are text and must be parsed before adding or comparing; nothing here derives
         * them from list entries, so they can differ from the contents of the current page.
         */
        public String paySum;                      //支出
        public String incomeSum;                      //收入
        /**
         * Holds only one page of entries; fetching another page means replacing this object, since
         * nothing here merges lists.
         */
        public CommonPage commonPage;

        public CommonPage getCommonPage() {
            return commonPage;
        }

        public String getIncomeSum() {
            return incomeSum;
        }

        public String getMonth() {
            return month;
        }

        public String getPaySum() {
            return paySum;
        }

        public String getYear() {
            return year;
        }

        public void setCommonPage(CommonPage commonPage) {
            this.commonPage = commonPage;
        }

        public void setIncomeSum(String incomeSum) {
            this.incomeSum = incomeSum;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public void setPaySum(String paySum) {
            this.paySum = paySum;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return "NipaiCouponData{" +
                    "year='" + year + '\'' +
                    ", month='" + month + '\'' +
                    ", paySum='" + paySum + '\'' +
                    ", incomeSum='" + incomeSum + '\'' +
                    ", commonPage=" + commonPage +
                    '}';
        }
    }
    /**
     * Page metadata is stored as given and never cross-checked: for totalPage to match, it should
     * equal total divided by pageSize rounded up, so total 45 with pageSize 20 gives 3, and a
     * pageSize of 0 would make that division undefined for any caller computing it.
     */
    public class CommonPage implements Serializable{
        /**
         * These ints default to 0 when unset, so a zero pageNum or totalPage may simply mean the
         * value was never filled.
         */
        public int pageNum;
        public int pageSize;
        public int totalPage;
        public int total;
        /**
         * Entries for this page only; it may be null, and its size is not required to equal
         * pageSize.
         */
        public List<NipaiCouponList> list;

        public List<NipaiCouponList> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<NipaiCouponList> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String toString() {
            return "CommonPage{" +
                    "pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    ", totalPage=" + totalPage +
                    ", total=" + total +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * Inner class for one entry; being non-static, each instance holds a reference to its
     * enclosing NipaiCouponListModel.
     */
    public class NipaiCouponList implements Serializable{


        /**
         * The order id is text and is not checked for uniqueness within the list.
         */
        public String orderId;
        public String pic;
        public String title;
        /**
         * The count and money are strings, so they must be converted before any sum or comparison
         * with the totals.
         */
        public String num;
        /**
         * The creation time is an unparsed string whose format is whatever the source supplies.
         */
        public String createTime;
        /**
         * The type is a free string; this class defines no codes for it, so the meaning of each
         * value is decided by callers.
         */
        public String type;
        public String money;

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getNum() {
            return num;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "NipaiCouponList{" +
                    "orderId='" + orderId + '\'' +
                    ", pic='" + pic + '\'' +
                    ", title='" + title + '\'' +
                    ", num='" + num + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", type='" + type + '\'' +
                    ", money='" + money + '\'' +
                    '}';
        }
    }

    /**
     * Defaults to null and getData returns it unchanged, so callers must check it before reaching
     * commonPage or its list.
     */
    public NipaiCouponData data;

    public NipaiCouponData getData() {
        return data;
    }

    public void setData(NipaiCouponData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NipaiCouponListModel{" +
                "data=" + data +
                '}';
    }
}
