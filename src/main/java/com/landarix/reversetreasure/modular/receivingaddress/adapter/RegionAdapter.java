/*
 * Binds region items into rows of item_region showing each region's local name, and passes the
 * tapped row's item to an OnItemClickLister. The list is the owner's instance, held by reference,
 * so the owner must call a notify method after changing it.
 */
package com.landarix.reversetreasure.modular.receivingaddress.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.receivingaddress.model.RegionModel;

import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.VisitorItemHolder> {
    private Context context;
    private List<RegionModel.RegionData> items;
    private OnItemClickLister listener;

    public RegionAdapter(Context context, OnItemClickLister listener, List<RegionModel.RegionData> items) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // If the list is null or empty, nothing is bound and the holder keeps its previous text.
        if (items == null || items.isEmpty()) {
            return;
        }
        final RegionModel.RegionData item = items.get(position);
        // A null local name is shown as empty text.
        holder.nameText.setText(StringUtils.nullToEmpty(item.getLocalName()));
        // The listener is set again on every bind, so a recycled row reports the item it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent view's context, which is then used
        // for inflation.
        context = parent.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_region, parent, false));
    }

    class VisitorItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_localName);
        }
    }

    public interface OnItemClickLister {
        void onItemClick(RegionModel.RegionData item);
    }
}
