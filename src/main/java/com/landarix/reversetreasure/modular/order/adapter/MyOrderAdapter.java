/*
 * Renders a list of orders, each row showing a status label, payment prompts, action buttons and a
 * nested list of the order's goods. onBindViewHolder derives all of this from the order's status
 * code and its total and pay amounts. It then wires the buttons to an OnItemClickLister that
 * receives the full list and the tapped order. The after-sales button instead launches
 * AfterSaleActivity through the hosting MyOrdersActivity. The orders list is held by reference, so
 * the caller changes it and then notifies the adapter.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.AfterSaleActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;

import java.math.BigDecimal;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.GoodsItemHolder> {
    /**
     * Overwritten in onCreateViewHolder with the parent view's context; the after-sales handler
     * casts it to MyOrdersActivity.
     */
    private Context context;
    private List<MyOderModel.MyOderModelList> orders;
    private OnItemClickLister listener;

    public MyOrderAdapter(Context context, List<MyOderModel.MyOderModelList> orders,OnItemClickLister listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        final MyOderModel.MyOderModelList order = orders.get(position);
        if (orders == null || orders.isEmpty()) {
            return;
        }
        List<MyOderModel.OrderItemList> orderItemList = order.getOrderItemList();
        // status must not be null, since equals is called on it. "0" and "6" are both awaiting
        // payment. Any code not listed below clears typeText.
        String orderStatus = order.getStatus();
        String orderEndTime = order.getEndTime();
        BigDecimal totalAmount = order.getTotalAmount();
        BigDecimal payAmount = order.getPayAmount();
        if (orderStatus.equals("0") || orderStatus.equals("6")){
            holder.typeText.setText("待付款");
        }else if (orderStatus.equals("1")){
            holder.typeText.setText("待发货");
        }else if (orderStatus.equals("2")){
            holder.typeText.setText("已发货");
        }else if (orderStatus.equals("3")){
            holder.typeText.setText("已完成");
        }else if (orderStatus.equals("5")){
            holder.typeText.setText("已取消");
        }else {
            holder.typeText.setText("");
        }


        // Logistics tracking is offered only once goods have shipped, that is status "2" or "3".
        if (orderStatus.equals("2") || orderStatus.equals("3")){
            holder.logisticsButton.setVisibility(View.VISIBLE);
        }else {
            holder.logisticsButton.setVisibility(View.GONE);
        }

        // Shows the payment block for unpaid orders. "6" asks for the balance, while "0" asks for
        // either full payment or a deposit, depending on whether the two amounts match. Every
        // button gets an explicit visibility in each branch because rows are recycled.
        if (orderStatus.equals("0") || orderStatus.equals("6")){
            holder.payExplainLayout.setVisibility(View.VISIBLE);

            if (orderStatus.equals("6")){
                holder.depositButton.setVisibility(View.GONE);
                holder.balanceButton.setVisibility(View.VISIBLE);
                holder.fullPaymentButton.setVisibility(View.GONE);
                // For a balance due, e.g. total 100 and pay 70, the row reads the total after the
                // rmb_no prefix followed by 需支付, then 70 labelled 尾款.
                holder.needPayText.setText("总价：" + context.getString(R.string.rmb_no) + totalAmount +" 需支付");
                holder.rmbText.setText(context.getString(R.string.rmb_no) + payAmount);
                holder.rmbExplainText.setText("尾款");
            }else if (orderStatus.equals("0")){
                // compareTo ignores scale, so 100.00 and 100 count as equal and take the
                // full-payment path; both amounts must be non-null here. With total 100 and pay 30
                // the else branch shows the deposit button and 30 labelled 定金.
                if (totalAmount.compareTo(payAmount) == 0){
                    holder.depositButton.setVisibility(View.GONE);
                    holder.balanceButton.setVisibility(View.GONE);
                    holder.fullPaymentButton.setVisibility(View.VISIBLE);
                    holder.needPayText.setText("需支付：");
                    holder.rmbText.setText(context.getString(R.string.rmb_no) + totalAmount);
                    holder.rmbExplainText.setText("");
                }else {
                    holder.depositButton.setVisibility(View.VISIBLE);
                    holder.balanceButton.setVisibility(View.GONE);
                    holder.fullPaymentButton.setVisibility(View.GONE);
                    holder.needPayText.setText("总价：" + context.getString(R.string.rmb_no) + totalAmount +" 需支付");
                    holder.rmbText.setText(context.getString(R.string.rmb_no) + payAmount);
                    holder.rmbExplainText.setText("定金");
                }

            }
            holder.confirmButton.setVisibility(View.GONE);
            holder.afterSalesButton.setVisibility(View.GONE);

        }else if (orderStatus.equals("1") || orderStatus.equals("2")){
            holder.payExplainLayout.setVisibility(View.GONE);
            holder.depositButton.setVisibility(View.GONE);
            holder.balanceButton.setVisibility(View.GONE);
            holder.fullPaymentButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.VISIBLE);
            holder.afterSalesButton.setVisibility(View.GONE);
        }else if (orderStatus.equals("3")){
            holder.payExplainLayout.setVisibility(View.GONE);
            holder.depositButton.setVisibility(View.GONE);
            holder.balanceButton.setVisibility(View.GONE);
            holder.fullPaymentButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.afterSalesButton.setVisibility(View.VISIBLE);
        }else {
            holder.payExplainLayout.setVisibility(View.GONE);
            holder.depositButton.setVisibility(View.GONE);
            holder.balanceButton.setVisibility(View.GONE);
            holder.fullPaymentButton.setVisibility(View.GONE);
            holder.confirmButton.setVisibility(View.GONE);
            holder.afterSalesButton.setVisibility(View.GONE);
        }

        // The deadline text uses endTime exactly as the model gives it. For other statuses the
        // view stays visible but is emptied.
        if (orderStatus.equals("0") || orderStatus.equals("6")){
            holder.endTimeText.setVisibility(View.VISIBLE);
            holder.endTimeText.setText("请在" +orderEndTime+"前完成支付");
        }else{
            holder.endTimeText.setVisibility(View.VISIBLE);
            holder.endTimeText.setText("");
        }

        // Each goods item is stamped with its order's status before the items go to a new
        // MyOrderItemAdapter, so orderItemList must be non-null. A fresh item adapter and layout
        // manager are created on every bind.
        for (MyOderModel.OrderItemList orderItem : orderItemList){
            orderItem.setStatus(orderStatus);
        }
        MyOrderItemAdapter orderItemAdapter = new MyOrderItemAdapter(context,orderItemList);
        holder.goodsList.setLayoutManager(new LinearLayoutManager(context));
        holder.goodsList.setAdapter(orderItemAdapter);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(orders,order);
                }
            }
        });

        // Forwards touches on the nested list to the row's own touch handling and returns its
        // result. This way a tap on the goods list reaches the row click listener instead of
        // stopping at the inner RecyclerView.
        holder.goodsList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return holder.itemView.onTouchEvent(motionEvent);
            }
        });

        holder.logisticsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onLogisticsClick(orders,order);
                }
            }
        });
        holder.depositButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDepositClick(orders,order);

                }
            }
        });
        holder.balanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onBalanceClick(orders,order);
                }
            }
        });
        holder.fullPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onFullPaymentClick(orders,order);
                }
            }
        });
        holder.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onConfirmClick(orders,order);
                }
            }
        });
        // This handler does not go through listener. It needs the hosting context to be a
        // MyOrdersActivity, otherwise the cast throws ClassCastException.
        holder.afterSalesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrdersActivity myOrdersActivity = (MyOrdersActivity)context;
                myOrdersActivity.launchActivity(AfterSaleActivity.class);
            }
        });

    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_my_order,viewGroup,false));
    }

    /**
     * Holds every view of one order row. Listeners set in onBindViewHolder replace the earlier
     * ones when the holder is reused.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        TextView endTimeText;
        TextView needPayText;
        TextView logisticsButton;
        TextView depositButton;
        TextView balanceButton;
        TextView fullPaymentButton;
        TextView afterSalesButton;
        TextView confirmButton;
        TextView rmbText;
        TextView rmbExplainText;
        LinearLayout payExplainLayout;
        RecyclerView goodsList;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.tv_type);
            endTimeText = itemView.findViewById(R.id.tv_end_time);
            needPayText = itemView.findViewById(R.id.tv_need_pay);
            logisticsButton = itemView.findViewById(R.id.btn_logistics_tracking);
            depositButton = itemView.findViewById(R.id.btn_deposit_payment);
            balanceButton = itemView.findViewById(R.id.btn_balance_payment);
            fullPaymentButton = itemView.findViewById(R.id.btn_full_payment);
            afterSalesButton = itemView.findViewById(R.id.btn_after_sales);
            confirmButton = itemView.findViewById(R.id.btn_confirm_goods);
            rmbText = itemView.findViewById(R.id.tv_rmb);
            rmbExplainText = itemView.findViewById(R.id.tv_rmb_explain);
            payExplainLayout = itemView.findViewById(R.id.ll_paly_explain);
            goodsList = itemView.findViewById(R.id.rv_goods);
        }
    }

    /**
     * Every callback receives the same orders list object the adapter renders, together with the
     * order of the tapped row.
     */
    public interface OnItemClickLister {
        void onLogisticsClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
        void onConfirmClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
        void onDepositClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
        void onBalanceClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
        void onFullPaymentClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
        void onItemClick(List<MyOderModel.MyOderModelList> orders, MyOderModel.MyOderModelList order);
    }
}
