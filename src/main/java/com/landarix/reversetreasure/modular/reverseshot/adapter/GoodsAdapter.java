/*
 * Shows a list of hot products as RecyclerView rows, with one row for each element of goods.
 * RecyclerView first calls onCreateViewHolder, which inflates the row and stores the parent's
 * context in the shared context field. It then calls onBindViewHolder, which uses that context to
 * format text, load images and open product details on click. There is no constructor, so goods
 * must be assigned from outside before the adapter is attached, because getItemCount reads its
 * size directly.
 */
package com.landarix.reversetreasure.modular.reverseshot.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easy.component.component.CustomRoundAngleImageView;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsItemHolder> {

    /**
     * Each call to onCreateViewHolder overwrites this, and bound rows and click handlers use the
     * last value stored.
     */
    public Context context;
    public List<ProductByHotModel.ListData> goods;

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        // Margins alternate by position and are written into the row's existing params in raw
        // pixels: position 3 gets left 5 and right 30, and position 0 gets left 30 and right 5.
        if (position % 2 == 1) {
            layoutParams.leftMargin=5;
            layoutParams.rightMargin=30;
        } else {
            layoutParams.leftMargin=30;
            layoutParams.rightMargin=5;
        }

        ProductByHotModel.ListData listData = goods.get(position);
        String saleType = listData.getSaleType();
        String id = listData.getId();
        // Only the fields shown as text pass through nullToEmpty; saleType, id and pic are used as
        // returned.
        String attentionCount = StringUtils.nullToEmpty(listData.getAttentionCount());
        String name = StringUtils.nullToEmpty(listData.getName());
        String originalPrice = StringUtils.nullToEmpty(listData.getOriginalPrice());
        String pic = listData.getPic();

        // The attention count is inserted into the number_concerns string template through
        // String.format.
        holder.concernsText.setText(String.format(context.getString(R.string.number_concerns), attentionCount));
        holder.nameText.setText(name);
        holder.priceText.setText(String.format(context.getString(R.string.official_price), originalPrice));
        holder.marketValueText.setText("???");
        ImageLoader.getInstance().loadImage(context, holder.picImage, pic, R.drawable.bg_defult_proult);
        // A new listener is set on every bind, so a recycled row opens the product now at its
        // position; it captures this bind's saleType and id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
        // The hot badge comes from a drawable resource and is loaded again on every bind.
        ImageLoader.getInstance().loadResourceImage(context, holder.hotImage, R.drawable.ic_hot_new3, 0);
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The stored context is replaced before inflating, so later binds format strings with the
        // parent's context.
        context = parent.getContext();
        return new GoodsItemHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.item_reverseshot_goods, parent, false)
        );
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout bgLayout;
        public CustomRoundAngleImageView hotImage;
        public PingFangSCRegularTextView concernsText, nameText, priceText, marketValueText;
        public ImageView picImage;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.ll_bg);
            hotImage = itemView.findViewById(R.id.iv_hot);
            concernsText = itemView.findViewById(R.id.tv_number_concerns);
            nameText = itemView.findViewById(R.id.tv_produc_name);
            priceText = itemView.findViewById(R.id.tv_official_price);
            marketValueText = itemView.findViewById(R.id.tv_market_value);
            picImage = itemView.findViewById(R.id.iv_pic);
        }
    }
}
