/*
 * Shows a product's recent purchases as exactly two rows: row 0 displays the product's name and
 * picture, and row 1 holds a nested RecyclerView that lists the purchase records through
 * ProductDetailsRecentPurchasesDetailsListItemAdapter. The data array carries both inputs by
 * position, data[0] the product and data[1] the record list, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all route by those two positions. The context field is
 * replaced by the parent view's context each time a holder is created.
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

public class ProductDetailsRecentPurchasesDetailsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Overwritten in onCreateViewHolder with the parent's context, which onBindViewHolder then
     * uses for image loading and for the nested adapter.
     */
    public Context context;
    public int goodsViewType = 1;
    public int buyViewType = 2;
    /**
     * Must hold at least two entries: index 0 a ProductDetailPmsProduct and index 1 a List of
     * SelProductOrderMemberResultList, or binding fails with a cast or index exception.
     */
    public Object[] data;

    public ProductDetailsRecentPurchasesDetailsListAdapter(Context context, Object[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return goodsViewType;
        } else if (position == 1) {
            return buyViewType;
        }
        // Unreached while getItemCount returns 2, since positions 0 and 1 are both handled above.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at two rows whatever the data, so an empty record list still produces the row 1
        // container with a nested list of zero items.
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        if (viewType == goodsViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_productdetails_recent_purchases_details_product_info, parent, false);
            return new GoodsItemHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_productdetails_recent_purchases_details_product_buy_list, parent, false);
            return new BuyItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsItemHolder) {
            ProductDetailModel.ProductDetailPmsProduct pmsProduct = (ProductDetailModel.ProductDetailPmsProduct) data[0];
            String name = StringUtils.nullToEmpty(pmsProduct.getName());
            String pic = pmsProduct.getPic();

            ((GoodsItemHolder) holder).getNameView().setText(name);
            ImageLoader.getInstance().loadImage(context, ((GoodsItemHolder) holder).getPicView(), pic, R.drawable.bg_defult_proult);
        } else {
            // Unchecked cast: type erasure means only the List itself is checked here, so wrong
            // element types surface later when the nested adapter reads a record.
            List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> records = (List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList>) data[1];

            // A new nested adapter and layout manager are built on every bind of row 1, so a
            // rebind always shows the current data[1].
            ProductDetailsRecentPurchasesDetailsListItemAdapter adapter = new ProductDetailsRecentPurchasesDetailsListItemAdapter(context, records);

            ((BuyItemHolder) holder).getGoodsRecyclerView().setLayoutManager(new LinearLayoutManager(context));
            ((BuyItemHolder) holder).getGoodsRecyclerView().setAdapter(adapter);

            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 商品信息
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public TextView nameView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.tv_produc_pic);
            nameView = itemView.findViewById(R.id.tv_produc_name);
        }

        public ImageView getPicView() {
            return picView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }

    /**
     * 近期购买详情
     */
    class BuyItemHolder extends RecyclerView.ViewHolder {

        public RecyclerView goodsRecyclerView;

        public BuyItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsRecyclerView = itemView.findViewById(R.id.rv_goods);
        }

        public RecyclerView getGoodsRecyclerView() {
            return goodsRecyclerView;
        }
    }
}
