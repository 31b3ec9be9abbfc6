/*
 * Lays out an order-completion screen as exactly two rows: a top row with two buttons and a second
 * row holding a two-column grid of suggested products. getItemViewType maps position 0 to topType
 * and position 1 to itemType. onCreateViewHolder inflates the top layout into GoodsItemHolder for
 * topType and the grid layout into BuyItemHolder for any other type. The grid row passes the
 * product list to a nested OrderDetailsCompleteItemAdapter.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.ibase.EasyBaseActivity;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.even.MyOrderListEven;
import com.landarix.reversetreasure.modular.order.even.MyOrderSelectEven;
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.utils.UserInfoService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailsCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * topType and itemType must stay distinct, since onCreateViewHolder picks the top layout by
     * equality with topType.
     */
    public int topType = 1;
    public int itemType = 2;
    /**
     * Passed by reference to each nested grid adapter built in onBindViewHolder.
     */
    public List<LikeProductModel.LikeProductData> products;

    public OrderDetailsCompleteAdapter(Context context, List<LikeProductModel.LikeProductData> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemViewType(int position) {
        // Only positions 0 and 1 occur because getItemCount is fixed at 2. Any other position gets
        // the default type 0, which onCreateViewHolder would build as a grid row.
        if (position == 0) {
            return topType;
        } else if (position == 1) {
            return itemType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // The branch follows the holder's class, which matches what onCreateViewHolder built for
        // that view type.
        if (viewHolder instanceof GoodsItemHolder) {
            GoodsItemHolder.getHomeButton((GoodsItemHolder) viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoService.finishActivitiesExceptMain(context);
                }
            });

            GoodsItemHolder.getReviewButton((GoodsItemHolder) viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both events go to the default EventBus, an empty string and then the value
                    // 3, before the activity closes. The close requires context to be an
                    // EasyBaseActivity.
                    EventBus.getDefault().post(new MyOrderListEven(""));
                    EventBus.getDefault().post(new MyOrderSelectEven(3));
                    ((EasyBaseActivity) context).closeActivity();
                }
            });
        } else {
            // Each bind builds a new nested adapter and a 2-span grid manager, so rebinding this
            // row replaces the previous grid adapter.
            OrderDetailsCompleteItemAdapter adapter = new OrderDetailsCompleteItemAdapter(context, products);
            BuyItemHolder.getGoodsList((BuyItemHolder) viewHolder).setLayoutManager(new GridLayoutManager(context, 2));
            BuyItemHolder.getGoodsList((BuyItemHolder) viewHolder).setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 2 whatever the size of products, so an empty list still yields both rows, with
        // an empty grid.
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Overwrites the shared context field with the parent's context before either layout is
        // inflated.
        context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder;

        if (viewType == topType) {
            viewHolder = new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_complete_top, viewGroup, false));
        } else {
            viewHolder = new BuyItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_details_complete, viewGroup, false));
        }

        return viewHolder;
    }

    static class BuyItemHolder extends RecyclerView.ViewHolder {
        public RecyclerView goodsList;

        public BuyItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.rv_goods);
        }

        public static RecyclerView getGoodsList(BuyItemHolder buyItemHolder) {
            return buyItemHolder.goodsList;
        }
    }

    static class GoodsItemHolder extends RecyclerView.ViewHolder {

        public TextView homeButton;
        public TextView reviewButton;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            homeButton = itemView.findViewById(R.id.btn_go_home);
            reviewButton = itemView.findViewById(R.id.btn_go_pinjia);
        }

        public static TextView getHomeButton(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.homeButton;
        }

        public static TextView getReviewButton(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.reviewButton;
        }

    }
}
