/*
 * Shows a list of keyword strings, one text row each, and reports the tapped row's keyword to the
 * listener. The RecyclerView reads getItemCount for the size, inflates a row per holder in
 * onCreateViewHolder and fills it in onBindViewHolder, which also attaches the click handler. The
 * keyword list and listener from the constructor are held by reference, so the rows follow
 * whatever the caller's list holds when they are bound.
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

import java.util.List;

public class EverybodySearchAdapter extends RecyclerView.Adapter<EverybodySearchAdapter.HistoryItemHolder> {
    public Context context;
    public OnItemClickLister listener;
    public List<String> keywords;

    public EverybodySearchAdapter(Context context,List<String> keywords,OnItemClickLister listener){
        this.context = context;
        this.keywords = keywords;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @NonNull
    @Override
    public HistoryItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new HistoryItemHolder(LayoutInflater.from(context).inflate(R.layout.item_every_body_search,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryItemHolder historyItemHolder, int position) {
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        String keyword = "";
        // Appending to an empty string turns a null entry into the text "null", so setText is
        // never handed null.
        keyword += keywords.get(position);
        historyItemHolder.nameText.setText(keyword);
        // The anonymous click handler can only capture an effectively final local, and keyword was
        // reassigned above, so a final copy is taken.
        final String finalKeyword = keyword;
        // The handler covers the whole row, not just the text view.
        historyItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(finalKeyword);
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
        void onItemClick(String keyword);
    }
}
