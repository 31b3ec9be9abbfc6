/*
 * Binds a list of second-level categories to RecyclerView rows, each showing an icon and a name,
 * and reports a tapped row to the listener given at construction. The list passed in is stored by
 * reference, not copied, so the caller's later changes to it are what the adapter shows once it is
 * notified.
 */
package com.landarix.reversetreasure.modular.classify.adapter;

import android.content.Context;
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
import com.landarix.reversetreasure.modular.classify.model.CategoryModel;

import java.util.List;

/**
 * 二级分类 适配器
 */
public class SecondClassifyAdapter extends RecyclerView.Adapter<SecondClassifyAdapter.GoodsItemHolder> {

    /** GoodsItemHolder */
    public class GoodsItemHolder extends RecyclerView.ViewHolder {
        /** 分类图标 */
        public ImageView icon;
        /** 分类名称 */
        public TextView label;

        public GoodsItemHolder(@NonNull View view) {
            super(view);

            // Both ids must exist in item_second_classify, or findViewById returns null and
            // binding a row throws.
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            label = (TextView) view.findViewById(R.id.tv_classify);
        }
    }

    /** 监听器接口 */
    public interface OnItemOnClickListener {
        void onItemClick(CategoryModel.CategoryListData item, int position);
    }

    /** 监听器 */
    public OnItemOnClickListener listener;

    /** 数据 */
    public List<CategoryModel.CategoryListData> items;

    /** 上下文 */
    public Context context;

    /**
     * listener may be null, and taps are then ignored; list must not be null, because getItemCount
     * reads its size.
     */
    public SecondClassifyAdapter(Context context, List<CategoryModel.CategoryListData> list, OnItemOnClickListener listener) {
        this.context = context;
        this.items = list;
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
        // Replaces the constructor's context with the parent's, so the image loader in
        // onBindViewHolder works with the context of the view the list is attached to.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_second_classify, parent, false);
        return new GoodsItemHolder(view);
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, final int position) {
        // The click handler below captures this item and this position, so a tap reports the
        // values from the row's latest bind.
        final CategoryModel.CategoryListData item = items.get(position);

        // A missing name or icon goes through nullToEmpty before it reaches the label or the image
        // loader.
        holder.label.setText(StringUtils.nullToEmpty(item.getName()));
        ImageLoader.getInstance().loadImage(context, holder.icon, StringUtils.nullToEmpty(item.getIcon()), R.drawable.bg_defult_proult);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the tap is dropped.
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
        return items.size();
    }
}
