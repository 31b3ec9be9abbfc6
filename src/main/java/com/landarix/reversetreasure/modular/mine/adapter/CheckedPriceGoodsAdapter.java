/*
 * RecyclerView adapter for the list of products whose price was checked. Each row shows the
 * product image, the name, and the price recorded when it was viewed. Tapping a row opens
 * ProductDetailsActivtiy for that product. The list reference is kept as passed in, so the owner
 * changes its contents and notifies the adapter.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.mine.model.CheckedPriceGoodsModel;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;

import java.util.List;

public class CheckedPriceGoodsAdapter extends RecyclerView.Adapter<CheckedPriceGoodsAdapter.VisitorItemHolder> {

    public Context context;
    public List<CheckedPriceGoodsModel.CheckedPriceGoodsDataList> goodsList;

    public CheckedPriceGoodsAdapter(Context context, List<CheckedPriceGoodsModel.CheckedPriceGoodsDataList> goodsList) {
        this.context = context ;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        // Reads the size directly, so a null goodsList fails here before the null check in
        // onBindViewHolder is reached.
        return goodsList.size() ;
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, final int position) {
        // Leaves the holder unbound when the list is null or empty; the row then keeps whatever
        // views it already had.
        if(goodsList==null){
            return;
        }
        if(goodsList.isEmpty()){
            return;
        }
        final CheckedPriceGoodsModel.CheckedPriceGoodsDataList goodInfo = goodsList.get(position);
        String pic = goodInfo.getPic();
        String name = goodInfo.getName();
        String price = goodInfo.getPrice();
        final String saleType = goodInfo.getSaleType();
        final String productId = goodInfo.getId();
        // The drawable is the placeholder image passed to ImageLoader for this row's picture.
        ImageLoader.getInstance().loadImage(context,holder.picView,pic, R.drawable.bg_defult_proult);
        holder.nameView.setText(StringUtils.nullToEmpty(name));
        // The price is shown after a fixed label for the price seen at viewing time; a null price
        // becomes an empty string rather than the text null.
        holder.priceView.setText("当时查看的价格："+StringUtils.nullToEmpty(price));
        // saleType and productId are captured as finals at bind time, so a recycled row opens the
        // product it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ProductDetailsActivtiy receives saleType and productId as string extras. The
                // cast requires the adapter's context to be a ReverseTreasureBaseActivity.
                Bundle config = new Bundle();
                config.putString("saleType",saleType);
                config.putString("productId",productId);
                ((ReverseTreasureBaseActivity)context).launchActivity(ProductDetailsActivtiy.class,config);
            }
        });
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's, and both the cast in the click
        // handler and the image loader use this one.
        context = viewGroup.getContext() ;
        VisitorItemHolder visitorItemHolder = new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_my_check_price_list,viewGroup,false));
        return visitorItemHolder;
    }

    /**
     * Caches the image, name and price views of one item_my_check_price_list row.
     */
    class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView picView ;
        public TextView nameView;
        public TextView priceView ;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_product_pic);
            nameView = itemView.findViewById(R.id.tv_produc_name);
            priceView = itemView.findViewById(R.id.tv_check_price);
        }
    }

}
