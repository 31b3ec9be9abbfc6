/*
 * Lists a product's recent buyers in the same row layout as ProductDetailsPriceRecordAdapter,
 * showing an elapsed time and the buyer's nickname followed by a fixed suffix. Index 0 is drawn in
 * the darker color and every other row in the lighter one. The adapter only reads the list it is
 * given and raises no events.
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

public class ProductDetailsRecentPurchasesAdapter extends RecyclerView.Adapter<ProductDetailsRecentPurchasesAdapter.GoodsItemHolder> {

    public Context context;
    /**
     * Backing rows; the constructor keeps the list object it is given, and getItemCount reads its
     * size directly.
     */
    public List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> memberList;

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Returns without touching the row's views when the list is null or empty.
        if (memberList == null || memberList.isEmpty()) {
            return;
        }

        ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList memberInfo = memberList.get(position);

        // The elapsed-time text is made non-null before it reaches the view.
        String distanceNowTime = StringUtils.nullToEmpty(memberInfo.getDistanceNowTime());
        String nickName = StringUtils.nullToEmpty(memberInfo.getMemberNickName() + "买下了商品");

        holder.timeView.setText(distanceNowTime);
        holder.titleView.setText(nickName);

        // Both branches set both colors because holders are recycled, so a reused holder never
        // carries the first row's dark color to another position.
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

    public ProductDetailsRecentPurchasesAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.SelProductOrderMemberResultList> memberList) {
        this.context = context;
        this.memberList = memberList;
    }

    /**
     * Looks up the time and title views of the shared item_product_details_price_record layout
     * once.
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
