/*
 * RecyclerView adapter for membership recharge options. Each row's name, price and original-price
 * line depend on whether the item is a first payment, and its background depends on the item's
 * check flag. A tap only reports the row position to ItemOnClickLiter; the adapter never changes
 * the check flag itself, so the listener must update the items and notify the adapter.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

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
import com.landarix.reversetreasure.modular.mine.model.MembershipRechargeModel;

import java.util.List;

public class MembershipRechargeAdapter extends RecyclerView.Adapter<MembershipRechargeAdapter.VisitorItemHolder> {

    public Context context;
    public ItemOnClickLiter listener;
    public List<MembershipRechargeModel.MembershipRechargeList> memberRechargeList;

    public MembershipRechargeAdapter(Context context, ItemOnClickLiter listener, List<MembershipRechargeModel.MembershipRechargeList> memberRechargeList) {
        this.context = context;
        this.listener = listener;
        this.memberRechargeList = memberRechargeList;
    }

    @Override
    public int getItemCount() {
        // Size comes straight from the list, so the list must be non-null before the RecyclerView
        // queries the count.
        return memberRechargeList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, final int position) {
        if (memberRechargeList == null) {
            return;
        }
        if (memberRechargeList.isEmpty()) {
            return;
        }
        // All four strings are normalised to empty when null, so the equals calls below cannot
        // meet a null isFirstPay.
        MembershipRechargeModel.MembershipRechargeList memberItem = memberRechargeList.get(position);
        String name = memberItem.getName();
        String memberAmountFirst = memberItem.getMemberAmountFirst();
        String memberAmount = memberItem.getMemberAmount();
        String isFirstPay = memberItem.getIsFirstPay();
        name = StringUtils.nullToEmpty(name);
        memberAmountFirst = StringUtils.nullToEmpty(memberAmountFirst);
        memberAmount = StringUtils.nullToEmpty(memberAmount);
        isFirstPay = StringUtils.nullToEmpty(isFirstPay);
        // An isFirstPay of "1" marks a first payment and adds a prefix to the name. Example: name
        // "X", first amount "9.9", amount "19.9" show the prefixed name, the rmb_no prefix plus
        // "9.9", and a visible original-price line ending in "19.9".
        if (isFirstPay.equals("1")) {
            name = "首次" + name;
        }

        holder.nameView.setText(name);
        // For items that are not first payments the price is the regular memberAmount and the
        // original-price line is hidden.
        if (isFirstPay.equals("1")) {
            holder.priceView.setText(context.getText(R.string.rmb_no) + memberAmountFirst);
        } else {
            holder.priceView.setText(context.getText(R.string.rmb_no) + memberAmount);
        }
        holder.memberAmountView.setText("原价：" + memberAmount);
        if (isFirstPay.equals("1")){
            holder.memberAmountView.setVisibility(View.VISIBLE);
        }else {
            holder.memberAmountView.setVisibility(View.GONE);
        }
        // The selected option gets the shape_membership_recharge background and all others the
        // _not variant; rows only change when the owner notifies the adapter.
        boolean check = memberItem.isCheck();
        if (check) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_membership_recharge);
        } else {
            holder.backgroundLayout.setBackgroundResource(R.drawable.shape_membership_recharge_not);
        }

        // Clicks are taken on the background layout, not the whole item view. The position
        // captured at bind time is reported, and nothing happens if no listener was given.
        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent's context replaces the constructor's, and it is the one used for the rmb_no
        // text when rows are bound.
        context = viewGroup.getContext();
        VisitorItemHolder visitorItemHolder = new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_membershiprecharge, viewGroup, false));
        return visitorItemHolder;
    }

    class VisitorItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView priceView;
        public TextView memberAmountView;
        /**
         * The row's container, whose background shows the selected state and which takes the row's
         * clicks.
         */
        public LinearLayout backgroundLayout;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            memberAmountView = itemView.findViewById(R.id.tv_memberAmount);
            backgroundLayout = itemView.findViewById(R.id.ll_bg);
        }
    }

    /**
     * Callback that receives the adapter position of the tapped recharge option.
     */
    public interface ItemOnClickLiter {
        void onItemClick(int position);
    }
}
