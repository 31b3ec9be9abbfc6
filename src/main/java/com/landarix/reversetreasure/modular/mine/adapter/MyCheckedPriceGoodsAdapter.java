/*
 * Shows checked-price goods as picture-only rows from item_my_check_price, loading each entry's
 * pic URL through ImageLoader. No constructor is declared, so checkedPriceGoods is assigned
 * directly and must be set before the RecyclerView asks for the item count. context is filled in
 * by onCreateViewHolder from the parent view, and binding reads it.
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
import com.landarix.reversetreasure.modular.mine.model.CheckedPriceGoodsModel;

import java.util.List;

public class MyCheckedPriceGoodsAdapter extends RecyclerView.Adapter<MyCheckedPriceGoodsAdapter.VisitorItemHolder>{

    public Context context;
    public List<CheckedPriceGoodsModel.CheckedPriceGoodsDataList> checkedPriceGoods;

    @Override
    public int getItemCount() {
        return checkedPriceGoods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // Returns before get(position) when the list is null or empty, and leaves the row's image
        // as it was.
        if (checkedPriceGoods == null || checkedPriceGoods.isEmpty()) {
            return;
        }
        String picUrl = checkedPriceGoods.get(position).getPic();
        // bg_defult_proult is the placeholder, and the entry's pic value is passed on unchanged.
        ImageLoader.getInstance().loadImage(context, holder.getPic(holder), picUrl, R.drawable.bg_defult_proult);
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Sets the context that onBindViewHolder passes to ImageLoader, so each row is bound only
        // after a view has been created.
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
