/*
 * Binds each product of the list it is given into a grid cell, and picks one of two price layouts
 * from the item's sale type. Parity of the position sets asymmetric margins so the two columns sit
 * apart. Auction items show the official price line; all others show a fixed price, a
 * struck-through market price and a member price with a smaller decimal part plus its icon.
 * Tapping a cell opens the product details with the item's sale type and id.
 */
package com.landarix.reversetreasure.modular.classify.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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
import com.landarix.reversetreasure.modular.classify.model.ClassifyDetailsModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

/**
 * 分类详情 适配器
 */
public class ClassifyDetailsItemAdapter extends RecyclerView.Adapter<ClassifyDetailsItemAdapter.GoodsItemHolder> {

    /** GoodsItemHolder */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        /** 背景 */
        public LinearLayout container;
        /** 商品名称 */
        public PingFangSCRegularTextView productName;
        /** 官方价 */
        public PingFangSCRegularTextView officialPrice;
        /** 市价 */
        public PingFangSCRegularTextView marketValue;
        /** 图片 */
        public ImageView picture;
        /** 价格 字段 */
        public TextView priceName;
        /**
         * This block is visible only for sale type "1" and hidden otherwise.
         */
        public LinearLayout nipaiLayout;
        /** 折扣类型的UI */
        public LinearLayout discountLayout;
        /**
         * Fixed price, filled only in the discount layout.
         */
        public TextView yikouPrice;
        /**
         * Market price, drawn struck through in the discount layout.
         */
        public TextView marketPrice;
        /**
         * Member price, with its first character and its decimal part drawn smaller.
         */
        public TextView vipPrice;
        /**
         * Filled from memberDiscountPic, only in the discount layout.
         */
        public ImageView vipPriceIcon;

        /**
         * Every id is looked up in item_discount_goods, which onCreateViewHolder inflates.
         */
        public GoodsItemHolder(@NonNull View view) {
            super(view);

            container = (LinearLayout) view.findViewById(R.id.ll_bg);
            productName = (PingFangSCRegularTextView) view.findViewById(R.id.tv_produc_name);
            officialPrice = (PingFangSCRegularTextView) view.findViewById(R.id.tv_official_price);
            marketValue = (PingFangSCRegularTextView) view.findViewById(R.id.tv_market_value);
            picture = (ImageView) view.findViewById(R.id.iv_pic);
            priceName = (TextView) view.findViewById(R.id.tv_price_name);
            nipaiLayout = (LinearLayout) view.findViewById(R.id.ll_nipai);
            discountLayout = (LinearLayout) view.findViewById(R.id.ll_discount);
            yikouPrice = (TextView) view.findViewById(R.id.tv_yikou_price);
            marketPrice = (TextView) view.findViewById(R.id.tv_market_price);
            vipPrice = (TextView) view.findViewById(R.id.tv_vip_price);
            vipPriceIcon = (ImageView) view.findViewById(R.id.iv_vip_price_ic);
        }
    }

    /** 商品数据 */
    public List<ClassifyDetailsModel.CommonPageList> items;

    /** 上下文 */
    public Context context;

    public ClassifyDetailsItemAdapter(Context context, List<ClassifyDetailsModel.CommonPageList> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * 创建ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is used for every later string
        // lookup, image load and click.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_goods, parent, false);
        return new GoodsItemHolder(view);
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        /**
         * 左右间距
         */
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams(); //取控件当前的布局参数
        // In the two-column grid, even positions sit on the left (30 outer, 5 inner) and odd
        // positions on the right (5 inner, 30 outer). The margins are raw pixels and change the
        // holder's existing layout params in place.
        if(position % 2 == 1) {
            linearParams.leftMargin = 5;
            linearParams.rightMargin = 30;
        }else {
            linearParams.leftMargin = 30;
            linearParams.rightMargin = 5;
        }

        // items is the list the caller passed in, and getItemCount returns its size, so position
        // always falls within it.
        ClassifyDetailsModel.CommonPageList item = items.get(position);

        String id = item.getId();   // 商品ID
        String saleType = item.getSaleType();   // 商品类型

        // Null fields become empty strings, so the price texts show only the rmb_no prefix instead
        // of "null".
        String name = StringUtils.nullToEmpty(item.getName());  // 商品名称
        String originalPrice = StringUtils.nullToEmpty(item.getOriginalPrice());    // 原价
        String price = StringUtils.nullToEmpty(item.getPrice());    // 卖出价格
        String discountedPrice = StringUtils.nullToEmpty(item.getDiscountedPrice()); // 优惠后价格
        String memberDiscountPic = StringUtils.nullToEmpty(item.getMemberDiscountPic());    // 会员图标
        String picture = item.getPic();     // 图片

        holder.productName.setText(name);

        // "1" uses the auction layout; every other value, null included, uses the discount layout.
        if("1".equals(saleType)) {   // UI：拍卖
            holder.priceName.setVisibility(View.VISIBLE);

            holder.marketValue.setText("???");
            // official_price is a format string that receives the original price as its one
            // argument.
            holder.officialPrice.setText(String.format(context.getString(R.string.official_price), originalPrice));
            holder.nipaiLayout.setVisibility(View.VISIBLE);
            holder.discountLayout.setVisibility(View.GONE);
        }else {  // UI：折扣
            holder.priceName.setVisibility(View.GONE);
            holder.nipaiLayout.setVisibility(View.GONE);
            holder.discountLayout.setVisibility(View.VISIBLE);

            //设置价格
            holder.yikouPrice.setText(context.getString(R.string.rmb_no) + price);  // 一口价
            holder.marketPrice.setText(context.getString(R.string.rmb_no) + originalPrice);  // 市场价
            // setFlags replaces all paint flags with strike-through, so antialiasing has to be
            // switched back on afterwards.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.marketPrice.getPaint().setAntiAlias(true);//抗锯齿
            //设置小数点后的字体大小
            String strDiscountedPrice = context.getString(R.string.rmb_no) + discountedPrice;     // 会员价
            SpannableString msp = new SpannableString(strDiscountedPrice);
            // Draws the first character at 80 percent size.
            msp.setSpan(new RelativeSizeSpan((float) 0.8), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Shrinks everything after the first ".". Example: "X12.50" shrinks "50". With no "."
            // only the prefix is shrunk.
            if (strDiscountedPrice.contains(".")) {
                msp.setSpan(new RelativeSizeSpan((float) 0.8), strDiscountedPrice.indexOf(".") + 1, strDiscountedPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.vipPrice.setText(msp);
            //设置图标
            ImageLoader.getInstance().loadImage(context, holder.vipPriceIcon, memberDiscountPic, 0);
        }

        ImageLoader.getInstance().loadImage(context, holder.picture, picture, R.drawable.bg_defult_proult);

        // The listener captures this item's id and sale type at bind time, and each bind sets a
        // new one, so a recycled cell opens its current product.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.openProductDetails(context, saleType, id);
            }
        });
    }

    /**
     * 获取数据量
     * @return
     */
    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call, so it follows the activity's clears and
        // appends.
        return items.size();
    }
}
