/*
 * Holds one page of records as plain data. SelCollectProduct extends BaseModel and wraps one
 * SelCollectProductData, which carries four int page counters and a list of SelCollectProductList
 * entries; each entry is a flat record of forty-four String fields. No method computes anything:
 * every getter returns its field and every setter overwrites it. The fields are also public, so
 * direct access and the accessors read and write the same state. Callers reach a record through
 * getData().getList().get(i) and must check for null at each step, because neither data nor list
 * has an initial value. All three types implement Serializable, and their toString methods nest,
 * so printing the outer object prints the whole tree.
 */
package com.landarix.reversetreasure.modular.mine.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Apart from any inherited BaseModel members, its only state is data. That field stays null until
 * setData is called or the field is assigned directly.
 */
public class SelCollectProduct extends BaseModel implements Serializable {
    public SelCollectProductData data;

    /**
     * Static nested class, so it can be built without a SelCollectProduct instance and holds no
     * hidden reference to one. It keeps the paging numbers beside the list of records, and nothing
     * here keeps them consistent with each other or with list.size(). For example, setting total
     * to 57 leaves list and totalPage unchanged.
     */
    public static class SelCollectProductData implements Serializable {
        /**
         * The page counters are primitive ints, so a value that was never set reads as 0, not
         * null. A stored 0 cannot be told apart from a missing one.
         */
        public int pageNum;
        public int pageSize;
        public int totalPage;
        public int total;
        /**
         * Null until set. Element order is whatever the setter or direct assignment supplied,
         * since nothing here sorts it.
         */
        public List<SelCollectProductList> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored reference itself, so a caller that adds or removes items through it
         * changes this object's list too.
         */
        public List<SelCollectProductList> getList() {
            return list;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list object, not a copy, so later changes the caller makes to that
         * list show up here and in toString.
         */
        public void setList(List<SelCollectProductList> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            // Ints print as plain numbers, and the list prints through its own toString. For the
            // standard List implementations, that renders each element's toString inside brackets,
            // so one call renders every record. A null list prints as list=null.
            return "SelCollectProductData{" +
                    "pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    ", totalPage=" + totalPage +
                    ", total=" + total +
                    ", list=" + list +
                    '}';
        }
    }


    /**
     * One element of SelCollectProductData.list. Every one of its fields is a String, including
     * those named for prices, stock and counts. So a missing value is null rather than 0, and any
     * arithmetic or comparison needs the caller to parse the text first.
     */
    public static class SelCollectProductList implements Serializable {
        /**
         * These fields are public and are also mirrored by getters and setters. Both routes touch
         * the same storage, so a write through either one is visible through the other.
         */
        public String id;
        public String saleType;
        public String brandId;
        public String productCategoryId;
        public String feightTemplateId;
        public String productAttributeCategoryId;
        public String name;
        public String pic;
        public String productSn;
        public String deleteStatus;
        public String publishStatus;
        public String newStatus;
        public String recommandStatus;
        public String verifyStatus;
        public String sort;
        public String sale;
        /**
         * Kept as text, so comparing two prices as Strings is lexical: "9.5".compareTo("10.0") is
         * positive because '9' sorts after '1', which places 9.5 after 10.0 unless the values are
         * parsed.
         */
        public String price;
        public String remainPrice;
        public String watchPrice;
        public String giftGrowth;
        public String giftPoint;
        public String usePointLimit;
        public String subTitle;
        public String originalPrice;
        /**
         * Also text. Nothing here compares stock with lowStock, so any threshold check must parse
         * both values first.
         */
        public String stock;
        public String lowStock;
        public String unit;
        public String weight;
        public String previewStatus;
        public String serviceIds;
        public String keywords;
        public String note;
        public String albumPics;
        public String detailTitle;
        public String promotionPerLimit;
        public String promotionType;
        public String brandName;
        public String productCategoryName;
        public String attentionCount;
        public String createTime;
        public String description;
        public String detailDesc;
        /**
         * Stored and printed exactly as given. toString includes the full text of this field and
         * of detailMobileHtml, so a printed record grows with the length of that markup.
         */
        public String detailHtml;
        public String detailMobileHtml;

        /**
         * The getters and setters below are in alphabetical order, unlike the field declarations
         * and toString, which both follow declaration order. A new field needs its own getter,
         * setter and toString entry added by hand, because nothing here generates or checks them.
         */
        public String getAlbumPics() {
            return albumPics;
        }

        public String getAttentionCount() {
            return attentionCount;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeleteStatus() {
            return deleteStatus;
        }

        public String getDescription() {
            return description;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public String getDetailHtml() {
            return detailHtml;
        }

        public String getDetailMobileHtml() {
            return detailMobileHtml;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getFeightTemplateId() {
            return feightTemplateId;
        }

        public String getGiftGrowth() {
            return giftGrowth;
        }

        public String getGiftPoint() {
            return giftPoint;
        }

        public String getId() {
            return id;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getLowStock() {
            return lowStock;
        }

        public String getName() {
            return name;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public String getNote() {
            return note;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPic() {
            return pic;
        }

        public String getPreviewStatus() {
            return previewStatus;
        }

        public String getPrice() {
            return price;
        }

        public String getProductAttributeCategoryId() {
            return productAttributeCategoryId;
        }

        public String getProductCategoryId() {
            return productCategoryId;
        }

        public String getProductCategoryName() {
            return productCategoryName;
        }

        public String getProductSn() {
            return productSn;
        }

        public String getPromotionPerLimit() {
            return promotionPerLimit;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public String getPublishStatus() {
            return publishStatus;
        }

        public String getRecommandStatus() {
            return recommandStatus;
        }

        public String getRemainPrice() {
            return remainPrice;
        }

        public String getSale() {
            return sale;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getServiceIds() {
            return serviceIds;
        }

        public String getSort() {
            return sort;
        }

        public String getStock() {
            return stock;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUnit() {
            return unit;
        }

        public String getUsePointLimit() {
            return usePointLimit;
        }

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public String getWatchPrice() {
            return watchPrice;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Each setter stores its argument unchanged, with no null or format check, and replaces
         * any earlier value.
         */
        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
        }

        public void setAttentionCount(String attentionCount) {
            this.attentionCount = attentionCount;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeleteStatus(String deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        public void setDetailHtml(String detailHtml) {
            this.detailHtml = detailHtml;
        }

        public void setDetailMobileHtml(String detailMobileHtml) {
            this.detailMobileHtml = detailMobileHtml;
        }

        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        public void setFeightTemplateId(String feightTemplateId) {
            this.feightTemplateId = feightTemplateId;
        }

        public void setGiftGrowth(String giftGrowth) {
            this.giftGrowth = giftGrowth;
        }

        public void setGiftPoint(String giftPoint) {
            this.giftPoint = giftPoint;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setLowStock(String lowStock) {
            this.lowStock = lowStock;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewStatus(String newStatus) {
            this.newStatus = newStatus;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPreviewStatus(String previewStatus) {
            this.previewStatus = previewStatus;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductAttributeCategoryId(String productAttributeCategoryId) {
            this.productAttributeCategoryId = productAttributeCategoryId;
        }

        public void setProductCategoryId(String productCategoryId) {
            this.productCategoryId = productCategoryId;
        }

        public void setProductCategoryName(String productCategoryName) {
            this.productCategoryName = productCategoryName;
        }

        public void setProductSn(String productSn) {
            this.productSn = productSn;
        }

        public void setPromotionPerLimit(String promotionPerLimit) {
            this.promotionPerLimit = promotionPerLimit;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public void setPublishStatus(String publishStatus) {
            this.publishStatus = publishStatus;
        }

        public void setRecommandStatus(String recommandStatus) {
            this.recommandStatus = recommandStatus;
        }

        public void setRemainPrice(String remainPrice) {
            this.remainPrice = remainPrice;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public void setSaleType(String saleType) {
            this.saleType = saleType;
        }

        public void setServiceIds(String serviceIds) {
            this.serviceIds = serviceIds;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUsePointLimit(String usePointLimit) {
            this.usePointLimit = usePointLimit;
        }

        public void setVerifyStatus(String verifyStatus) {
            this.verifyStatus = verifyStatus;
        }

        public void setWatchPrice(String watchPrice) {
            this.watchPrice = watchPrice;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        @Override
        public String toString() {
            // Every String field is wrapped in single quotes, so a null field prints as 'null'.
            // That looks the same as a field holding the four-letter text null.
            return "SelCollectProductList{" +
                    "id='" + id + '\'' +
                    ", saleType='" + saleType + '\'' +
                    ", brandId='" + brandId + '\'' +
                    ", productCategoryId='" + productCategoryId + '\'' +
                    ", feightTemplateId='" + feightTemplateId + '\'' +
                    ", productAttributeCategoryId='" + productAttributeCategoryId + '\'' +
                    ", name='" + name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", productSn='" + productSn + '\'' +
                    ", deleteStatus='" + deleteStatus + '\'' +
                    ", publishStatus='" + publishStatus + '\'' +
                    ", newStatus='" + newStatus + '\'' +
                    ", recommandStatus='" + recommandStatus + '\'' +
                    ", verifyStatus='" + verifyStatus + '\'' +
                    ", sort='" + sort + '\'' +
                    ", sale='" + sale + '\'' +
                    ", price='" + price + '\'' +
                    ", remainPrice='" + remainPrice + '\'' +
                    ", watchPrice='" + watchPrice + '\'' +
                    ", giftGrowth='" + giftGrowth + '\'' +
                    ", giftPoint='" + giftPoint + '\'' +
                    ", usePointLimit='" + usePointLimit + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", stock='" + stock + '\'' +
                    ", lowStock='" + lowStock + '\'' +
                    ", unit='" + unit + '\'' +
                    ", weight='" + weight + '\'' +
                    ", previewStatus='" + previewStatus + '\'' +
                    ", serviceIds='" + serviceIds + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", note='" + note + '\'' +
                    ", albumPics='" + albumPics + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    ", promotionPerLimit='" + promotionPerLimit + '\'' +
                    ", promotionType='" + promotionType + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", productCategoryName='" + productCategoryName + '\'' +
                    ", attentionCount='" + attentionCount + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", description='" + description + '\'' +
                    ", detailDesc='" + detailDesc + '\'' +
                    ", detailHtml='" + detailHtml + '\'' +
                    ", detailMobileHtml='" + detailMobileHtml + '\'' +
                    '}';
        }
    }

    /**
     * Returns the nested page object, or null when none was set, so callers must check the result
     * before calling getList().
     */
    public SelCollectProductData getData() {
        return data;
    }

    /**
     * Replaces the whole page object by reference; the previous one is dropped from this holder,
     * and its list and counters go with it.
     */
    public void setData(SelCollectProductData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data, delegating to SelCollectProductData.toString, so the output nests the
        // wrapper, the page numbers with the list, and each record. Nothing from BaseModel appears
        // because super.toString() is not called. With data null, the output is
        // SelCollectProduct{data=null}.
        return "SelCollectProduct{" +
                "data=" + data +
                '}';
    }
}
