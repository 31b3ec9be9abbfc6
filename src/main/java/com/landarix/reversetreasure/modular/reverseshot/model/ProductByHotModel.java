/*
 * Models the response to the paged product list request: a result code and message, plus a Data
 * page holding paging counters and a list of ListData products. Unlike the other two models it
 * does not extend BaseModel, so code and message are declared here. Every product attribute,
 * prices and counts included, is a String, while the paging fields are ints. All three classes are
 * Serializable, and the nested ones are static, so pages and products can be created and passed on
 * without an outer instance.
 */
package com.landarix.reversetreasure.modular.reverseshot.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>Description: 反售产品列表</p>
 */
public class ProductByHotModel implements Serializable {

    /**
     * 请求结果
     **/
    public String code;
    /**
     * Free text paired with code; both are plain strings, and nothing here interprets either.
     */
    public String message;
    /**
     * 产品信息
     **/
    public Data data;

    /**
     * The code is a String, so a caller testing for a particular result must compare with equals;
     * == compares references and can fail for equal text.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns the page object itself, which is null until set, so a null check must come before
     * reading list or the paging counters.
     */
    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the reference as given; a later change to that Data object is visible through this
     * model.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // code and message are printed in single quotes, while data is appended through
        // Data.toString, or as null when unset.
        return "ProductByHotModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Paging values are primitive ints, so a counter never set reads as 0 rather than null; a
     * fresh Data reports pageNum 0, pageSize 0, totalPage 0 and total 0.
     */
    public static class Data implements Serializable {
        /**
         * 当前第几页
         **/
        public int pageNum;
        /**
         * 最多多少条数据
         **/
        public int pageSize;
        /**
         * 总共多少页
         **/
        public int totalPage;
        /**
         * 总共多少数据
         **/
        public int total;
        /**
         * Products of this page, null until set; its size is not checked against pageSize or
         * total.
         */
        public List<ListData> list;

        /**
         * Returns the stored list by reference, so adding or removing through it changes this
         * page.
         */
        public List<ListData> getList() {
            return list;
        }

        /**
         * Read together with getTotalPage to tell whether more pages follow: pageNum 2 with
         * totalPage 3 leaves one more, while pageNum 3 with totalPage 3 is the last.
         */
        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * total counts products and totalPage counts pages; both are stored as received, and
         * nothing here computes one from the other or from pageSize.
         */
        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setList(List<ListData> list) {
            this.list = list;
        }

        /**
         * No range check: zero or negative page numbers are stored as given.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Not checked against total and pageSize; for example, total 85 with pageSize 40 would fit
         * in 3 pages, but any value set here is kept.
         */
        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        @Override
        public String toString() {
            // Ints are printed unquoted and the list through each ListData.toString, so a full
            // 40-item page yields a very long string.
            return "Data{" +
                    "pageNum=" + pageNum +
                    ", pageSize=" + pageSize +
                    ", totalPage=" + totalPage +
                    ", total=" + total +
                    ", list=" + list +
                    '}';
        }
    }

    /**
     * 产品信息
     */
    public static class ListData implements Serializable {
        /**
         * 地区折扣减免金额
         **/
        public String loactionAbatePrice;
        /**
         * 产品 id
         **/
        public String id;
        /**
         * HomeController sends a request parameter under the same name, saleType, to select the
         * product type.
         */
        public String saleType;
        /**
         * brand表id
         **/
        public String brandId;
        /**
         * product_category表id
         **/
        public String productCategoryId;
        /**
         * 运费模版id
         **/
        public String feightTemplateId;
        /**
         * product_attribute_category表id
         **/
        public String productAttributeCategoryId;
        /**
         * 商品名称
         **/
        public String name;
        /**
         * 首图
         **/
        public String pic;
        /**
         * 货号
         **/
        public String productSn;
        /**
         * 删除状态
         **/
        public String deleteStatus;
        /**
         * 上架状态
         **/
        public String publishStatus;
        /**
         * 新品状态
         **/
        public String newStatus;
        /**
         * 推荐状态
         **/
        public String recommandStatus;
        /**
         * 认证状态
         **/
        public String verifyStatus;
        /**
         * 排序
         **/
        public String sort;
        /**
         * 销量
         **/
        public String sale;
        /**
         * 价格
         **/
        public String price;
        /**
         * 保留价格
         **/
        public String remainPrice;
        /**
         * Every price field is a String, so arithmetic needs parsing first; new BigDecimal(price)
         * throws NullPointerException on a null value and NumberFormatException on non-numeric
         * text.
         */
        public String watchPrice;
        /**
         * 赠送的成长值
         **/
        public String giftGrowth;
        /**
         * 赠送的积分
         **/
        public String giftPoint;
        /**
         * 副标题
         **/
        public String subTitle;
        /**
         * 市场价
         **/
        public String originalPrice;
        /**
         * 库存
         **/
        public String stock;
        /**
         * 库存预警值
         **/
        public String lowStock;
        /**
         * 单位
         **/
        public String unit;
        /**
         * 重量
         **/
        public String weight;
        /**
         * 是否为预告商品
         **/
        public String previewStatus;
        /**
         * 关键字
         **/
        public String keywords;
        /**
         * 备注
         **/
        public String note;
        /**
         * Plain text stored as received, like subTitle and note; nothing here trims or limits it.
         */
        public String detailTitle;
        /**
         * 促销类型
         **/
        public String promotionType;
        /**
         * 品牌名称
         **/
        public String brandName;
        /**
         * 商品分类名称
         **/
        public String productCategoryName;
        /**
         * 关注数量
         **/
        public String attentionCount;
        /**
         * 创建时间
         **/
        public String createTime;
        /**
         * 会员价格减免的金额
         **/
        public String abatePrice;
        /**
         * Like the other amounts, discountedPrice is text; no method here works it out from price
         * and abatePrice, so it holds only what was set.
         */
        public String discountedPrice;
        /**
         * A string taken as is; no lookup or validation happens in this class.
         */
        public String memberDiscountPic;

        /**
         * Getters return fields unchanged, with no defaults, so a value never set comes back null
         * and an empty string stays empty.
         */
        public String getAbatePrice() {
            return abatePrice;
        }

        /**
         * attentionCount, sale, stock and lowStock are counts held as text; compare them only
         * after parsing, since as strings "9" sorts after "10".
         */
        public String getAttentionCount() {
            return attentionCount;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        /**
         * createTime is text in whatever format was set; no date parsing happens here.
         */
        public String getCreateTime() {
            return createTime;
        }

        /**
         * Status fields are strings rather than booleans, so a check must use equals against the
         * exact text received.
         */
        public String getDeleteStatus() {
            return deleteStatus;
        }

        public String getDetailTitle() {
            return detailTitle;
        }

        public String getDiscountedPrice() {
            return discountedPrice;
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

        /**
         * Returns the id text; matching two products must use equals on this string.
         */
        public String getId() {
            return id;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getLoactionAbatePrice() {
            return loactionAbatePrice;
        }

        public String getLowStock() {
            return lowStock;
        }

        public String getMemberDiscountPic() {
            return memberDiscountPic;
        }

        /**
         * Returns name alone; subTitle and detailTitle are separate strings, and none falls back
         * to another when null.
         */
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

        /**
         * price, originalPrice, remainPrice, watchPrice, discountedPrice, abatePrice and
         * loactionAbatePrice are independent strings; nothing here derives one from another.
         */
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

        /**
         * A string value held as received; this class does not map it to any meaning.
         */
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

        /**
         * sort is text, so sorting by it as a string places "10" before "9"; parse it to an int
         * first for numeric order.
         */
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

        public String getVerifyStatus() {
            return verifyStatus;
        }

        public String getWatchPrice() {
            return watchPrice;
        }

        /**
         * weight and unit are separate strings, so showing a weight with its unit means reading
         * both.
         */
        public String getWeight() {
            return weight;
        }

        /**
         * Setters store the value unchanged with no validation; null and empty strings are kept as
         * given, and toString will show them.
         */
        public void setAbatePrice(String abatePrice) {
            this.abatePrice = abatePrice;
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

        public void setDetailTitle(String detailTitle) {
            this.detailTitle = detailTitle;
        }

        public void setDiscountedPrice(String discountedPrice) {
            this.discountedPrice = discountedPrice;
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

        /**
         * The id is replaced as given; no check keeps it non-null or unique within a list.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setLoactionAbatePrice(String loactionAbatePrice) {
            this.loactionAbatePrice = loactionAbatePrice;
        }

        public void setLowStock(String lowStock) {
            this.lowStock = lowStock;
        }

        public void setMemberDiscountPic(String memberDiscountPic) {
            this.memberDiscountPic = memberDiscountPic;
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

        /**
         * The price text is stored without parsing, so a malformed number only surfaces when some
         * caller parses it.
         */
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
            // Starts with id although loactionAbatePrice is declared first, and prints
            // loactionAbatePrice near the end, between abatePrice and memberDiscountPic; a new
            // field must be added here by hand or it stays out of the output.
            return "ListData{" +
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
                    ", subTitle='" + subTitle + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", stock='" + stock + '\'' +
                    ", lowStock='" + lowStock + '\'' +
                    ", unit='" + unit + '\'' +
                    ", weight='" + weight + '\'' +
                    ", previewStatus='" + previewStatus + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", note='" + note + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    ", promotionType='" + promotionType + '\'' +
                    ", brandName='" + brandName + '\'' +
                    ", productCategoryName='" + productCategoryName + '\'' +
                    ", attentionCount='" + attentionCount + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", abatePrice='" + abatePrice + '\'' +
                    ", loactionAbatePrice='" + loactionAbatePrice + '\'' +
                    ", memberDiscountPic='" + memberDiscountPic + '\'' +
                    ", discountedPrice='" + discountedPrice + '\'' +
                    '}';
        }
    }
}
