/*
 * Shows a list of discounted products as two-column cards in a RecyclerView. The list is passed to
 * the constructor and read by index during binding. onCreateViewHolder inflates
 * item_discount_goods and replaces the stored context with the parent's context, which
 * onBindViewHolder then uses for string resources, image loading and clicks. Each bind sets the
 * card's side margins, fills in the name, prices, VIP price and icon, loads the picture, and
 * attaches a click that opens the product details for that item's sale type and id.
 */
package com.landarix.reversetreasure.modular.discount.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.GoodsItemHolder> {
    /**
     * Must be non-null before the RecyclerView asks for the item count, because getItemCount reads
     * its size directly.
     */
    public List<ProductByHotModel.ListData> items;
    public Context context;

    public DiscountAdapter(Context context, List<ProductByHotModel.ListData> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {

        // The margins alternate by position, which gives a two-column look. An odd position such
        // as 3 gets left 5 and right 30. An even position such as 4 gets left 30 and right 5.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        if (position % 2 == 1) {
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 30;
        } else {
            layoutParams.leftMargin = 30;
            layoutParams.rightMargin = 5;
        }


        // The position comes from the RecyclerView, so it is always within the bounds of items.
        ProductByHotModel.ListData listData = items.get(position);
        final String saleType = listData.getSaleType();
        final String id = listData.getId();

        // Every text value goes through nullToEmpty so it can be appended without turning into
        // "null". The picture URL is passed to the loader as it is.
        String productName = StringUtils.nullToEmpty(listData.getName());
        String yikouPrice = StringUtils.nullToEmpty(listData.getOriginalPrice());
        String marketPrice = StringUtils.nullToEmpty(listData.getPrice());
        String vipPrice = StringUtils.nullToEmpty(listData.getDiscountedPrice());
        String vipPriceIcon = StringUtils.nullToEmpty(listData.getMemberDiscountPic());
        String picView = listData.getPic();

        // Visibility is set again on every bind, because a recycled holder may still carry states
        // left over from another adapter's use of the same layout.
        holder.nipaiLayout.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.VISIBLE);
        holder.priceName.setVisibility(View.GONE);


        holder.productName.setText(productName);
        // The view named yikouPrice shows getPrice, and the struck-through view below shows
        // getOriginalPrice.
        holder.yikouPrice.setText(context.getString(R.string.rmb_no) + marketPrice);
        holder.marketPrice.setText(context.getString(R.string.rmb_no) + yikouPrice);
        // setFlags replaces all existing paint flags with just the strike-through flag, so
        // anti-aliasing has to be switched back on in the next step.
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        holder.marketPrice.getPaint().setAntiAlias(true); //抗锯齿


        String str = context.getString(R.string.rmb_no) + vipPrice;
        SpannableString spannableString = new SpannableString(str);
        // Shrinks index 0 to 1 to 80% size. This covers the whole prefix only if R.string.rmb_no
        // is a single character.
        spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //开始位置~结束位置
        // Shrinks everything after the first '.', so "X12.50" shrinks "50". With no '.', only the
        // currency symbol shrinks.
        if (str.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.8f), str.indexOf(".") + 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //开始位置~结束位置
        }
        holder.vipPrice.setText(spannableString);
        ImageLoader.getInstance().loadImage(context, holder.vipPriceIcon, vipPriceIcon, 0);


        ImageLoader.getInstance().loadImage(context, holder.picView, picView, R.drawable.bg_defult_proult);
        // The listener is rebuilt on every bind, and it captures the saleType and id of this
        // position. Because of that, a recycled row opens the item it currently shows and not an
        // earlier one.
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
        // The stored context is replaced with the parent view's context. Every later bind uses
        // this context for getString, image loading and openProductDetails.
        this.context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_goods, parent, false));
    }


    /**
     * Finds each child view once, when the row is inflated, so binding does not repeat
     * findViewById calls.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView;
        public PingFangSCRegularTextView productName;
        public PingFangSCRegularTextView officialPrice;
        public PingFangSCRegularTextView marketValue;


        public LinearLayout bgLayout;
        public TextView priceName;

        public LinearLayout nipaiLayout;
        public LinearLayout discountLayout;
        public TextView yikouPrice;
        public TextView marketPrice;
        public TextView vipPrice;
        public ImageView vipPriceIcon;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);


            bgLayout = itemView.findViewById(R.id.ll_bg);

            nipaiLayout = itemView.findViewById(R.id.ll_nipai);
            discountLayout = itemView.findViewById(R.id.ll_discount);

            yikouPrice = itemView.findViewById(R.id.tv_yikou_price);
            marketPrice = itemView.findViewById(R.id.tv_market_price);
            vipPrice = itemView.findViewById(R.id.tv_vip_price);
            vipPriceIcon = itemView.findViewById(R.id.iv_vip_price_ic);


            productName = itemView.findViewById(R.id.tv_produc_name);
            officialPrice = itemView.findViewById(R.id.tv_official_price);
            marketValue = itemView.findViewById(R.id.tv_market_value);

            picView = itemView.findViewById(R.id.iv_pic);
            priceName = itemView.findViewById(R.id.tv_price_name);
        }
    }
}
