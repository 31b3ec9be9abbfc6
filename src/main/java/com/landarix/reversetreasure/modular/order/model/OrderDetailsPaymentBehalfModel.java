/*
 * Holds the detail of one order: status, amounts, receiver, times, order number, pay type,
 * delivery company and goods items. Amounts are BigDecimal, while every other scalar stays a
 * string. The goods items reuse MyOderModel.OrderItemList, so the order list and this detail reply
 * share one item type.
 */
package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Decrypted reply of the order detail query.
 */
public class OrderDetailsPaymentBehalfModel extends BaseModel implements Serializable {

    public OrderDetailsPaymentBehalfData data;

    public OrderDetailsPaymentBehalfData getData() {
        return data;
    }

    public static class OrderDetailsPaymentBehalfData implements Serializable {
        public String id;//订单id
        public String status;//订单状态
        /**
         * Exact decimal amounts. Compare them with compareTo, because equals also checks scale:
         * 1.0 and 1.00 are not equal under equals, but compareTo returns 0 for them.
         */
        public BigDecimal totalAmount;//订单总价
        public BigDecimal payAmount;//需支付金额
        public String receiverName;//收货人
        public String receiverPhone;//收货人电话
        public String address;//收货地址
        /**
         * Both time fields are kept as received text and never parsed here. A countdown to the
         * payment deadline needs the caller to parse this value.
         */
        public String endTime;//支付截止时间
        public String orderSn;//订单编号
        public String createTime;//下单时间
        /**
         * Kept as a string, so a check against a pay type code must compare strings, not ints.
         */
        public String payType;//支付方式 1 支付宝 2 微信 3 苹果内购
        public String deliveryCompany;//配送方式
        /**
         * Shares its type with the order list reply. Adding or renaming a field in
         * MyOderModel.OrderItemList changes both replies at once.
         */
        public List<MyOderModel.OrderItemList> orderItemList;//订单商品

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayType() {
            return payType;
        }

        public String getDeliveryCompany() {
            return deliveryCompany;
        }

        public List<MyOderModel.OrderItemList> getOrderItemList() {
            return orderItemList;
        }
    }
}
