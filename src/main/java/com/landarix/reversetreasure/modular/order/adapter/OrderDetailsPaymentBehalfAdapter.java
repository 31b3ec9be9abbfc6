/*
 * Lays out an order-details screen as a fixed sequence of rows: order status with receiver
 * details, the goods, order information, an optional logistics row, and a grid of recommended
 * products. Both the row count and the view types depend on the first entry of orderStatuses,
 * where "2" or "3" inserts the logistics row before the last row. Every row is filled from the
 * first record in paymentBehalfList. The goods, logistics and recommendation rows each hold a
 * nested RecyclerView, and a new adapter for it is created on every bind. onCreateViewHolder turns
 * each view type back into a holder by comparing it against the public type fields.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;
import com.landarix.reversetreasure.modular.order.model.OrderDetailsPaymentBehalfModel;
import com.landarix.reversetreasure.modular.order.model.OrderRouteModel;

import java.util.List;

/**
 * 文件描述:订单详情 待代付款数据适配器
 */
public class OrderDetailsPaymentBehalfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows and for building the nested adapters; it is never replaced after
     * construction.
     */
    public Context context;
    /**
     * Each of these view-type values maps to exactly one holder class in onCreateViewHolder, so
     * they must stay distinct; a clash would let the earlier comparison there win.
     */
    public int statusViewType = 1;
    public int goodsViewType = 2;
    public int orderInfoViewType = 3;
    public int routeViewType = 4;
    public int likeViewType = 5;
    /**
     * Only element 0 is ever read; a null or empty list makes onBindViewHolder return before
     * touching any row.
     */
    public List<OrderDetailsPaymentBehalfModel.OrderDetailsPaymentBehalfData> paymentBehalfList;
    /**
     * Handed unchanged to the recommendation grid's adapter each time that row is bound.
     */
    public List<LikeProductModel.LikeProductData> likeList;
    /**
     * Handed unchanged to OrderRouteListAdapter, which calls size() on it, so it must be non-null
     * whenever the logistics row exists.
     */
    public List<OrderRouteModel.OrderRouteData> routeList;//物流数据
    public List<MyOderModel.OrderItemList> orderItemList;//商品列表
    /**
     * Only the first element matters; it decides whether the logistics row is present.
     */
    public List<String> orderStatuses;

    /**
     * The lists are kept by reference, so changes made to them later by the caller show up at the
     * next bind.
     */
    public OrderDetailsPaymentBehalfAdapter(Context context, List<String> orderStatuses, List<OrderDetailsPaymentBehalfModel.OrderDetailsPaymentBehalfData> paymentBehalfList, List<MyOderModel.OrderItemList> orderItemList, List<OrderRouteModel.OrderRouteData> routeList, List<LikeProductModel.LikeProductData> likeList) {
        this.context = context;
        this.orderStatuses = orderStatuses;
        this.paymentBehalfList = paymentBehalfList;
        this.orderItemList = orderItemList;
        this.routeList = routeList;
        this.likeList = likeList;
    }

    /**
     * getItemViewType repeats this exact status test; the two must change together or positions
     * and view types stop matching.
     */
    @Override
    public int getItemCount() {
        // 状态为 2 或 3 时多出物流信息一项
        return (orderStatuses != null && !orderStatuses.isEmpty() && (orderStatuses.get(0).equals("2") || orderStatuses.get(0).equals("3"))) ? 5 : 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with status "2", positions 0 to 4 give status, goods, info, route, like; with
        // status "1" or no status, positions 0 to 3 give status, goods, info, like.
        if (orderStatuses != null && !orderStatuses.isEmpty() && (orderStatuses.get(0).equals("2") || orderStatuses.get(0).equals("3"))) {
            if (position == 0) {
                return statusViewType;
            }
            if (position == 1) {
                return goodsViewType;
            }
            if (position == 2) {
                return orderInfoViewType;
            }
            if (position == 3) {
                return routeViewType;
            }
            // Position 4, the last of five rows, is the recommendation grid.
            return likeViewType;
        } else {
            if (position == 0) {
                return statusViewType;
            }
            if (position == 1) {
                return goodsViewType;
            }
            if (position == 2) {
                return orderInfoViewType;
            }
            // Position 3, the last of four rows, is the recommendation grid, because there is no
            // logistics row.
            return likeViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Without a record no row is bound, so a new holder keeps its layout defaults and a
        // recycled one keeps its earlier contents.
        if (paymentBehalfList == null || paymentBehalfList.isEmpty()) {
            return;
        }
        // Every row type reads this same first record; later records are ignored.
        OrderDetailsPaymentBehalfModel.OrderDetailsPaymentBehalfData data = paymentBehalfList.get(0);
        if (data == null) {
            return;
        }
        if (holder instanceof StatusItemHolder) {
            // equals is called on the status directly, so a null status from the record would
            // throw here.
            String orderStatus = data.getStatus();
            String name = data.getReceiverName();
            String phone = data.getReceiverPhone();
            String address = data.getAddress();
            String endTime = data.getEndTime();
            // Statuses other than 0, 6, 1, 2, 3 and 5 leave statusView unchanged, so a recycled
            // holder keeps its earlier label.
            if (orderStatus.equals("0") || orderStatus.equals("6")) {
                ((StatusItemHolder) holder).statusView.setText("待付款");
            } else if (orderStatus.equals("1")) {
                ((StatusItemHolder) holder).statusView.setText("待发货");
            } else if (orderStatus.equals("2")) {
                ((StatusItemHolder) holder).statusView.setText("已发货");
            } else if (orderStatus.equals("3")) {
                ((StatusItemHolder) holder).statusView.setText("已完成");
            } else if (orderStatus.equals("5")) {
                ((StatusItemHolder) holder).statusView.setText("已取消");
            }
            // Statuses "0" and "6" show the payment deadline built from endTime; all other
            // statuses clear the text but leave the view visible.
            if (orderStatus.equals("0") || orderStatus.equals("6")) {
                ((StatusItemHolder) holder).endTimeView.setVisibility(View.VISIBLE);
                ((StatusItemHolder) holder).endTimeView.setText("请在" + endTime + "前完成支付");
            } else {
                ((StatusItemHolder) holder).endTimeView.setVisibility(View.VISIBLE);
                ((StatusItemHolder) holder).endTimeView.setText("");
            }
            ((StatusItemHolder) holder).nameView.setText(name);
            ((StatusItemHolder) holder).phoneView.setText("" + phone);
            ((StatusItemHolder) holder).addressView.setText("" + address);
        } else if (holder instanceof GoodsItemHolder) {
            // Goods come from the record's own item list, not from the constructor; this local
            // name shadows the field with the same name.
            List<MyOderModel.OrderItemList> orderItemList = data.getOrderItemList();
            if (orderItemList != null && !orderItemList.isEmpty()) {
                // A new adapter is built on every bind. A null or empty item list hides the nested
                // list instead of leaving old items on screen.
                MyOrderItemAdapter adapter = new MyOrderItemAdapter(context, orderItemList);
                ((GoodsItemHolder) holder).goodsRecyclerView.setVisibility(View.VISIBLE);
                ((GoodsItemHolder) holder).goodsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                ((GoodsItemHolder) holder).goodsRecyclerView.setAdapter(adapter);
                // This call comes right after setAdapter, on an adapter that has just been
                // attached.
                adapter.notifyDataSetChanged();
            } else {
                ((GoodsItemHolder) holder).goodsRecyclerView.setVisibility(View.GONE);
            }
        } else if (holder instanceof OrderInfotemHolder) {
            // The four labels read below come straight from the record; orderNo, orderTime and
            // deliveryCompany go into their labels unchecked.
            String orderNo = data.getOrderSn();
            String orderTime = data.getCreateTime();
            String payType = data.getPayType();
            String deliveryCompany = data.getDeliveryCompany();
            String payTypeStr = "";
            // payType must be non-null because equals is called on it. Codes other than "1", "2"
            // and "3" leave only the label prefix with an empty value.
            if (payType.equals("1")) {
                payTypeStr = "支付宝";
            } else if (payType.equals("2")) {
                payTypeStr = "微信";
            } else if (payType.equals("3")) {
                payTypeStr = "苹果内购";
            }
            ((OrderInfotemHolder) holder).orderSnView.setText("订单编号：" + orderNo);
            ((OrderInfotemHolder) holder).orderTimeView.setText("下单时间：" + orderTime);
            ((OrderInfotemHolder) holder).payTypeView.setText("支付方式：" + payTypeStr);
            ((OrderInfotemHolder) holder).deliveryCompanyView.setText("配送方式：" + deliveryCompany);
        } else if (holder instanceof OrderRouteItemHolder) {
            // This branch runs only when the logistics row exists, that is for status "2" or "3".
            // It is rebuilt on every bind, in a vertical list.
            OrderRouteListAdapter adapter = new OrderRouteListAdapter(context, routeList);
            ((OrderRouteItemHolder) holder).routeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            ((OrderRouteItemHolder) holder).routeRecyclerView.setAdapter(adapter);
        } else if (holder instanceof LikeItemHolder) {
            // Recommendations are shown in a two-column grid, with a new adapter and layout
            // manager on every bind.
            OrderDetailsLikeListAdapter adapter = new OrderDetailsLikeListAdapter(context, likeList);
            ((LikeItemHolder) holder).likeRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            ((LikeItemHolder) holder).likeRecyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type that matches none of the first four checks falls through to the
        // recommendation row at the end.
        if (viewType == statusViewType) {
            // All rows inflate against viewGroup, so their root layout_ attributes are applied.
            return new StatusItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_payment_behalf_top, viewGroup, false));
        }
        if (viewType == goodsViewType) {
            return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_payment_prout, viewGroup, false));
        }
        if (viewType == orderInfoViewType) {
            return new OrderInfotemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_payment_behalf_info, viewGroup, false));
        }
        if (viewType == routeViewType) {
            return new OrderRouteItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_route, viewGroup, false));
        }
        return new LikeItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_like, viewGroup, false));
    }

    /**
     * Holds the status label, the deadline label and the receiver's name, phone and address, all
     * looked up once when the holder is created.
     */
    class StatusItemHolder extends RecyclerView.ViewHolder {
        public TextView statusView, endTimeView;
        public TextView nameView, phoneView, addressView;

        public StatusItemHolder(@NonNull View itemView) {
            super(itemView);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            endTimeView = (TextView) itemView.findViewById(R.id.tv_end_time);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phoneNumber);
            addressView = (TextView) itemView.findViewById(R.id.tv_detailAddress);
        }
    }

    /*产品列表*/
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        /**
         * The nested goods list; its layout manager and adapter are set on each bind, not here.
         */
        public RecyclerView goodsRecyclerView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_prout);
        }
    }

    /*订单信息*/
    class OrderInfotemHolder extends RecyclerView.ViewHolder {
        /**
         * Filled with prefixed labels for order number, creation time, payment method and delivery
         * company.
         */
        public TextView orderSnView, orderTimeView, payTypeView, deliveryCompanyView;

        public OrderInfotemHolder(@NonNull View itemView) {
            super(itemView);
            orderSnView = (TextView) itemView.findViewById(R.id.tv_order_sn);
            orderTimeView = (TextView) itemView.findViewById(R.id.tv_order_time);
            payTypeView = (TextView) itemView.findViewById(R.id.tv_pay_type);
            deliveryCompanyView = (TextView) itemView.findViewById(R.id.tv_delivery_company);
        }
    }

    /*订单物流信息*/
    class OrderRouteItemHolder extends RecyclerView.ViewHolder {
        /**
         * The nested logistics list; it is set up on each bind from the adapter's routeList.
         */
        public RecyclerView routeRecyclerView;

        public OrderRouteItemHolder(@NonNull View itemView) {
            super(itemView);
            routeRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_route);
        }
    }

    /*猜你喜欢*/
    class LikeItemHolder extends RecyclerView.ViewHolder {
        /**
         * The nested recommendation grid; its two-column layout manager is attached on each bind.
         */
        public RecyclerView likeRecyclerView;

        public LikeItemHolder(@NonNull View itemView) {
            super(itemView);
            likeRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_like);
        }
    }
}
