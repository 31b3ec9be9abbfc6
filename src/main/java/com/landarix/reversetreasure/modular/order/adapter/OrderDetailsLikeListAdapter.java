/*
 * Binds a list of suggested products into cards, each showing either an auction layout or a
 * discount-price layout depending on whether saleType is "1". onCreateViewHolder always builds a
 * GoodsItemHolder from item_product_like_list. onBindViewHolder casts to that holder, sets
 * mirrored side margins by position parity, fills the name, picture and prices for the chosen
 * layout, and wires a tap to Utils.openProductDetails with the product's saleType and id.
 */
package com.landarix.reversetreasure.modular.order.adapter;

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
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

/**
 * 你 是否也喜欢
 */
public class OrderDetailsLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the parent's context in onCreateViewHolder. It is then used for string
     * resources, image loading and the click handler.
     */
    public Context context;
    /**
     * Kept by reference, and getItemCount calls products.size() directly, so the list must be
     * non-null once the adapter is attached.
     */
    public List<LikeProductModel.LikeProductData> products;

    public OrderDetailsLikeListAdapter(Context context, List<LikeProductModel.LikeProductData> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns before any view is touched when the list is null or empty.
        if (null == products || products.isEmpty()) {
            return;
        }

        // The cast holds because onCreateViewHolder returns only GoodsItemHolder.
        GoodsItemHolder goodsItemHolder = (GoodsItemHolder) holder;
        // Edits the LayoutParams object already attached to the card background, which requires
        // ll_bg to sit in a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) GoodsItemHolder.getBackground(goodsItemHolder).getLayoutParams();

        // Odd positions get left 5 and right 30, and even positions get the mirror image, so
        // position 4 gets left 30 and right 5. These margin fields are in pixels.
        if (position % 2 == 1) {
            linearLayoutParams.leftMargin = 5;
            linearLayoutParams.rightMargin = 30;
        } else {
            linearLayoutParams.leftMargin = 30;
            linearLayoutParams.rightMargin = 5;
        }

        final LikeProductModel.LikeProductData data = products.get(position);
        final String id = data.getId();
        // saleType skips nullToEmpty, so a null saleType falls to the non-auction branch below.
        final String saleType = data.getSaleType();
        String name = StringUtils.nullToEmpty(data.getName()); // 商品名称
        String originalPrice = StringUtils.nullToEmpty(data.getOriginalPrice()); // 市场价
        String price = StringUtils.nullToEmpty(data.getPrice()); // 逸口价
        String discountedPrice = StringUtils.nullToEmpty(data.getDiscountedPrice()); // vip 价格
        String memberDiscountPic = StringUtils.nullToEmpty(data.getMemberDiscountPic()); // vip 会员图标
        // pic skips nullToEmpty and reaches the image loader unchanged.
        String pic = data.getPic(); // 图片

        GoodsItemHolder.getProductName(goodsItemHolder).setText(name);

        // Each branch sets visibility on both the auction and discount layouts, so a recycled card
        // shows only what fits the current product.
        if ("1".equals(saleType)) { //拍卖
            GoodsItemHolder.getPriceName(goodsItemHolder).setVisibility(View.VISIBLE);
            // For auction items the market value is the literal "???", not a value from the model.
            GoodsItemHolder.getMarketValue(goodsItemHolder).setText("???");
            // official_price is used as a format string with originalPrice as its one argument.
            GoodsItemHolder.getOfficialPrice(goodsItemHolder).setText(String.format(context.getString(R.string.official_price), originalPrice));
            GoodsItemHolder.getAuctionLayout(goodsItemHolder).setVisibility(View.VISIBLE);
            GoodsItemHolder.getDiscountLayout(goodsItemHolder).setVisibility(View.GONE);
        } else {
            GoodsItemHolder.getPriceName(goodsItemHolder).setVisibility(View.GONE);
            GoodsItemHolder.getAuctionLayout(goodsItemHolder).setVisibility(View.GONE);
            GoodsItemHolder.getDiscountLayout(goodsItemHolder).setVisibility(View.VISIBLE);

            GoodsItemHolder.getYikouPrice(goodsItemHolder).setText(context.getString(R.string.rmb_no) + price);

            GoodsItemHolder.getMarketPrice(goodsItemHolder).setText(context.getString(R.string.rmb_no) + originalPrice);
            // setFlags replaces the paint's whole flag set with strike-through alone, so
            // anti-aliasing is switched back on afterwards. Swapping the two lines would lose it.
            GoodsItemHolder.getMarketPrice(goodsItemHolder).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            GoodsItemHolder.getMarketPrice(goodsItemHolder).getPaint().setAntiAlias(true);//去掉锯齿

            // The span covers index 0 to 1 only, so everything after the first character keeps
            // full size, decimals included. With a one-character rmb_no and "99.50", only the
            // symbol is drawn at 80%.
            String price1 =  context.getString(R.string.rmb_no) + discountedPrice;
            SpannableString priceText =  new SpannableString(price1);
            priceText.setSpan(new RelativeSizeSpan(0.8f),0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            GoodsItemHolder.getVipPrice(goodsItemHolder).setText(priceText);
            // The VIP badge is loaded only in the discount branch, from memberDiscountPic, with 0
            // as the last argument.
            ImageLoader.getInstance().loadImage(context, GoodsItemHolder.getVipIcon(goodsItemHolder), memberDiscountPic, 0);
        }

        // The product picture is loaded in both branches, with the bg_defult_proult drawable as
        // the last argument.
        ImageLoader.getInstance().loadImage(context, GoodsItemHolder.getPicture(goodsItemHolder), pic, R.drawable.bg_defult_proult);

        // The listener captures this card's saleType and id, and each bind replaces it, so a
        // recycled card opens the product it now shows.
        goodsItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Overwrites the shared context field with the parent's context before inflating the card.
        context = viewGroup.getContext();

        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_like_list, viewGroup, false));
    }

    class NotingItemHolder extends RecyclerView.ViewHolder {

        protected NotingItemHolder() {
            super(null);
        }
    }

    /**
     * Looks up the card views once by id; each static getter takes a holder and returns one of its
     * fields.
     */
    static class GoodsItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout background;
        public ImageView picture;
        public PingFangSCRegularTextView productName; // 商品名称
        public PingFangSCRegularTextView officialPrice; // 一口价 ／ 拍卖指导价格
        public PingFangSCRegularTextView marketValue; // 市值
        public TextView priceName; // 价格名称

        // 拍卖相关显示
        public LinearLayout auctionLayout; // 拍卖相关
        public LinearLayout discountLayout; // 折扣相关
        public TextView yikouPrice;    // 逸口价格
        public TextView marketPrice; // 市场价
        public TextView vipPrice;
        public ImageView vipIcon; // vip 标价

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.ll_bg);
            productName = itemView.findViewById(R.id.tv_produc_name);
            officialPrice = itemView.findViewById(R.id.tv_official_price);
            marketValue = itemView.findViewById(R.id.tv_market_value);
            picture = itemView.findViewById(R.id.iv_pic);
            priceName = itemView.findViewById(R.id.tv_price_name);
            auctionLayout = itemView.findViewById(R.id.ll_nipai);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            yikouPrice = itemView.findViewById(R.id.tv_yikou_price);
            marketPrice = itemView.findViewById(R.id.tv_market_price);
            vipPrice = itemView.findViewById(R.id.tv_vip_price);
            vipIcon = itemView.findViewById(R.id.iv_vip_price_ic);
        }

        public static LinearLayout getBackground(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.background;
        }


        public static PingFangSCRegularTextView getProductName(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.productName;
        }

        public static ImageView getVipIcon(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.vipIcon;
        }

        public static ImageView getPicture(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.picture;
        }

        public static TextView getPriceName(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.priceName;
        }

        public static PingFangSCRegularTextView getMarketValue(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.marketValue;
        }

        public static PingFangSCRegularTextView getOfficialPrice(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.officialPrice;
        }


        public static LinearLayout getAuctionLayout(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.auctionLayout;
        }

        public static LinearLayout getDiscountLayout(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.discountLayout;
        }

        public static TextView getYikouPrice(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.yikouPrice;
        }

        public static TextView getMarketPrice(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.marketPrice;
        }

        public static TextView getVipPrice(GoodsItemHolder goodsItemHolder) {
            return goodsItemHolder.vipPrice;
        }
    }
}
