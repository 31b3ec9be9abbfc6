/*
 * Binds receiving address items into rows of item_receiving_address_list, showing name, phone, a
 * one-line address and a default badge. Row taps and edit-button taps are forwarded to an
 * OnItemClickLister. The list is the owner's instance, held by reference, so the owner must call a
 * notify method after changing it. Each bind sets new click listeners that capture that position's
 * item, so a recycled holder always reports the item it currently shows.
 */
package com.landarix.reversetreasure.modular.receivingaddress.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.receivingaddress.model.ReceivingAddressListModel;

import java.util.List;

public class ReceivingAddressAdapter extends RecyclerView.Adapter<ReceivingAddressAdapter.VisitorItemHolder> {
    private Context context;
    /**
     * The caller's list itself. Adding or removing items there changes what getItemCount and
     * onBindViewHolder see.
     */
    private List<ReceivingAddressListModel.ReceivingAddressData> items;
    private OnItemClickLister listener;

    public ReceivingAddressAdapter(Context context, OnItemClickLister listener, List<ReceivingAddressListModel.ReceivingAddressData> items) {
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
        // If the list is null or empty, nothing is bound and the holder keeps its previous
        // contents.
        if (items == null || items.isEmpty()) {
            return;
        }
        final ReceivingAddressListModel.ReceivingAddressData item = items.get(position);
        // Null fields become empty strings, so setText and the concatenation below never show the
        // text "null".
        String nameText = StringUtils.nullToEmpty(item.getName());
        String phoneText = StringUtils.nullToEmpty(item.getPhoneNumber());
        String provinceText = StringUtils.nullToEmpty(item.getProvince());
        String cityText = StringUtils.nullToEmpty(item.getCity());
        String regionText = StringUtils.nullToEmpty(item.getRegion());
        String detailText = StringUtils.nullToEmpty(item.getDetailAddress());
        String defaultStatus = item.getDefaultStatus();
        holder.nameText.setText(nameText);
        holder.phoneText.setText(phoneText);
        // The parts are joined with no separator. For example, province "A", city "B", region "C"
        // and detail "D" give "ABCD", and a null city gives "ACD".
        holder.addressText.setText(provinceText + cityText + regionText + detailText);
        // The badge appears only when the default status is exactly "1". Null or any other value
        // hides it with GONE, so it takes no space in the row.
        if ("1".equals(defaultStatus)) {
            holder.defaultText.setVisibility(View.VISIBLE);
        } else {
            holder.defaultText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(item);
            }
        });
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent view's context, which is then used
        // for inflation.
        context = parent.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_receiving_address_list, parent, false));
    }

    class VisitorItemHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView phoneText;
        TextView addressText;
        TextView defaultText;
        LinearLayout editButton;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            phoneText = (TextView) itemView.findViewById(R.id.tv_phoneNumber);
            addressText = (TextView) itemView.findViewById(R.id.tv_detailAddress);
            defaultText = (TextView) itemView.findViewById(R.id.tv_defult);
            editButton = (LinearLayout) itemView.findViewById(R.id.btn_edit);
        }
    }

    /**
     * onItemClick fires for a tap anywhere on the row, and onEditClick fires only for the edit
     * button.
     */
    public interface OnItemClickLister {
        void onItemClick(ReceivingAddressListModel.ReceivingAddressData item);
        void onEditClick(ReceivingAddressListModel.ReceivingAddressData item);
    }
}
