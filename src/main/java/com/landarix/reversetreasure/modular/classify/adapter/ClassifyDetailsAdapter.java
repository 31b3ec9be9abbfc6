/*
 * Puts the whole product list into one outer row, whose nested RecyclerView shows the products as
 * a two-column grid. getItemCount is fixed at one, and each bind creates a new
 * ClassifyDetailsItemAdapter over the same list object the activity fills. When the activity calls
 * notifyDataSetChanged, this row is bound again and the grid is rebuilt from the current list.
 */
package com.landarix.reversetreasure.modular.classify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.classify.model.ClassifyDetailsModel;

import java.util.List;

/**
 * 分类详情 适配器
 */
public class ClassifyDetailsAdapter extends RecyclerView.Adapter<ClassifyDetailsAdapter.GoodsItemHolder> {

    /** GoodsItemHolder */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        /** 商品列表 */
        public RecyclerView recyclerView;

        public GoodsItemHolder(@NonNull View view) {
            super(view);

            // The item_discount layout must contain a RecyclerView with this id.
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_goods);
        }
    }

    /** 商品数据 */
    public List<ClassifyDetailsModel.CommonPageList> items;

    /** 上下文 */
    public Context context;

    public ClassifyDetailsAdapter(Context context, List<ClassifyDetailsModel.CommonPageList> list) {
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
        // Replaces the constructor's context with the parent's, and that context is passed to the
        // inner adapter on each bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount, parent, false);
        return new GoodsItemHolder(view);
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        // Creating the inner adapter on every bind means the grid always reflects the list as it
        // stands after each notify.
        ClassifyDetailsItemAdapter adapter = new ClassifyDetailsItemAdapter(context, items);

        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        // Nested scrolling is turned off so the grid does not scroll on its own inside the outer
        // list.
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * 获取数据量
     * @return
     */
    @Override
    public int getItemCount() {
        // There is always exactly one row, even with no products; an empty list then gives an
        // empty grid.
        return 1;
    }
}
