/*
 * Lists past searches as rows of keyword text and hands the tapped entry's whole data object, not
 * just its keyword, to the listener. The list and listener given to the constructor are held by
 * reference, so getItemCount and onBindViewHolder read whatever the caller's list holds at that
 * moment. Each bind replaces a recycled holder's click handler with one tied to the item at the
 * current position.
 */
package com.landarix.reversetreasure.modular.serach.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.serach.model.SearchByMemberModel;

import java.util.List;

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.HistoryItemHolder> {
    public Context context;
    public OnItemClickLister listener;
    public List<SearchByMemberModel.SearchByMemberData> historyItems;

    public HistorySearchAdapter(Context context, List<SearchByMemberModel.SearchByMemberData> historyItems,OnItemClickLister listener){
        this.context = context;
        this.historyItems = historyItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return historyItems.size();
    }

    @NonNull
    @Override
    public HistoryItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryItemHolder(LayoutInflater.from(context).inflate(R.layout.item_history_search,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryItemHolder historyItemHolder, int position) {
        if (historyItems == null || historyItems.isEmpty()) {
            return;
        }
        // Declared final so the anonymous click handler below can capture it.
        final SearchByMemberModel.SearchByMemberData item = historyItems.get(position);
        String keyword = "";
        // Concatenation yields the text "null" when the keyword is null, so setText always
        // receives a non-null string.
        keyword += item.getKeyword();
        historyItemHolder.nameText.setText(keyword);
        // Only the text view is clickable here, unlike the whole row in EverybodySearchAdapter.
        historyItemHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

    }

    public class HistoryItemHolder extends RecyclerView.ViewHolder{
        public TextView nameText;

        public HistoryItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickLister{
        void onItemClick(SearchByMemberModel.SearchByMemberData keyword);
    }
}
