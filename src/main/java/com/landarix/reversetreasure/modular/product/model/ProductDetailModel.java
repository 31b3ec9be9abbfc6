/*
 * Holds the response of a product detail lookup as plain mutable value objects: an outer envelope
 * with a code, a message and one payload, and the payload's string counts and flags, a main
 * product record, four lists of entry records and one stock record. Every field is public and also
 * reachable through a getter and setter that read or write it directly, with no checks, copies or
 * conversion, so both access paths always see the same value. The types share no state beyond the
 * references a caller hands in, and no call order is required. Each class overrides toString to
 * print every field, nesting the children's own toString output.
 */
package com.landarix.reversetreasure.modular.product.model;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope: code and message are kept exactly as given and data carries the whole payload.
 * Nothing here ties data to code, so a caller must test code itself and still expect data to be
 * null when it was never assigned. Java serialization of this tree works only because every nested
 * type below also implements Serializable.
 */
public class ProductDetailModel implements Serializable {

    /**
     * The status code is text, not a number, so it is compared with String.equals; an unset code
     * is null, not a default value.
     */
    public String code;
    public String message;
    /**
     * The single payload reference, shared with whoever passed it to setData or assigned the
     * field, so a change made through either reference is seen by both.
     */
    public ProductDetailData data;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored reference itself, not a copy, so editing the returned payload edits this
     * model's data; the result is null until data is assigned.
     */
    public ProductDetailData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stores the text unchanged, with no trimming and no null check, so later comparisons must
     * cope with null.
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Accepts null and replaces any earlier payload without touching it; the old payload stays as
     * it was for anyone still holding it.
     */
    public void setData(ProductDetailData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Quotes code and message in single quotes and appends data through its own toString, so one
     * call prints the whole tree. Concatenation turns null into the text null, so with code "0",
     * message null and data null the result is ProductDetailModel{code='0', message='null',
     * data=null}, and a null message looks the same as the literal text null.
     */
    @Override
    public String toString() {
        return "ProductDetailModel{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Payload for one product's detail: seven string fields, the main product record, four lists
     * and one stock record. The list element types and the stock type are declared inside
     * ProductDetailPmsProduct, so they carry that prefix here even though they are fields of this
     * payload, not of the product record.
     */
    public static class ProductDetailData implements Serializable {
        /**
         * This count, productOrderMemberCount and commentCount are kept as strings; a caller that
         * needs arithmetic must parse them, and Integer.parseInt throws NumberFormatException on
         * null or non-numeric text.
         */
        public String nipaiPayCount;
        public String productOrderMemberCount;
        public String commentCount;
        /**
         * Kept as one string; this class neither splits it nor checks it against the sp1 to sp3
         * fields of PmsSkuStock.
         */
        public String skuSp;
        public String attrNames;
        /**
         * Another value kept as text with no parsing or range check; whatever string was assigned
         * is returned and printed unchanged.
         */
        public String portionMoneypay;
        /**
         * A String, not a boolean, and its getter is getIsCollectProduct rather than a boolean
         * is-accessor, so callers decide by comparing its text and must allow for null.
         */
        public String isCollectProduct;

        /**
         * The main product record; when it is null, toString prints pmsProduct=null, and a caller
         * that dereferences it without a check fails with NullPointerException.
         */
        public ProductDetailPmsProduct pmsProduct;
        /**
         * The four list fields are declared as the List interface, so serializing this payload
         * succeeds only when the lists actually assigned, and their elements, are Serializable, as
         * ArrayList is; otherwise writeObject throws NotSerializableException.
         */
        public List<ProductDetailPmsProduct.ProductOmsNipaiPayList> omsNipaiPayList;
        public List<ProductDetailPmsProduct.SelProductOrderMemberResultList> selProductOrderMemberResultList;
        public List<ProductDetailPmsProduct.ProductPmsCommentList> pmsCommentList;
        public List<ProductDetailPmsProduct.ProductHotProduct> hotProduct;
        /**
         * A single stock record, not a list, unlike the four fields above it.
         */
        public ProductDetailPmsProduct.PmsSkuStock pmsSkuStock;

        public String getAttrNames() {
            return attrNames;
        }

        public String getCommentCount() {
            return commentCount;
        }

        /**
         * Like the other list getters, returns the stored list itself, so adding or removing
         * elements through the result changes this payload; null comes back when no list was set,
         * not an empty list.
         */
        public List<ProductDetailPmsProduct.ProductHotProduct> getHotProduct() {
            return hotProduct;
        }

        public String getIsCollectProduct() {
            return isCollectProduct;
        }

        public String getNipaiPayCount() {
            return nipaiPayCount;
        }

        public List<ProductDetailPmsProduct.ProductOmsNipaiPayList> getOmsNipaiPayList() {
            return omsNipaiPayList;
        }

        public List<ProductDetailPmsProduct.ProductPmsCommentList> getPmsCommentList() {
            return pmsCommentList;
        }

        public ProductDetailPmsProduct getPmsProduct() {
            return pmsProduct;
        }

        public ProductDetailPmsProduct.PmsSkuStock getPmsSkuStock() {
            return pmsSkuStock;
        }

        public String getPortionMoneypay() {
            return portionMoneypay;
        }

        public String getProductOrderMemberCount() {
            return productOrderMemberCount;
        }

        public List<ProductDetailPmsProduct.SelProductOrderMemberResultList> getSelProductOrderMemberResultList() {
            return selProductOrderMemberResultList;
        }

        public String getSkuSp() {
            return skuSp;
        }

        public void setAttrNames(String attrNames) {
            this.attrNames = attrNames;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Stores the given list reference with no copy and no null check, so later changes to the
         * caller's list show up here too.
         */
        public void setHotProduct(List<ProductDetailPmsProduct.ProductHotProduct> hotProduct) {
            this.hotProduct = hotProduct;
        }

        public void setIsCollectProduct(String isCollectProduct) {
            this.isCollectProduct = isCollectProduct;
        }

        public void setNipaiPayCount(String nipaiPayCount) {
            this.nipaiPayCount = nipaiPayCount;
        }

        public void setOmsNipaiPayList(List<ProductDetailPmsProduct.ProductOmsNipaiPayList> omsNipaiPayList) {
            this.omsNipaiPayList = omsNipaiPayList;
        }

        public void setPmsCommentList(List<ProductDetailPmsProduct.ProductPmsCommentList> pmsCommentList) {
            this.pmsCommentList = pmsCommentList;
        }

        public void setPmsProduct(ProductDetailPmsProduct pmsProduct) {
            this.pmsProduct = pmsProduct;
        }

        public void setPmsSkuStock(ProductDetailPmsProduct.PmsSkuStock pmsSkuStock) {
            this.pmsSkuStock = pmsSkuStock;
        }

        public void setPortionMoneypay(String portionMoneypay) {
            this.portionMoneypay = portionMoneypay;
        }

        public void setProductOrderMemberCount(String productOrderMemberCount) {
            this.productOrderMemberCount = productOrderMemberCount;
        }

        public void setSelProductOrderMemberResultList(List<ProductDetailPmsProduct.SelProductOrderMemberResultList> selProductOrderMemberResultList) {
            this.selProductOrderMemberResultList = selProductOrderMemberResultList;
        }

        public void setSkuSp(String skuSp) {
            this.skuSp = skuSp;
        }

        /**
         * Prints the seven string fields quoted and the rest through their own toString; for the
         * standard list types each element's toString is joined inside brackets, so a payload with
         * many comments and hot products becomes one long line. With commentCount "3" and an empty
         * comment list the output contains commentCount='3' and pmsCommentList=[].
         */
        @Override
        public String toString() {
            return "ProductDetailData{" +
                    "nipaiPayCount='" + nipaiPayCount + '\'' +
                    ", productOrderMemberCount='" + productOrderMemberCount + '\'' +
                    ", commentCount='" + commentCount + '\'' +
                    ", skuSp='" + skuSp + '\'' +
                    ", attrNames='" + attrNames + '\'' +
                    ", portionMoneypay='" + portionMoneypay + '\'' +
                    ", isCollectProduct='" + isCollectProduct + '\'' +
                    ", pmsProduct=" + pmsProduct +
                    ", omsNipaiPayList=" + omsNipaiPayList +
                    ", selProductOrderMemberResultList=" + selProductOrderMemberResultList +
                    ", pmsCommentList=" + pmsCommentList +
                    ", hotProduct=" + hotProduct +
                    ", pmsSkuStock=" + pmsSkuStock +
                    '}';
        }
    }

    /**
     * Main product record, with the payload's entry and stock shapes nested inside it. Apart from
     * stock, every field is a String, so prices, counts, status flags, weights and times arrive
     * and leave as text, and no method here parses, formats or validates them.
     */
    public static class ProductDetailPmsProduct implements Serializable {
        /**
         * The only primitive field in this class: it is 0 when never assigned and can never be
         * null, so 0 cannot tell a missing value from a real zero. PmsSkuStock and
         * ProductHotProduct keep stock as a String, so moving the value between them needs an
         * explicit parse or conversion.
         */
        public int stock;

        public String id; //商品的ID
        public String saleType; //提去的方式
        public String brandId; //品牌的ID
        public String productCategoryId; //商品分类的ID
        public String feightTemplateId; //物流模板的ID
        public String productAttributeCategoryId; //属性分类的ID
        public String name; //商品名称
        public String pic; //商品封面
        public String productSn;
        /**
         * The fields from deleteStatus to verifyStatus are plain text, so any test on them is a
         * string comparison in the caller; this class enforces no set of allowed values.
         */
        public String deleteStatus;
        public String publishStatus;
        public String newStatus;
        public String recommandStatus;
        public String verifyStatus;
        public String sort;
        public String sale;
        /**
         * This and the other price fields are strings; arithmetic needs parsing first, and
         * building a BigDecimal from the text keeps its exact decimal digits, which a double may
         * not.
         */
        public String price;
        public String watchPrice;
        public String giftGrowth;
        public String giftPoint;
        public String usePointLimit;
        public String subTitle;
        public String originalPrice;
        public String lowStock;
        public String unit;
        public String weight;
        public String previewStatus;
        public String serviceIds;
        public String keywords;
        public String note;
        public String albumPics;
        public String detailTitle;
        /**
         * The promotion start and end times are unparsed strings, so ordering them needs parsing
         * in the caller; plain string comparison orders them correctly only when both use the same
         * fixed-width format.
         */
        public String promotionStartTime;
        public String promotionEndTime;
        public String promotionPerLimit;
        public String promotionType;

        /**
         * The fields from here on are printed by toString in declaration order, after the
         * promotion group, while stock, declared first, is printed between originalPrice and
         * lowStock.
         */
        public String brandName;
        public String productCategoryName;
        public String attentionCount;
        public String createTime;
        public String description;
        public String detailDesc;
        /**
         * detailHtml and detailMobileHtml hold markup as plain strings, and toString prints both
         * in full, so logging this record can emit the whole markup body.
         */
        public String detailHtml;
        public String detailMobileHtml;
        public String nipaiPrice;
        public String guige;
        public String memberDiscountPic;
        public String discountedPrice;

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

        public String getGuige() {
            return guige;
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

        public String getMemberDiscountPic() {
            return memberDiscountPic;
        }

        public String getName() {
            return name;
        }

        public String getNewStatus() {
            return newStatus;
        }

        public String getNipaiPrice() {
            return nipaiPrice;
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

        public String getPromotionEndTime() {
            return promotionEndTime;
        }

        public String getPromotionPerLimit() {
            return promotionPerLimit;
        }

        public String getPromotionStartTime() {
            return promotionStartTime;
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

        /**
         * Returns the primitive, so the result is 0 rather than null when stock was never set.
         */
        public int getStock() {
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

        public void setGuige(String guige) {
            this.guige = guige;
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

        public void setMemberDiscountPic(String memberDiscountPic) {
            this.memberDiscountPic = memberDiscountPic;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewStatus(String newStatus) {
            this.newStatus = newStatus;
        }

        public void setNipaiPrice(String nipaiPrice) {
            this.nipaiPrice = nipaiPrice;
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

        public void setPromotionEndTime(String promotionEndTime) {
            this.promotionEndTime = promotionEndTime;
        }

        public void setPromotionPerLimit(String promotionPerLimit) {
            this.promotionPerLimit = promotionPerLimit;
        }

        public void setPromotionStartTime(String promotionStartTime) {
            this.promotionStartTime = promotionStartTime;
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

        /**
         * Takes an int, so a text value must be parsed before the call, and a number outside int
         * range cannot be stored.
         */
        public void setStock(int stock) {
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

        /**
         * Quotes every String field but prints stock bare, for example stock=5 next to
         * lowStock='2', so the output shows which field is numeric; a null string prints as 'null'
         * in quotes.
         */
        @Override
        public String toString() {
            return "ProductDetailPmsProduct{" +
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
                    ", watchPrice='" + watchPrice + '\'' +
                    ", giftGrowth='" + giftGrowth + '\'' +
                    ", giftPoint='" + giftPoint + '\'' +
                    ", usePointLimit='" + usePointLimit + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", originalPrice='" + originalPrice + '\'' +
                    ", stock=" + stock +
                    ", lowStock='" + lowStock + '\'' +
                    ", unit='" + unit + '\'' +
                    ", weight='" + weight + '\'' +
                    ", previewStatus='" + previewStatus + '\'' +
                    ", serviceIds='" + serviceIds + '\'' +
                    ", keywords='" + keywords + '\'' +
                    ", note='" + note + '\'' +
                    ", albumPics='" + albumPics + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    ", promotionStartTime='" + promotionStartTime + '\'' +
                    ", promotionEndTime='" + promotionEndTime + '\'' +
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
                    ", nipaiPrice='" + nipaiPrice + '\'' +
                    ", guige='" + guige + '\'' +
                    ", memberDiscountPic='" + memberDiscountPic + '\'' +
                    ", discountedPrice='" + discountedPrice + '\'' +
                    '}';
        }

        /**
         * Entry type for the payload's omsNipaiPayList, with five string fields. It shares
         * memberId, distanceNowTime, memberNickName and icon with SelProductOrderMemberResultList,
         * but has an id where that type has second and price, and the two classes have no common
         * base, so neither can stand in for the other.
         */
        public static class ProductOmsNipaiPayList implements Serializable {
            public String id;
            public String memberId;
            /**
             * Stored exactly as assigned; nothing here computes it from a time value, so it stays
             * whatever text it was given.
             */
            public String distanceNowTime;
            public String memberNickName;
            public String icon;

            public String getDistanceNowTime() {
                return distanceNowTime;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public void setDistanceNowTime(String distanceNowTime) {
                this.distanceNowTime = distanceNowTime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            /**
             * Prints all five fields quoted in declaration order; with only id "7" and memberId
             * "12" set, the result is ProductOmsNipaiPayList{id='7', memberId='12',
             * distanceNowTime='null', memberNickName='null', icon='null'}.
             */
            @Override
            public String toString() {
                return "ProductOmsNipaiPayList{" +
                        "id='" + id + '\'' +
                        ", memberId='" + memberId + '\'' +
                        ", distanceNowTime='" + distanceNowTime + '\'' +
                        ", memberNickName='" + memberNickName + '\'' +
                        ", icon='" + icon + '\'' +
                        '}';
            }
        }

        /**
         * Entry type for the payload's selProductOrderMemberResultList. It has no id field of its
         * own, so entries can only be told apart by memberId or by their position in the list.
         */
        public static class SelProductOrderMemberResultList implements Serializable {
            public String memberId;
            /**
             * Kept as text like every field here; a caller that treats it as a number must parse
             * it and handle null.
             */
            public String second;
            public String distanceNowTime;
            public String memberNickName;
            /**
             * A separate string from the product record's price; nothing here links or compares
             * the two values.
             */
            public String price;
            public String icon;

            public String getDistanceNowTime() {
                return distanceNowTime;
            }

            public String getIcon() {
                return icon;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public String getPrice() {
                return price;
            }

            public String getSecond() {
                return second;
            }

            public void setDistanceNowTime(String distanceNowTime) {
                this.distanceNowTime = distanceNowTime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            /**
             * Prints the six fields quoted in declaration order, with unset fields shown as
             * 'null'.
             */
            @Override
            public String toString() {
                return "SelProductOrderMemberResultList{" +
                        "memberId='" + memberId + '\'' +
                        ", second='" + second + '\'' +
                        ", distanceNowTime='" + distanceNowTime + '\'' +
                        ", memberNickName='" + memberNickName + '\'' +
                        ", price='" + price + '\'' +
                        ", icon='" + icon + '\'' +
                        '}';
            }
        }

        /**
         * Entry type for the payload's pmsCommentList. Every field but star is a String; star is
         * an int, so an unset rating reads as 0, not null, and a missing rating cannot be told
         * apart from a zero one.
         */
        public static class ProductPmsCommentList implements Serializable {
            public String id;
            public String icon;
            public String memberNickName;
            public String memberId;
            public int star;
            public String content;
            public String likeCount;
            public String showStatus;
            public String createTime;
            /**
             * A single String for the pictures; no method here splits, counts or checks it.
             */
            public String pics;

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getMemberId() {
                return memberId;
            }

            public String getMemberNickName() {
                return memberNickName;
            }

            public String getPics() {
                return pics;
            }

            public String getShowStatus() {
                return showStatus;
            }

            /**
             * Returns the primitive rating directly; the value is not clamped, so any int that was
             * set, negative or large, comes back unchanged.
             */
            public int getStar() {
                return star;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setMemberNickName(String memberNickName) {
                this.memberNickName = memberNickName;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public void setShowStatus(String showStatus) {
                this.showStatus = showStatus;
            }

            public void setStar(int star) {
                this.star = star;
            }

            /**
             * Wraps star in quotes like the string fields, so a rating of 4 prints as star='4' and
             * the output hides that star is numeric. content is printed after showStatus rather
             * than in declaration order.
             */
            @Override
            public String toString() {
                return "ProductPmsCommentList{" +
                        "id='" + id + '\'' +
                        ", icon='" + icon + '\'' +
                        ", memberNickName='" + memberNickName + '\'' +
                        ", memberId='" + memberId + '\'' +
                        ", star='" + star + '\'' +
                        ", likeCount='" + likeCount + '\'' +
                        ", showStatus='" + showStatus + '\'' +
                        ", content='" + content + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", pics='" + pics + '\'' +
                        '}';
            }
        }

        /**
         * Stock record for the payload's pmsSkuStock. All twelve fields are strings, including
         * stock, lowStock, lockStock and price, so, unlike ProductDetailPmsProduct.stock, an
         * absent stock here is null rather than 0, and any arithmetic needs parsing first, which
         * throws NumberFormatException on null or non-numeric text.
         */
        public static class PmsSkuStock implements Serializable {
            public String id;
            /**
             * Kept as text; nothing here checks that it matches the id of the payload's
             * pmsProduct, so the two can disagree if a caller assigns them separately.
             */
            public String productId;
            public String sale;
            public String lockStock;
            public String skuCode;
            public String price;
            public String stock;
            public String lowStock;
            /**
             * sp1, sp2 and sp3 are three independent strings; nothing here joins them or relates
             * them to the payload's skuSp.
             */
            public String sp1;
            public String sp2;
            public String sp3;
            public String pic;

            public String getId() {
                return id;
            }

            public String getLockStock() {
                return lockStock;
            }

            public String getLowStock() {
                return lowStock;
            }

            public String getPic() {
                return pic;
            }

            public String getPrice() {
                return price;
            }

            public String getProductId() {
                return productId;
            }

            public String getSale() {
                return sale;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public String getSp1() {
                return sp1;
            }

            public String getSp2() {
                return sp2;
            }

            public String getSp3() {
                return sp3;
            }

            public String getStock() {
                return stock;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLockStock(String lockStock) {
                this.lockStock = lockStock;
            }

            public void setLowStock(String lowStock) {
                this.lowStock = lowStock;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public void setSale(String sale) {
                this.sale = sale;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public void setSp1(String sp1) {
                this.sp1 = sp1;
            }

            public void setSp2(String sp2) {
                this.sp2 = sp2;
            }

            public void setSp3(String sp3) {
                this.sp3 = sp3;
            }

            /**
             * Stores the text unchanged; an empty string or a negative number is kept as given,
             * since no numeric check is made.
             */
            public void setStock(String stock) {
                this.stock = stock;
            }

            /**
             * Prints all twelve fields quoted but not in declaration order: sale and lockStock,
             * declared third and fourth, are printed last, after pic.
             */
            @Override
            public String toString() {
                return "PmsSkuStock{" +
                        "id='" + id + '\'' +
                        ", productId='" + productId + '\'' +
                        ", skuCode='" + skuCode + '\'' +
                        ", price='" + price + '\'' +
                        ", stock='" + stock + '\'' +
                        ", lowStock='" + lowStock + '\'' +
                        ", sp1='" + sp1 + '\'' +
                        ", sp2='" + sp2 + '\'' +
                        ", sp3='" + sp3 + '\'' +
                        ", pic='" + pic + '\'' +
                        ", sale='" + sale + '\'' +
                        ", lockStock='" + lockStock + '\'' +
                        '}';
            }
        }

        /**
         * Entry type for the payload's hotProduct list. It repeats many ProductDetailPmsProduct
         * fields under the same names, but it is a separate class with no shared base, so values
         * must be copied field by field. It adds remainPrice and lacks giftGrowth, usePointLimit,
         * serviceIds, albumPics, the promotion start and end times, promotionPerLimit,
         * description, detailDesc, both markup fields, nipaiPrice and guige.
         */
        public static class ProductHotProduct implements Serializable {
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
            public String price;
            /**
             * Only this class has remainPrice; ProductDetailPmsProduct has no matching field, so
             * the value is dropped if a hot product is copied into that type.
             */
            public String remainPrice;
            public String watchPrice;
            public String giftPoint;
            public String subTitle;
            public String originalPrice;
            /**
             * A String here, while ProductDetailPmsProduct keeps stock as an int; copying across
             * needs Integer.parseInt, which throws NumberFormatException on null or non-numeric
             * text.
             */
            public String stock;
            public String lowStock;
            public String unit;
            public String weight;
            public String previewStatus;
            public String keywords;
            public String note;
            public String detailTitle;
            public String promotionType;
            public String brandName;
            public String productCategoryName;
            public String attentionCount;
            public String createTime;
            public String memberDiscountPic;
            public String discountedPrice;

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

            public String getDetailTitle() {
                return detailTitle;
            }

            public String getDiscountedPrice() {
                return discountedPrice;
            }

            public String getFeightTemplateId() {
                return feightTemplateId;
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

            public String getMemberDiscountPic() {
                return memberDiscountPic;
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

            public String getSort() {
                return sort;
            }

            /**
             * Returns the stored text, which is null when unset, rather than the 0 that the
             * product record's int getter would give.
             */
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

            public String getWeight() {
                return weight;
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

            /**
             * Stores the text unchanged, with no numeric or range check, so any string, including
             * an empty one, is kept as given.
             */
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

            /**
             * Prints all thirty-seven fields quoted in declaration order; stock appears quoted
             * here, for example stock='5', while ProductDetailPmsProduct prints its int stock bare
             * as stock=5.
             */
            @Override
            public String toString() {
                return "ProductHotProduct{" +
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
                        ", memberDiscountPic='" + memberDiscountPic + '\'' +
                        ", discountedPrice='" + discountedPrice + '\'' +
                        '}';
            }
        }
    }

}
