/*
 * Lists the first-level category names, styling each row by the item's own checked flag and
 * passing taps to the listener given at construction. The adapter keeps no selection state itself:
 * the caller sets isCheck on the items and notifies the adapter, and rebinding then moves the bold
 * 16sp style to the checked row.
 */
package com.landarix.reversetreasure.modular.classify.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;

import java.util.List;

/**
 * 一级分类 适配器
 */
public class OneClassifyAdapter extends RecyclerView.Adapter<OneClassifyAdapter.GoodsItemHolder> {

    /** GoodsItemHolder */
    public class GoodsItemHolder extends RecyclerView.ViewHolder {
        /** 分类名称 */
        public TextView label;

        public GoodsItemHolder(@NonNull View view) {
            super(view);

            // The item_one_classify layout must contain a TextView with this id.
            label = (TextView) view.findViewById(R.id.tv_classify);
        }
    }

    /** 监听器接口 */
    public interface OnItemOnClickListener {
        /**
         * Receives the tapped item and the position it was bound at.
         */
        void onItemClick(CategoryModel.CategoryListData item, int position);
    }

    /** 监听器 */
    public OnItemOnClickListener listener;

    /** 数据 */
    public List<CategoryModel.CategoryListData> items;

    /** 上下文 */
    public Context context;

    public OneClassifyAdapter(Context context, List<CategoryModel.CategoryListData> list, OnItemOnClickListener listener) {
        this.context = context;
        this.items = list;
        // The listener may be null; taps are then ignored.
        this.listener = listener;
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
        // The parent's context replaces the constructor's and is used to resolve colors when
        // binding.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_one_classify, parent, false);
        return new GoodsItemHolder(view);
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        CategoryModel.CategoryListData item = items.get(position);

        // A null name shows as empty text.
        holder.label.setText(StringUtils.nullToEmpty(item.getName()));

        // Both branches set size, typeface and color, so a recycled row never keeps the other
        // style.
        if(item.isCheck()) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.label.setTypeface(Typeface.DEFAULT_BOLD);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
        }else {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.label.setTextColor(ContextCompat.getColor(context, R.color.color_606266));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, not the holder's current adapter
                // position.
                if(listener != null) listener.onItemClick(item, position);
            }
        });
    }

    /**
     * 获取数据量
     * @return
     */
    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so it follows changes made through the shared
        // reference.
        return items.size();
    }
}
