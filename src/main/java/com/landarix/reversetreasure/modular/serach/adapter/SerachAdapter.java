/*
 * Lays out a search page as exactly two rows: the first has view type historyViewType and the
 * second everybodyViewType. Both rows inflate the same layout, which holds a nested RecyclerView.
 * getItemViewType maps a position to a type, onCreateViewHolder maps the type back to a holder
 * class, and onBindViewHolder dispatches on the holder's class to the matching bind method.
 */
package com.landarix.reversetreasure.modular.serach.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landarix.reversetreasure.R;

public class SerachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int historyViewType;
    public int everybodyViewType;

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // While getItemCount stays 2, positions past 1 never reach the default branch.
        switch (position){
            case 0:
                return historyViewType;
            case 1:
                return everybodyViewType;
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Types are compared as plain ints in this order, so if both fields hold the same value,
        // every row gets a HistoryItemHolder and the everybody branch is never taken.
        if (i == historyViewType) {
            return new HistoryItemHolder(LayoutInflater.from(context).inflate(R.layout.item_serach, viewGroup, false));
        } else if (i == everybodyViewType) {
            return new EverybodyItemHolder(LayoutInflater.from(context).inflate(R.layout.item_serach, viewGroup, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Dispatch goes by holder class rather than by position, so each row is bound according to
        // the holder its view type produced.
        if (holder instanceof HistoryItemHolder) {
            bindHistoryHolder((HistoryItemHolder) holder);
        } else if (holder instanceof EverybodyItemHolder) {
            bindEverybodyHolder((EverybodyItemHolder) holder);
        }
    }

    public final void bindHistoryHolder(@NonNull HistoryItemHolder historyItemHolder) {
    }

    public final void bindEverybodyHolder(@NonNull EverybodyItemHolder everybodyItemHolder) {
    }

    public class HistoryItemHolder extends RecyclerView.ViewHolder{
        public RecyclerView goodsList;

        public HistoryItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.rv_goods);

        }
    }

    public class EverybodyItemHolder extends RecyclerView.ViewHolder{
        public RecyclerView goodsList;

        public EverybodyItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsList = itemView.findViewById(R.id.rv_goods);

        }
    }
}
