/*
 * Holds the pre-order reply after QueryOrderBeforeTask has decrypted it and Gson has filled it in.
 * Because Gson fills it, every field name must match its JSON key, and a missing key leaves the
 * field null. The tree runs from data to PreOrdersData, which carries the money texts, the default
 * address in UmsMemberReceiveAddress and the goods rows in OrderItemList. Every class in the tree
 * implements Serializable because the whole data object goes into a Bundle, and a nested type
 * without it would make that serialization fail.
 */
package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Decrypted reply of the pre-order query. data is passed to the confirm screen in a Bundle, and
 * its orderItemList is sent back unchanged when the order is submitted.
 */
public class PreOrdersModel extends BaseModel implements Serializable {

    /**
     * Stays null when the reply has no data key, and getData hands that null on as is.
     */
    public PreOrdersData data;

    public PreOrdersData getData() {
        return data;
    }

    public static class PreOrdersData implements Serializable {
        public String portionMoneypay;//是否可定金支付 1 可以
        public String vipStatus;//-1 非会员，1 会员
        public UmsMemberReceiveAddress umsMemberReceiveAddress;//默认收货地址
        /**
         * Gson builds one OrderItemList for each array element, and the list is null, not empty,
         * when the key is absent.
         */
        public List<OrderItemList> orderItemList;//订单商品
        /**
         * Money amounts are kept as text exactly as received, so any arithmetic on them needs
         * parsing first.
         */
        public String postagePrice;//运费
        public String payAmount;//支付金额
        public String souponDesc;//优惠券抵扣
        public String discountsDesc;//会员价抵扣
        public String memberDiscountDesc;//会员解说
        public String nipaiAmountDesc;//铂钻抵扣
        public List<String> deliveryCompanyArray;//物流公司

        public String getPortionMoneypay() {
            return portionMoneypay;
        }

        public String getVipStatus() {
            return vipStatus;
        }

        public UmsMemberReceiveAddress getUmsMemberReceiveAddress() {
            return umsMemberReceiveAddress;
        }

        public List<OrderItemList> getOrderItemList() {
            return orderItemList;
        }

        public String getPostagePrice() {
            return postagePrice;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getSouponDesc() {
            return souponDesc;
        }

        public String getDiscountsDesc() {
            return discountsDesc;
        }

        public String getMemberDiscountDesc() {
            return memberDiscountDesc;
        }

        public String getNipaiAmountDesc() {
            return nipaiAmountDesc;
        }

        public List<String> getDeliveryCompanyArray() {
            return deliveryCompanyArray;
        }
    }

    /**
     * Carries only the fields needed to show and identify the default address, and it has no
     * postCode, unlike the address list's ReceivingAddressData.
     */
    public static class UmsMemberReceiveAddress implements Serializable {
        public String id;
        public String name;
        public String phoneNumber;
        public String province;
        public String city;
        public String region;
        public String detailAddress;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getDetailAddress() {
            return detailAddress;
        }
    }

    /**
     * One goods item of the pre-order, shown in the confirm screen's product list.
     */
    public static class OrderItemList implements Serializable {
        public String productId;
        public String productSkuId;
        public String productName;
        public String productPic;
        /**
         * These are the spec values of the chosen sku, with the same meaning as sp1 and sp2 in the
         * spec replies.
         */
        public String sp1;
        public String sp2;
        /**
         * Quantity and price are text, so a count such as 2 arrives as the string 2 and must be
         * parsed before any arithmetic.
         */
        public String productQuantity;
        public String productPrice;

        public String getProductId() {
            return productId;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductPic() {
            return productPic;
        }

        public String getSp1() {
            return sp1;
        }

        public String getSp2() {
            return sp2;
        }

        public String getProductQuantity() {
            return productQuantity;
        }

        public String getProductPrice() {
            return productPrice;
        }
    }
}
