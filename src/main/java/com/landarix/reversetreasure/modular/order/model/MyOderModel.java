package com.landarix.reversetreasure.modular.order.model;

import com.landarix.reversetreasure.basemodel.BaseModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Reply of the order list: one page of orders, each with its goods items.
 */
public class MyOderModel extends BaseModel implements Serializable {

    public MyOderModelData data;

    public MyOderModelData getData() {
        return data;
    }

    /**
     * One page: the next page is pageNum + 1, and there is none when totalPage <= pageNum.
     */
    public static class MyOderModelData implements Serializable {
        public int pageNum;
        public int totalPage;
        public List<MyOderModelList> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<MyOderModelList> getList() {
            return list;
        }
    }

    /**
     * One order. status: "0" 待付款, "6" 待付尾款, "1" 待发货, "2" 已发货, "3" 已完成, "5" 已取消.
     */
    public static class MyOderModelList implements Serializable {
        public String id;//订单id
        public String status;//订单状态
        public String endTime;//支付截止时间
        public BigDecimal totalAmount;//订单总价
        public BigDecimal payAmount;//需支付金额
        public List<OrderItemList> orderItemList;//订单商品

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getEndTime() {
            return endTime;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public List<OrderItemList> getOrderItemList() {
            return orderItemList;
        }
    }

    /**
     * One goods item of an order. status is copied from its order on the client; the item is
     * passed to the review screen in a Bundle.
     */
    public static class OrderItemList implements Serializable {
        public String orderId;
        public String productId;
        public String productName;
        public String productPic;
        public String sp1;
        public String sp2;
        public String productQuantity;
        public String productPrice;
        public String commentStatus;//评价状态 0 未评价
        public String status;

        public String getOrderId() {
            return orderId;
        }

        public String getProductId() {
            return productId;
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

        public String getCommentStatus() {
            return commentStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
