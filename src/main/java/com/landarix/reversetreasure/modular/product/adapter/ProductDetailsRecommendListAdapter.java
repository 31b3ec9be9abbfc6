/*
 * Fills recommended-product cards from a list, choosing between an auction price layout and a
 * discount price layout by each product's saleType, and opens the product's details when a card is
 * tapped. The constructor stores the list, and onCreateViewHolder inflates
 * item_product_details_recommend_list into a GoodsItemHolder. onBindViewHolder sets the card's
 * side margins by position, fills the name, prices and pictures, and installs the click listener.
 * The context field is swapped for the parent view's context whenever a holder is created, and
 * binding uses it for string resources and image loading.
 */
package com.landarix.reversetreasure.modular.product.adapter;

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
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

/**
 * 推荐商品
 */
public class ProductDetailsRecommendListAdapter extends RecyclerView.Adapter<ProductDetailsRecommendListAdapter.GoodsItemHolder> {

    public Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    public List<ProductDetailModel.ProductDetailPmsProduct.ProductHotProduct> products;

    public ProductDetailsRecommendListAdapter(Context context, List<ProductDetailModel.ProductDetailPmsProduct.ProductHotProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_details_recommend_list, parent, false);
        return new GoodsItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Edits the root's existing LayoutParams in place, and the cast requires them to be
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getBackgroundLayout().getLayoutParams();
        // Parity mirrors the margins: position 0 gets left 30 and right 5, position 1 gets left 5
        // and right 30, and the pattern repeats; the values are in pixels.
        if (position % 2 == 1) {
            params.leftMargin = 5;
            params.rightMargin = 30;
        } else {
            params.leftMargin = 30;
            params.rightMargin = 5;
        }


        ProductDetailModel.ProductDetailPmsProduct.ProductHotProduct product = products.get(position);
        // Kept in locals so the anonymous click listener can capture them; each bind captures the
        // values for the current position.
        String id = product.getId();
        String saleType = product.getSaleType();
        String name = StringUtils.nullToEmpty(product.getName());
        String originalPrice = StringUtils.nullToEmpty(product.getOriginalPrice());
        String price = StringUtils.nullToEmpty(product.getPrice());
        String vipPrice = StringUtils.nullToEmpty(product.getDiscountedPrice());
        String vipPriceIcon = StringUtils.nullToEmpty(product.getMemberDiscountPic());
        String picUrl = product.getPic();

        holder.getNameView().setText(name);
        //saleType 为 "1" 时显示 ll_nipai，否则显示 ll_discount
        if ("1".equals(saleType)) {
            // Besides swapping layouts, this branch reveals the price label and builds the
            // official price by formatting originalPrice into the official_price resource.
            holder.getPriceNameView().setVisibility(View.VISIBLE);
            holder.getMarketValueView().setText("???");
            holder.getOfficialPriceView().setText(String.format(context.getString(R.string.official_price), originalPrice));
            holder.getAuctionLayout().setVisibility(View.VISIBLE);
            holder.getDiscountLayout().setVisibility(View.GONE);
        } else {
            // Every other saleType, including null, takes this branch and hides the price label,
            // so a recycled auction card does not keep it.
            holder.getPriceNameView().setVisibility(View.GONE);
            holder.getAuctionLayout().setVisibility(View.GONE);
            holder.getDiscountLayout().setVisibility(View.VISIBLE);
            // The plain price and the crossed-out original price both carry the rmb_no prefix.
            holder.getYikouPriceView().setText(context.getString(R.string.rmb_no) + price);
            holder.getMarketPriceView().setText(context.getString(R.string.rmb_no) + originalPrice);
            // setFlags replaces all paint flags with the strike-through flag, which drops
            // anti-aliasing; the next line turns it back on.
            holder.getMarketPriceView().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.getMarketPriceView().getPaint().setAntiAlias(true);
            String vipPrices = context.getString(R.string.rmb_no) + vipPrice;
            // The member price is built as rmb_no plus discountedPrice, and parts of it are then
            // shrunk to 80% with RelativeSizeSpan.
            SpannableString spannableString = new SpannableString(vipPrices);
            RelativeSizeSpan span1 = new RelativeSizeSpan(0.8f);  //第一个参数：缩放的倍数
            // The span covers index 0 up to but not including 1, which is the first character of
            // the string.
            spannableString.setSpan(span1, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A second span object is needed because setting the same span instance again would
            // move it off the first range.
            RelativeSizeSpan span2 = new RelativeSizeSpan(0.8f);  //第一个参数：缩放的倍数
            // Shrinks everything after the first '.'. For example, with "12.50" after the prefix,
            // "12" stays full size and "50" drops to 0.8. With no '.', only the prefix shrinks.
            if (vipPrices.contains(".")) {
                spannableString.setSpan(span2, vipPrices.indexOf(".") + 1, vipPrices.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.getVipPriceView().setText(spannableString);
            // The member discount icon URL is loaded with 0 as the drawable argument.
            ImageLoader.getInstance().loadImage(context, holder.getVipPriceIcon(), vipPriceIcon, 0);
        }

        // The product picture loads in both branches, with bg_defult_proult as the drawable
        // argument.
        ImageLoader.getInstance().loadImage(context, holder.getPicView(), picUrl, R.drawable.bg_defult_proult);

        // A new listener is set on every bind, replacing the one from the holder's previous
        // position, and it passes context, saleType and id to Utils.openProductDetails.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
    }

    /**
     * Looks up every view once when the holder is created, so bind only sets content; ll_nipai and
     * ll_discount are the two price layouts that bind toggles.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout backgroundLayout;

        public PingFangSCRegularTextView nameView;
        public ImageView picView;
        public TextView priceNameView;
        public PingFangSCRegularTextView marketValueView; //市场价
        public PingFangSCRegularTextView officialPriceView;


        public LinearLayout auctionLayout;
        public LinearLayout discountLayout;
        public TextView yikouPriceView;
        public TextView marketPriceView;
        public TextView vipPriceView;
        public ImageView vipPriceIcon;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            backgroundLayout = itemView.findViewById(R.id.ll_bg);
            nameView = itemView.findViewById(R.id.tv_produc_name);
            officialPriceView = itemView.findViewById(R.id.tv_official_price);
            marketValueView = itemView.findViewById(R.id.tv_market_value);
            picView = itemView.findViewById(R.id.iv_pic);
            priceNameView = itemView.findViewById(R.id.tv_price_name);

            auctionLayout = itemView.findViewById(R.id.ll_nipai);
            discountLayout = itemView.findViewById(R.id.ll_discount);
            yikouPriceView = itemView.findViewById(R.id.tv_yikou_price);
            marketPriceView = itemView.findViewById(R.id.tv_market_price);
            vipPriceView = itemView.findViewById(R.id.tv_vip_price);
            vipPriceIcon = itemView.findViewById(R.id.iv_vip_price_ic);
        }

        public LinearLayout getBackgroundLayout() {
            return backgroundLayout;
        }

        public PingFangSCRegularTextView getNameView() {
            return nameView;
        }

        public ImageView getVipPriceIcon() {
            return vipPriceIcon;
        }

        public ImageView getPicView() {
            return picView;
        }

        public TextView getPriceNameView() {
            return priceNameView;
        }

        public PingFangSCRegularTextView getMarketValueView() {
            return marketValueView;
        }

        public PingFangSCRegularTextView getOfficialPriceView() {
            return officialPriceView;
        }

        public LinearLayout getAuctionLayout() {
            return auctionLayout;
        }

        public LinearLayout getDiscountLayout() {
            return discountLayout;
        }

        public TextView getYikouPriceView() {
            return yikouPriceView;
        }

        public TextView getMarketPriceView() {
            return marketPriceView;
        }

        public TextView getVipPriceView() {
            return vipPriceView;
        }
    }
}
