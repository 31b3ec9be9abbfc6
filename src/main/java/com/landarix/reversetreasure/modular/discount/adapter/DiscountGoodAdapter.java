/*
 * Shows products from the same model list using the item_discount_goods layout. This adapter fills
 * only the name, a formatted buyout price, a market value line and the picture. The adapter has no
 * constructor arguments, so the caller must assign the public items field before the RecyclerView
 * first calls getItemCount. The context is taken from the parent in onCreateViewHolder, and
 * binding uses it for resources, image loading and the click that opens product details by sale
 * type and id.
 */
package com.landarix.reversetreasure.modular.discount.adapter;

import android.content.Context;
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
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

public class DiscountGoodAdapter extends RecyclerView.Adapter<DiscountGoodAdapter.GoodsItemHolder> {
    public List<ProductByHotModel.ListData> items;
    public Context context;

    /**
     * Sets nothing. If items is still null when getItemCount runs, a NullPointerException is
     * thrown.
     */
    public DiscountGoodAdapter() {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {

        // Same parity rule as the other adapter. Position 1 gets left 5 and right 30. Position 0
        // gets left 30 and right 5.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        if (position % 2 == 1) {
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 30;
        } else {
            layoutParams.leftMargin = 30;
            layoutParams.rightMargin = 5;
        }


        ProductByHotModel.ListData listData = items.get(position);

        final String saleType = listData.getSaleType();
        final String id = listData.getId();

        String productName = StringUtils.nullToEmpty(listData.getName());
        String officialPrice = StringUtils.nullToEmpty(listData.getOriginalPrice());
        String marketValue = StringUtils.nullToEmpty(listData.getPrice());
        String picView = listData.getPic();

        // Hidden on every bind so that recycled rows never show the price label.
        holder.priceName.setVisibility(View.GONE);


        holder.productName.setText(productName);
        // The buyout_price resource is used as a format string, with the original price as its
        // only argument.
        holder.officialPrice.setText(String.format(context.getString(R.string.buyout_price), officialPrice));
        // Builds the text as the yikoujia label, then the rmb_no prefix, then the price from
        // getPrice.
        holder.marketValue.setText(context.getString(R.string.yikoujia) + context.getString(R.string.rmb_no) + marketValue);
        ImageLoader.getInstance().loadImage(context, holder.picView, picView, R.drawable.bg_defult_proult);
        // The listener captures this row's saleType and id, and it is replaced on each bind so
        // recycled rows stay correct.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
    }


    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Later binds depend on this assignment, because context has no other source in this
        // class.
        this.context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_goods, parent, false));
    }


    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public PingFangSCRegularTextView productName;
        public PingFangSCRegularTextView officialPrice;
        public PingFangSCRegularTextView marketValue;

        public LinearLayout bgLayout;
        public TextView priceName;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.ll_bg);
            priceName = itemView.findViewById(R.id.tv_price_name);
            productName = itemView.findViewById(R.id.tv_produc_name);
            officialPrice = itemView.findViewById(R.id.tv_official_price);
            marketValue = itemView.findViewById(R.id.tv_market_value);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }
}
