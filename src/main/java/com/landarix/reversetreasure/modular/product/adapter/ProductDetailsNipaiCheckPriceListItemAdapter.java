/*
 * Lists pay records for the nested list built by ProductDetailsNipaiCheckListAdapter, one row per
 * entry with a round avatar, a nickname and an elapsed-time text. It only reads the list it is
 * given and raises no click events.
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

public class ProductDetailsNipaiCheckPriceListItemAdapter extends RecyclerView.Adapter<ProductDetailsNipaiCheckPriceListItemAdapter.GoodsItemHolder> {
    
    public Context context;
    /**
     * Backing rows; the constructor keeps the list object it is given, and its size is the item
     * count.
     */
    public List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> payList;

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Returns without touching the row's views when the list is null or empty.
        if (payList == null|| payList.isEmpty()) {
            return;
        }

        ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList payInfo = payList.get(position);

        // The time and nickname are made non-null for the text views. The icon URL goes to the
        // image loader as is, together with a default header drawable.
        String distanceNowTime = StringUtils.nullToEmpty(payInfo.getDistanceNowTime());
        String nickName = StringUtils.nullToEmpty(payInfo.getMemberNickName());
        String headIcon = payInfo.getIcon();

        holder.timeView.setText(distanceNowTime);
        holder.nickNameView.setText(nickName);

        ImageLoader.getInstance().loadCircleImage(context, holder.avatarView, headIcon, R.drawable.bg_defult_header);
    }

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten with the parent's context before inflating.
        context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_nipai_check_price_list, parent, false));
    }

    public ProductDetailsNipaiCheckPriceListItemAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> payList) {
        this.context = context;
        this.payList = payList;
    }

    /**
     * Looks up the avatar, nickname and time views of item_product_details_nipai_check_price_list
     * once.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nickNameView;
        public TextView timeView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_header);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

}
