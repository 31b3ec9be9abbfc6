/*
 * Reply for one category's detail page: data holds a banner picture and a page of products. The
 * nesting runs from ClassifyDetailsModel to ClassifyDetailsData, which holds PmsNipaiCategory for
 * the banner and CommonPage for paging; CommonPage carries the page number, the total page count
 * and the product rows as CommonPageList. All prices stay strings as received, so any arithmetic
 * on them needs parsing first.
 */
package com.landarix.reversetreasure.modular.classify.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 分类详情：分类横幅与商品分页</p>
 */
public class ClassifyDetailsModel extends BaseModel implements Serializable {
    /**
     * Stays null when the reply has no data field; check it before reading the banner or the page.
     */
    public ClassifyDetailsData data;

    public ClassifyDetailsData getData() {
        return data;
    }

    public void setData(ClassifyDetailsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassifyDetailsModel{" +
                "data=" + data +
                '}';
    }

    public static class ClassifyDetailsData implements Serializable {
        /**
         * Either member may be null if the reply omits it; the banner and the product page are
         * read independently of each other.
         */
        public PmsNipaiCategory pmsNipaiCategory;
        public CommonPage commonPage;

        public CommonPage getCommonPage() {
            return commonPage;
        }

        public PmsNipaiCategory getPmsNipaiCategory() {
            return pmsNipaiCategory;
        }

        public void setCommonPage(CommonPage commonPage) {
            this.commonPage = commonPage;
        }

        public void setPmsNipaiCategory(PmsNipaiCategory pmsNipaiCategory) {
            this.pmsNipaiCategory = pmsNipaiCategory;
        }

        @Override
        public String toString() {
            return "ClassifyDetailsData{" +
                    "pmsNipaiCategory=" + pmsNipaiCategory +
                    ", commonPage=" + commonPage +
                    '}';
        }
    }

    public static class PmsNipaiCategory implements Serializable {
        /**
         * Kept as received; null when the reply gives no banner for the category.
         */
        public String bannerPic;

        public String getBannerPic() {
            return bannerPic;
        }

        public void setBannerPic(String bannerPic) {
            this.bannerPic = bannerPic;
        }

        @Override
        public String toString() {
            return "PmsNipaiCategory{" +
                    "bannerPic='" + bannerPic + '\'' +
                    '}';
        }
    }

    public static class CommonPage implements Serializable {
        /**
         * Both are plain ints that default to 0 when the reply omits them, so a missing page reads
         * as page 0 of 0.
         */
        public int pageNum;
        public int totalPage;
        /**
         * Null if the reply omits the list, so check it before adding the rows to an adapter.
         */
        public List<CommonPageList> list;

        public List<CommonPageList> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<CommonPageList> list) {
            this.list = list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String toString() {
            return "CommonPage{" +
                    "pageNum=" + pageNum +
                    ", totalPage=" + totalPage +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * saleType "1" is an auction (nipai) product; any other value a discount product.
     */
    public static class CommonPageList implements Serializable {
        public String id;
        /**
         * Held as text, so a check against "1" must use equals; == on strings compares references,
         * not contents.
         */
        public String saleType;
        public String name;
        /**
         * originalPrice, price and discountedPrice are each the server's text, for example "99.00"
         * stays "99.00"; comparing or summing them needs a parse to a number first.
         */
        public String originalPrice;
        public String price;
        public String discountedPrice;
        /**
         * Both picture fields are strings kept as received and may be null.
         */
        public String memberDiscountPic;
        public String pic;

        public String getDiscountedPrice() {
            return discountedPrice;
        }

        public String getId() {
            return id;
        }

        public String getMemberDiscountPic() {
            return memberDiscountPic;
        }

        public String getName() {
            return name;
        }

        public String getOriginalPrice() {
            return originalPrice;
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

        public void setDiscountedPrice(String discountedPrice) {
            this.discountedPrice = discountedPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemberDiscountPic(String memberDiscountPic) {
            this.memberDiscountPic = memberDiscountPic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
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

        @Override
        public String toString() {
            // Lists all eight fields, so a logged row shows the sale type and every price
            // together.
            return "CommonPageList{" +
                    "id='" + id + '\'' +
                    ", saleType='" + saleType + '\'' +
                    ", name='" + name + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", price='" + price + '\'' +
                    ", discountedPrice='" + discountedPrice + '\'' +
                    ", memberDiscountPic='" + memberDiscountPic + '\'' +
                    ", pic='" + pic + '\'' +
                    '}';
        }
    }
}
