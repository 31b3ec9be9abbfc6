/*
 * Shows collected goods as picture-only rows, reusing the item_my_check_price layout and its
 * iv_pic image view. collectedGoods has no constructor or setter here, so it is assigned directly
 * before the adapter is attached. getItemCount reads its size on every call.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.mine.model.SelCollectProduct;

import java.util.List;

public class MyCollectedGoodsAdapter extends RecyclerView.Adapter<MyCollectedGoodsAdapter.VisitorItemHolder>{

    public Context context;
    public List<SelCollectProduct.SelCollectProductList> collectedGoods;

    @Override
    public int getItemCount() {
        return collectedGoods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // Skips binding for a null or empty list so get(position) is never reached.
        if (collectedGoods == null || collectedGoods.isEmpty()) {
            return;
        }
        String picUrl = collectedGoods.get(position).getPic();
        // Loads the entry's pic URL into the row, with bg_defult_proult shown as the placeholder.
        ImageLoader.getInstance().loadImage(context, holder.getPic(holder), picUrl, R.drawable.bg_defult_proult);

    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context replaces the field, and ImageLoader receives it on each bind.
        context = viewGroup.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_my_check_price, viewGroup, false));
    }

    static class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView pic;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
        }

        public static ImageView getPic(VisitorItemHolder holder) {
            return holder.pic;
        }
    }
}
