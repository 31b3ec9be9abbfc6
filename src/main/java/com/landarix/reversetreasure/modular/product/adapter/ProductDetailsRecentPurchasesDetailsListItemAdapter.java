/*
 * Renders each recent purchase record as one row with the buyer's avatar, nickname, price and
 * relative time. The record list comes in through the constructor. getItemCount reports its size,
 * and onCreateViewHolder inflates item_product_details_price_record_list into a GoodsItemHolder
 * that caches the four views. onBindViewHolder fills those views from the record at that position,
 * and a null list is treated as empty.
 */
package com.landarix.reversetreasure.modular.product.adapter;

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
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;

import java.util.List;

/**
 *最近购买列表
 */
public class ProductDetailsRecentPurchasesDetailsListItemAdapter extends RecyclerView.Adapter<ProductDetailsRecentPurchasesDetailsListItemAdapter.GoodsItemHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder; onBindViewHolder reads it for the
     * price string resource and for image loading.
     */
    public Context context;
    public List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> records;

    public ProductDetailsRecentPurchasesDetailsListItemAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView has no position to bind.
        return records == null ? 0 : records.size();
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_details_price_record_list, parent, false);
        return new GoodsItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Returns before records.get, which would throw on a null or empty list.
        if (records == null || records.isEmpty()) {
            return;
        }
        ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList resultList = records.get(position);
        // Text fields pass through StringUtils.nullToEmpty before display, while the icon URL goes
        // to the image loader unchanged.
        String timeStr = StringUtils.nullToEmpty(resultList.getDistanceNowTime());
        String name = StringUtils.nullToEmpty(resultList.getMemberNickName());
        String price = StringUtils.nullToEmpty(resultList.getPrice());
        String header = resultList.getIcon();

        holder.getTimeView().setText(timeStr);
        holder.getNickNameView().setText(name);
        // The price is shown as the rmb_no string resource followed by the raw price text; for
        // example, price "99" yields that prefix and then "99".
        holder.getPriceView().setText(context.getString(R.string.rmb_no) + price);
        // loadCircleImage receives bg_defult_header as its drawable argument alongside the icon
        // URL.
        ImageLoader.getInstance().loadCircleImage(context, holder.getHeaderImage(), header, R.drawable.bg_defult_header);
    }

    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView headerImage;
        public TextView nickNameView;
        public TextView priceView;
        public TextView timeView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.iv_header);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            priceView = itemView.findViewById(R.id.tv_price);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public TextView getTimeView() {
            return timeView;
        }

        public TextView getNickNameView() {
            return nickNameView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public ImageView getHeaderImage() {
            return headerImage;
        }
    }
}
