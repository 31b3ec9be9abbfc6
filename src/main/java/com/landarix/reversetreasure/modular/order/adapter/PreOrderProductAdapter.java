/*
 * Binds pre-order goods rows into a RecyclerView. onCreateViewHolder inflates one row layout, and
 * ProductItemHolder looks up its five views once per inflated row. onBindViewHolder then fills
 * those views from the item at the given position. The adapter and the calling screen share one
 * list, so the row count follows whatever that list holds when the RecyclerView asks.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.model.PreOrdersModel;

import java.util.List;

/**
 * Lists the goods of the pre-order on the confirm screen: picture, name, spec, quantity and price.
 * The list is kept by reference; the screen refills it and notifies the adapter.
 */
public class PreOrderProductAdapter extends RecyclerView.Adapter<PreOrderProductAdapter.ProductItemHolder> {

    /**
     * Replaced in onCreateViewHolder by the parent view's context. Image loading and the price
     * string lookup in onBindViewHolder then use that context.
     */
    public Context context;
    public List<PreOrdersModel.OrderItemList> items;

    /**
     * items must not be null. getItemCount calls size on it with no check.
     */
    public PreOrderProductAdapter(Context context, List<PreOrdersModel.OrderItemList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ProductItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Overwrites the constructor's context before inflating. Every later bind uses this
        // context rather than the one passed in.
        context = viewGroup.getContext();
        return new ProductItemHolder(LayoutInflater.from(context).inflate(R.layout.item_pre_order_product, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductItemHolder viewHolder, int position) {
        // Leaves the recycled row's views untouched when there is nothing to bind, so they keep
        // whatever they showed before.
        if (items == null || items.isEmpty()) {
            return;
        }
        PreOrdersModel.OrderItemList item = items.get(position);
        // Each text goes through StringUtils.nullToEmpty before it is concatenated below.
        String productName = StringUtils.nullToEmpty(item.getProductName());
        String sp1 = StringUtils.nullToEmpty(item.getSp1());
        String sp2 = StringUtils.nullToEmpty(item.getSp2());
        String quantity = StringUtils.nullToEmpty(item.getProductQuantity());
        String price = StringUtils.nullToEmpty(item.getProductPrice());

        // The drawable passed here is the default image argument for rows whose picture can't be
        // shown.
        ImageLoader.getInstance().loadImage(context, viewHolder.productImage, item.getProductPic(), R.drawable.bg_defult_proult);
        viewHolder.productName.setText(productName);
        // The two spec parts are joined with no separator. For example, sp1 "Red" and sp2 "L" show
        // as "RedL".
        viewHolder.specification.setText(sp1 + sp2);
        // Adds a fixed prefix before the quantity. A quantity of "2" shows as 数量  x2.
        viewHolder.quantity.setText("数量  x" + quantity);
        // The rmb_no string resource is prepended to the raw price text with nothing between them.
        viewHolder.price.setText(context.getString(R.string.rmb_no) + price);
    }

    /**
     * Caches the row's views at inflation, so binding a recycled row doesn't repeat the
     * findViewById lookups.
     */
    static class ProductItemHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView quantity;
        public TextView price;

        public ProductItemHolder(@NonNull View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.iv_product_pic);
            productName = itemView.findViewById(R.id.tv_produc_name);
            specification = itemView.findViewById(R.id.tv_specifications);
            quantity = itemView.findViewById(R.id.tv_quantity);
            price = itemView.findViewById(R.id.tv_price);
        }
    }
}
