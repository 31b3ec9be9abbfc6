/*
 * Shows a fixed two-row list: the product's name and picture on top, then a nested vertical list
 * of pay records below. The constructor's Object array carries both parts untyped, with element 0
 * holding the product and element 1 the pay list, and the casts during binding rely on that order.
 * The row type comes from the position, the holder class comes from the type, and binding branches
 * on the holder class, so these three steps must stay in step.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;

import java.util.List;

public class ProductDetailsNipaiCheckListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Must hold a ProductDetailPmsProduct at index 0 and a List of ProductOmsNipaiPayList at index
     * 1; other content fails with ClassCastException when the row is bound.
     */
    public Object[] data;
    /**
     * Type ids returned by getItemViewType and compared in onCreateViewHolder.
     */
    public int viewTypeGoods = 1;
    public int viewTypeBuy = 2;

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 1 (product) and position 1 to type 2 (pay list). Because
        // getItemCount is fixed at 2, no other position is requested.
        if (position == 0) {
            return viewTypeGoods;
        } else if (position == 1){
            return viewTypeBuy;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, so any holder that is not a GoodsItemHolder is bound as
        // the pay-list row.
        if (holder instanceof GoodsItemHolder) {
            ProductDetailModel.ProductDetailPmsProduct goodsInfo = (ProductDetailModel.ProductDetailPmsProduct) data[0];

            String name = StringUtils.nullToEmpty(goodsInfo.getName());
            String pic = goodsInfo.getPic();

            GoodsItemHolder goodsHolder = (GoodsItemHolder) holder;

            //商品名称
            goodsHolder.nameView.setText(name);

            //商品图片
            ImageLoader.getInstance().loadImage(context, goodsHolder.picView, pic, R.drawable.bg_defult_proult);

        } else {
            // Unchecked cast of the second array slot to the pay-record list.
            List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> payList = (List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList>) data[1];

            // Each bind builds a new inner adapter and layout manager for the nested RecyclerView.
            ProductDetailsNipaiCheckPriceListItemAdapter priceAdapter = new ProductDetailsNipaiCheckPriceListItemAdapter(context, payList);

            BuyItemHolder buyHolder = (BuyItemHolder) holder;

            buyHolder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            buyHolder.recyclerView.setAdapter(priceAdapter);
            priceAdapter.notifyDataSetChanged();

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        // Only viewTypeGoods inflates the product layout; every other type value inflates the
        // pay-list layout.
        if (viewType == viewTypeGoods) {

            return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_productdetails_recent_purchases_details_product_info, parent, false));
        }
        return new BuyItemHolder(LayoutInflater.from(context).inflate(R.layout.item_productdetails_recent_purchases_details_product_buy_list, parent, false));
    }

    @Override
    public int getItemCount() {
        // Fixed at two regardless of the data, matching the two array slots.
        return 2;
    }

    public ProductDetailsNipaiCheckListAdapter(Context context, Object[] data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Holds the product picture and name views of the top row.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public TextView nameView;


        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);

            picView = itemView.findViewById(R.id.tv_produc_pic);
            nameView = itemView.findViewById(R.id.tv_produc_name);

        }
    }

    /**
     * Holds the nested RecyclerView that the pay-list row fills with its inner adapter.
     */
    class BuyItemHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public BuyItemHolder(@NonNull View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rv_goods);
        }
    }

}
