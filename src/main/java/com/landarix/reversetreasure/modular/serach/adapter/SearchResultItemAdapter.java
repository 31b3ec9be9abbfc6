/*
 * Binds each search result product into a card for a two-column grid and picks one of two price
 * layouts by sale type. onBindViewHolder sets the card's side margins from the column parity and
 * fills in the name and picture. It then shows either the official price block (sale type "1") or
 * the discount block, which holds the buy-now price, a struck-through market price and a member
 * price with shrunk decimals. Tapping a card hands its sale type and id to
 * Utils.openProductDetails. The context used for strings and image loading is replaced with the
 * parent's in onCreateViewHolder.
 */
package com.landarix.reversetreasure.modular.serach.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class SearchResultItemAdapter extends RecyclerView.Adapter<SearchResultItemAdapter.GoodsItemHolder> {
    public Context context;
    public List<ProductByHotModel.ListData> items;

    public SearchResultItemAdapter(Context context,List<ProductByHotModel.ListData> items){
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Binding reads string resources and loads images through this field, so it takes the
        // parent's context before any bind runs.
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_discount_goods,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // The margins are written into the existing params object returned by getLayoutParams. The
        // cast requires the card's parent to give it LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.bgLayout.getLayoutParams();
        // In the two-column grid set up by SearchResultAdapter, odd positions form the right
        // column and get the wide right margin, while even positions form the left column and get
        // the wide left margin. For example, position 3 gets left 5 and right 30 pixels, and
        // position 4 gets left 30 and right 5.
        if(position%2 == 1){
            params.leftMargin = 5;
            params.rightMargin = 30;
        }else {
            params.leftMargin = 30;
            params.rightMargin = 5;
        }
        ProductByHotModel.ListData data = items.get(position);
        final String id = data.getId();
        final String saleType = data.getSaleType();
        String productName = StringUtils.nullToEmpty(data.getName());
        String marketPice = StringUtils.nullToEmpty(data.getOriginalPrice());
        String yikouPice = StringUtils.nullToEmpty(data.getPrice());
        String vipPrice = StringUtils.nullToEmpty(data.getDiscountedPrice());
        String vipIcon = StringUtils.nullToEmpty(data.getMemberDiscountPic());
        String picUrl = data.getPic();
        holder.productName.setText(productName);
        // Sale type "1" shows the price label and the official price block and hides the discount
        // block. Any other value, null included, does the reverse.
        if ("1".equals(saleType)) {
            holder.priceName.setVisibility(View.VISIBLE);
            holder.marketValue.setText("???");
            // The official_price string resource is used as a format pattern, with the market
            // price as its argument.
            holder.officialPrice.setText(String.format(context.getString(R.string.official_price),marketPice));
            holder.nipaiLayout.setVisibility(View.VISIBLE);
            holder.discountLayout.setVisibility(View.GONE);
        } else {
            holder.priceName.setVisibility(View.GONE);
            holder.nipaiLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.yikouPrice.setText(context.getString(R.string.rmb_no) + yikouPice);
            holder.marketPrice.setText(context.getString(R.string.rmb_no) + marketPice);
            // setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
            // to be switched back on after it.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.marketPrice.getPaint().setAntiAlias(true);//抗锯齿
            // The first character and every character after the first "." are drawn at 80% size.
            // For a price ending in "12.50", "12." stays full size and "50" shrinks. With no ".",
            // only the first character shrinks.
            String price = context.getString(R.string.rmb_no)+vipPrice;
            SpannableString spannableString = new SpannableString(price);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (price.contains(".")) {
                spannableString.setSpan(new RelativeSizeSpan(0.8f), price.indexOf(".") + 1, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.vipPrice.setText(spannableString);
            ImageLoader.getInstance().loadImage(context, holder.vipPriceIcon, vipIcon, 0);
        }
        ImageLoader.getInstance().loadImage(context, holder.picView, picUrl, R.drawable.bg_defult_proult);
        // id and the sale type are final locals, so the anonymous handler captures the values for
        // this position.
        final String finalSaleType = saleType;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openProductDetails(context, finalSaleType, id);
            }
        });
    }

    /**
     * Every view of the card is looked up once; binding shows either the nipai layout or the
     * discount layout and hides the other.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout bgLayout;
        public PingFangSCRegularTextView productName;//商品标题
        public PingFangSCRegularTextView officialPrice;//官方建议价
        public PingFangSCRegularTextView marketValue;//市场价值范围
        public ImageView picView;//商品图片
        public TextView priceName;

        public LinearLayout nipaiLayout;
        public LinearLayout discountLayout;

        public TextView yikouPrice;//一口价
        public TextView marketPrice;//市场价
        public TextView vipPrice;//vip价格
        public ImageView vipPriceIcon;//vip价格图标
        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.ll_bg);
            productName = itemView.findViewById(R.id.tv_produc_name);
            officialPrice = itemView.findViewById(R.id.tv_official_price);
            marketValue = itemView.findViewById(R.id.tv_market_value);
            picView = itemView.findViewById(R.id.iv_pic);
            priceName = itemView.findViewById(R.id.tv_price_name);

            nipaiLayout = itemView.findViewById(R.id.ll_nipai);
            discountLayout = itemView.findViewById(R.id.ll_discount);

            yikouPrice = itemView.findViewById(R.id.tv_yikou_price);
            marketPrice = itemView.findViewById(R.id.tv_market_price);
            vipPrice = itemView.findViewById(R.id.tv_vip_price);
            vipPriceIcon = itemView.findViewById(R.id.iv_vip_price_ic);
        }
    }
}
