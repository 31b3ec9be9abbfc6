/*
 * Wraps the search results in a single row whose inflated layout holds a nested RecyclerView, and
 * lays the results out in two columns through SearchResultItemAdapter.
 */
package com.landarix.reversetreasure.modular.serach.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.reverseshot.model.ProductByHotModel;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.GoodsItemHolder> {
    public Context context;
    public List<ProductByHotModel.ListData> items;

    public SearchResultAdapter(Context context,List<ProductByHotModel.ListData> items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context replaces the constructor's before inflating, and it is then passed
        // to the nested adapter and layout manager.
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_discount,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int i) {
        // Each bind builds a fresh nested adapter and grid manager over the same list reference,
        // so rebinding shows the list's current contents.
        SearchResultItemAdapter itemAdapter = new SearchResultItemAdapter(context,items);
        holder.goodsList.setLayoutManager(new GridLayoutManager(context,2));
        holder.goodsList.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one row; the number of results is counted by the nested adapter.
        return 1;
    }

    class GoodsItemHolder extends RecyclerView.ViewHolder {
        public RecyclerView goodsList;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.rv_goods);

        }
    }
}
