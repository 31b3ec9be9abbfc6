/*
 * Holds a reply carrying one page of goods entries. The outer model wraps a data object with the
 * page number, page count, total count and the entry list. Each entry keeps its id, name, picture,
 * price and sale type as strings. All nested types are static and Serializable, so the object tree
 * can go through Java serialization when the list implementation supports it. Each toString nests
 * the next level's toString, so printing the model prints every entry.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 查看过价格的商品</p>
 */
public class CheckedPriceGoodsModel extends BaseModel implements Serializable {
    /**
     * Stays null until set. toString then prints data=null rather than throwing, because string
     * concatenation renders a null reference as "null".
     */
    public CheckedPriceGoodsData data;

    public CheckedPriceGoodsData getData() {
        return data;
    }

    public void setData(CheckedPriceGoodsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CheckedPriceGoodsModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Paging wrapper for the entry list. The three ints have no range checks and default to 0 when
     * never set, so an absent value reads the same as 0.
     */
    public static class CheckedPriceGoodsData implements Serializable {
        public int pageNum;
        public int totalPage;
        public int total;
        /**
         * May be null. getList returns this same reference, so a caller that changes the returned
         * list changes this object too.
         */
        public List<CheckedPriceGoodsDataList> list;

        public List<CheckedPriceGoodsDataList> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<CheckedPriceGoodsDataList> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Concatenating list calls toString on the list and, through it, on each
         * CheckedPriceGoodsDataList entry, so the output grows with the page size.
         */
        @Override
        public String toString() {
            return "CheckedPriceGoodsData{" +
                    "pageNum=" + pageNum +
                    ", totalPage=" + totalPage +
                    ", total=" + total +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * One goods entry whose fields are all kept as text. A caller that adds up or compares price
     * values has to parse them first.
     */
    public static class CheckedPriceGoodsDataList implements Serializable {
        public String id;
        public String name;
        public String pic;
        public String price;
        public String saleType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getSaleType() {
            return saleType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        /**
         * Each string field is wrapped in single quotes, so a null prints as 'null'. For example,
         * id "7" with a null name gives id='7', name='null'.
         */
        @Override
        public String toString() {
            return "CheckedPriceGoodsDataList{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", price='" + price + '\'' +
                    ", saleType='" + saleType + '\'' +
                    '}';
        }
    }
}
