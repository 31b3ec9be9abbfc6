/*
 * Fills the picture grid inside a comment row, one image cell per URL in the array passed by
 * ProductDetailsCommentAdapter, each cell resized to be as tall as it is wide.
 */
package com.landarix.reversetreasure.modular.product.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

public class ProductDetailsCommentPicAdapter extends RecyclerView.Adapter<ProductDetailsCommentPicAdapter.GoodsItemHolder> {

    public Context context;
    /**
     * Picture URLs split from the comment's pics string; the array length is the item count.
     */
    public String[] pics;

    @Override
    public void onBindViewHolder(@NonNull final GoodsItemHolder holder, int position) {
        // Returns without loading anything when the array is null or empty.
        if (pics == null || pics.length <= 0) {
            return;
        }

        final String  imageUrl = pics[position];

        final ViewGroup.LayoutParams layoutParams = holder.picView.getLayoutParams();
        // Make the picture square once its width is known
        holder.picView.post(new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs after the grid has laid out the cell, so getWidth
                // returns the column width rather than a value that can still be 0 at bind time.
                int w = holder.picView.getWidth();
                ViewGroup.LayoutParams la = holder.picView.getLayoutParams();
                la.height = w;
                // Setting the layout params again requests a new layout, so the changed height
                // takes effect.
                holder.picView.setLayoutParams(layoutParams);
            }
        });

        //评论图片
        String pic = StringUtils.nullToEmpty(imageUrl);
        ImageLoader.getInstance().loadImage(context, holder.picView, pic, R.drawable.bg_defult_proult);
    }

    @Override
    public int getItemCount() {
        return pics.length;
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The field is overwritten with the parent's context before inflating.
        context = parent.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_product_details_comment_pic, parent, false));
    }

    public ProductDetailsCommentPicAdapter(Context context, String[] pics) {
        this.context = context;
        this.pics = pics;
    }

    /**
     * Looks up the single image view of item_product_details_comment_pic once.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        public ImageView picView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_pic);
        }
    }

}
