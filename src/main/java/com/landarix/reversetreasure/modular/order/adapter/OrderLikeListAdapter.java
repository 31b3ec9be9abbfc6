/*
 * Shows recommended products after one leading placeholder row: position 0 is always the
 * placeholder, and position n shows likeList.get(n - 1). Product rows get mirrored side margins so
 * neighbouring items alternate. Each row shows one of two price layouts, chosen by sale type, and
 * loads images through ImageLoader. Tapping a row passes its sale type and id to
 * Utils.openProductDetails. onCreateViewHolder replaces the context field with the parent's
 * context, so later binds use that context for strings and image loading.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.landarix.reversetreasure.modular.order.model.LikeProductModel;
import com.landarix.reversetreasure.utils.Utils;
import com.landarix.reversetreasure.wiget.fonts.PingFangSCRegularTextView;

import java.util.List;

/**
 * 文件描述：订单猜你喜欢适配器
 */
public class OrderLikeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as the constructor argument and is overwritten with the parent view's context on
     * every onCreateViewHolder call.
     */
    public Context context;
    /**
     * Type 0 is the leading placeholder row and type 1 is a product row; getItemViewType gives
     * type 0 to position 0 only.
     */
    public int emptyViewType = 0;
    public int goodsViewType = 1;
    /**
     * Must be non-null, because getItemCount calls size() on it directly.
     */
    public List<LikeProductModel.LikeProductData> likeList;//商品数据

    public OrderLikeListAdapter(Context context, List<LikeProductModel.LikeProductData> likeList) {
        this.context = context;
        this.likeList = likeList;
    }

    @Override
    public int getItemCount() {
        // The extra row is the placeholder; an empty list still yields a count of 1, showing only
        // the placeholder.
        int count = likeList.size() + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return emptyViewType;
        }
        return goodsViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no views to fill, so binding does nothing for it.
        if(holder instanceof NotingItemHolder){
        }else{
            // The cast needs bgLayout's parent to be a LinearLayout. The margins below are set in
            // pixels on this existing params object.
            LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) ((GoodsItemHolder)holder).bgLayout.getLayoutParams();
            // Example: position 1 maps to index 0, an even index, and gets left 30 and right 5;
            // position 2 maps to index 1, an odd index, and gets left 5 and right 30.
            if((position - 1)%2 == 1){
                bgParams.leftMargin=5;
                bgParams.rightMargin=30;
            }else {
                bgParams.leftMargin=30;
                bgParams.rightMargin=5;
            }

            // Subtracting 1 skips the placeholder at position 0, so the first product sits at
            // position 1.
            LikeProductModel.LikeProductData data=likeList.get(position - 1);
            // id and saleType are captured by the click listener below; saleType also picks the
            // price layout.
            String id=data.getId();
            String saleType=data.getSaleType();//销售类型
            String name= StringUtils.nullToEmpty(data.getName());
            String originalPrice= StringUtils.nullToEmpty(data.getOriginalPrice());
            String price= StringUtils.nullToEmpty(data.getPrice());//一口价
            String discountedPrice= StringUtils.nullToEmpty(data.getDiscountedPrice());//折扣价
            String memberDiscountPic= StringUtils.nullToEmpty(data.getMemberDiscountPic());//折扣图标
            // The picture URL is not passed through nullToEmpty; it goes to ImageLoader as it is,
            // with a default drawable supplied.
            String pic=data.getPic();

            //加载数据
            ((GoodsItemHolder)holder).productNameView.setText(name);
            // Sale type "1" shows the official price with a fixed market-value text. Any other
            // type shows the fixed price, a struck-through original price and the member price.
            // A null saleType takes the fixed-price branch.
            if("1".equals(saleType)){
                ((GoodsItemHolder)holder).priceNameView.setVisibility(View.VISIBLE);
                ((GoodsItemHolder)holder).marketValueView.setText("???");
                ((GoodsItemHolder)holder).officialPriceView.setText(String.format(context.getString(R.string.official_price), originalPrice));

                ((GoodsItemHolder)holder).nipaiLayout.setVisibility(View.VISIBLE);
                ((GoodsItemHolder)holder).discountLayout.setVisibility(View.GONE);
            }else {
                ((GoodsItemHolder)holder).priceNameView.setVisibility(View.GONE);

                ((GoodsItemHolder)holder).nipaiLayout.setVisibility(View.GONE);
                ((GoodsItemHolder)holder).discountLayout.setVisibility(View.VISIBLE);
                ((GoodsItemHolder)holder).yikouPriceView.setText(context.getString(R.string.rmb_no)+price);
                ((GoodsItemHolder)holder).marketPriceView.setText(context.getString(R.string.rmb_no)+originalPrice);
                ((GoodsItemHolder)holder).marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((GoodsItemHolder)holder).marketPriceView.getPaint().setAntiAlias(true);
                //设置会员价
                String vipPrice=context.getString(R.string.rmb_no)+discountedPrice;
                // Only index 0 to 1 is shrunk as the currency symbol, so this styling assumes the
                // rmb_no string is a single character.
                SpannableString memberDisSSpan=new SpannableString(vipPrice);
                memberDisSSpan.setSpan(new RelativeSizeSpan(0.8f), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//货币符号
                // Shrinks everything after the first "." to 80%; for "12.50" that is "50". With no
                // "." only the first character is shrunk.
                if (vipPrice.contains(".")) {
                    memberDisSSpan.setSpan(new RelativeSizeSpan(0.8f), vipPrice.indexOf(".") + 1, vipPrice.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//小数部分
                }
                ((GoodsItemHolder)holder).vipPriceView.setText(memberDisSSpan);
                //会员图标
                ImageLoader.getInstance().loadImage(context,((GoodsItemHolder)holder).vipPriceIconView,memberDiscountPic,0);
            }
            //商品图片
            ImageLoader.getInstance().loadImage(context,((GoodsItemHolder)holder).picView,pic,R.drawable.bg_defult_proult);

            //打开商品详情
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // A new listener is attached on every bind and replaces the one left on a recycled
                // view, so a tap always uses this row's id and sale type.
                @Override
                public void onClick(View v) {
                    Utils.openProductDetails(context, saleType, id);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The context field is refreshed from the parent here, before either layout is inflated.
        context = viewGroup.getContext();
        if (viewType == emptyViewType) {
            // The placeholder layout is inflated only for view type 0; any other type gets the
            // product layout.
            return new NotingItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_noting, viewGroup, false));
        }
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_like_list, viewGroup, false));
    }

    /*暂无数据*/
    class NotingItemHolder extends RecyclerView.ViewHolder {
        /**
         * Has no views to look up; the placeholder is static.
         */
        public NotingItemHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /*商品信息*/
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        /**
         * bgLayout's margins change per position; nipaiLayout and discountLayout are shown one at
         * a time, depending on sale type.
         */
        public LinearLayout bgLayout,nipaiLayout,discountLayout;
        public PingFangSCRegularTextView productNameView, officialPriceView, marketValueView;
        public TextView priceNameView;
        public TextView yikouPriceView, vipPriceView, marketPriceView;
        public ImageView picView, vipPriceIconView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            bgLayout = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            productNameView = (PingFangSCRegularTextView) itemView.findViewById(R.id.tv_produc_name);
            officialPriceView = (PingFangSCRegularTextView) itemView.findViewById(R.id.tv_official_price);
            marketValueView = (PingFangSCRegularTextView) itemView.findViewById(R.id.tv_market_value);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            priceNameView = (TextView) itemView.findViewById(R.id.tv_price_name);
            nipaiLayout = (LinearLayout) itemView.findViewById(R.id.ll_nipai);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_discount);
            yikouPriceView = (TextView) itemView.findViewById(R.id.tv_yikou_price);
            marketPriceView = (TextView) itemView.findViewById(R.id.tv_market_price);
            vipPriceView = (TextView) itemView.findViewById(R.id.tv_vip_price);
            vipPriceIconView = (ImageView) itemView.findViewById(R.id.iv_vip_price_ic);
        }
    }
}
