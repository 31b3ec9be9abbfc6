/*
 * Lists pay records as rows of a time plus a sentence built from the member's nickname and a fixed
 * suffix. The entry at index 0 is drawn in the darker color resource, and every later row uses the
 * lighter one. The adapter only reads the list it is given and raises no events.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

public class ProductDetailsPriceRecordAdapter extends RecyclerView.Adapter<ProductDetailsPriceRecordAdapter.GoodsItemHolder> {

    public Context context;
    /**
     * Backing rows; the constructor keeps the list object it is given, and getItemCount reads its
     * size directly.
     */
    public List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> payList;

    @Override
    public int getItemCount() {
        return payList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Returns without touching the row's views when the list is null or empty.
        if (payList == null || payList.isEmpty()) {
            return;
        }

        ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList payInfo = payList.get(position);

        String distanceNowTime = StringUtils.nullToEmpty(payInfo.getDistanceNowTime());
        // nullToEmpty runs before the concatenation, so a null nickname becomes an empty string
        // followed by the suffix.
        String nickName = StringUtils.nullToEmpty(payInfo.getMemberNickName()) + "查看了" + "价格";

        // Both text views receive non-null strings, because the time is passed through nullToEmpty
        // and the title is built by concatenation.
        holder.timeView.setText(distanceNowTime);
        holder.titleView.setText(nickName);

        // Both branches set both colors because holders are recycled. A holder that once showed
        // row 0 would otherwise keep the dark color at another position.
        if (position == 0) {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
        } else {
            holder.timeView.setTextColor(ContextCompat.getColor(context, R.color.color_909399));
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.color_909399));
        }

    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten with the parent's context before inflating; the color lookups
        // during binding use it.
        context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_price_record, parent, false));
    }

    public ProductDetailsPriceRecordAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.ProductOmsNipaiPayList> payList) {
        this.context = context;
        this.payList = payList;
    }

    /**
     * Looks up the time and title views of item_product_details_price_record once.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public PingFangSCRegularTextView timeView;
        public PingFangSCRegularTextView titleView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

}
