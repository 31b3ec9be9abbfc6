/*
 * Turns each line item of one order into a row showing its picture, name, specification text,
 * quantity and price, plus an evaluate button and a bottom divider. RecyclerView calls
 * onCreateViewHolder to inflate a row and have GoodsItemHolder look up its views, then
 * onBindViewHolder to fill them from the item at that position. Tapping evaluate asks the hosting
 * MyOrdersActivity to launch EvaluateActivity, passing the tapped item in a Bundle under the key
 * "data".
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.EvaluateActivity;
import com.landarix.reversetreasure.modular.order.MyOrdersActivity;
import com.landarix.reversetreasure.modular.order.model.MyOderModel;

import java.util.List;

public class MyOrderItemAdapter extends RecyclerView.Adapter<MyOrderItemAdapter.GoodsItemHolder> {

    /**
     * Replaced by the parent's context each time onCreateViewHolder runs, so binds and clicks use
     * the RecyclerView's context rather than the one given to the constructor.
     */
    public Context context;
    /**
     * Kept by reference; the item count and the last-row check both read its current size.
     */
    public List<MyOderModel.OrderItemList> items;

    public MyOrderItemAdapter(Context context, List<MyOderModel.OrderItemList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder viewHolder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }

        final MyOderModel.OrderItemList item = items.get(position);
        String productName = StringUtils.nullToEmpty(item.getProductName());
        String sp1 = StringUtils.nullToEmpty(item.getSp1());
        String sp2 = StringUtils.nullToEmpty(item.getSp2());
        String quantity = StringUtils.nullToEmpty(item.getProductQuantity());
        String price = StringUtils.nullToEmpty(item.getProductPrice());
        String commentStatus = StringUtils.nullToEmpty(item.getCommentStatus());
        String status = StringUtils.nullToEmpty(item.getStatus());

        // The picture URL skips nullToEmpty and is passed as is, with the bg_defult_proult
        // drawable as the last argument.
        ImageLoader.getInstance().loadImage(context, GoodsItemHolder.getProductImage(viewHolder), item.getProductPic(), R.drawable.bg_defult_proult);

        GoodsItemHolder.getProductName(viewHolder).setText(productName);
        // The two specification parts are joined with no separator, so sp1 "Red" and sp2 "XL" show
        // as "RedXL".
        GoodsItemHolder.getSpecification(viewHolder).setText(sp1 + sp2);
        GoodsItemHolder.getQuantity(viewHolder).setText("数量  x" + quantity);
        // The price gets the rmb_no string as a prefix and no number formatting, so "99.5" stays
        // "99.5".
        GoodsItemHolder.getPrice(viewHolder).setText(context.getString(R.string.rmb_no) + price);

        // Evaluate shows only when status is "3" and commentStatus is "0". Both branches set
        // visibility because a recycled holder keeps whatever the previous row left.
        if ("3".equals(status) && commentStatus.equals("0")) {
            GoodsItemHolder.getEvaluateButton(viewHolder).setVisibility(View.VISIBLE);
        } else {
            GoodsItemHolder.getEvaluateButton(viewHolder).setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden, and each bind replaces the last
        // one, so a recycled row opens its current item. The click requires context to be a
        // MyOrdersActivity.
        GoodsItemHolder.getEvaluateButton(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", item);
                ((MyOrdersActivity) context).launchActivity(EvaluateActivity.class, bundle);
            }
        });

        // Only the last row hides its divider: with three items, position 2 hides it and positions
        // 0 and 1 show it. The else branch resets recycled rows.
        if (items.size() - 1 == position) {
            GoodsItemHolder.getLineLayout(viewHolder).setVisibility(View.GONE);
        } else {
            GoodsItemHolder.getLineLayout(viewHolder).setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The inflate passes the parent with attachToRoot false, so the row gets the parent's
        // layout params without being added to it yet.
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_item_my_order, viewGroup, false));
    }

    static class GoodsItemHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView quantity;
        public TextView price;
        public TextView evaluateButton;
        public LinearLayout lineLayout;


        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product_pic);
            productName = itemView.findViewById(R.id.tv_produc_name);
            specification = itemView.findViewById(R.id.tv_specifications);
            quantity = itemView.findViewById(R.id.tv_quantity);
            price = itemView.findViewById(R.id.tv_price);
            evaluateButton = itemView.findViewById(R.id.btn_evaluation);
            lineLayout = itemView.findViewById(R.id.ll_line);

        }

        public static ImageView getProductImage(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.productImage;
        }

        public static TextView getProductName(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.productName;
        }

        public static TextView getSpecification(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.specification;
        }

        public static TextView getQuantity(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.quantity;
        }

        public static TextView getPrice(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.price;
        }

        public static TextView getEvaluateButton(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.evaluateButton;
        }

        public static LinearLayout getLineLayout(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.lineLayout;
        }
    }
}
