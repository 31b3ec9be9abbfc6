/*
 * Binds coupon rows from WalletListModel.SmsMemberCouponList in two modes chosen by editable.
 * Editable mode shows the check icon and hides baojiLayout, and the other mode does the reverse.
 * Each row shows the amount, a type label and a validity range, and shows the expiry marker only
 * for types other than "1". Taps go to the OnItemClickLister along with the whole list. The
 * adapter never changes isChecked itself, so the check icon only reflects the flag at bind time.
 * WalletAdapter creates one instance per bind and passes its selectable flag as editable.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.mine.model.WalletListModel;

import java.util.List;

public class WalletListAdapter extends RecyclerView.Adapter<WalletListAdapter.VisitorItemHolder>{

    public Context context;
    public boolean editable;
    /**
     * Read on each bind, and getItemCount uses its size directly.
     */
    public List<WalletListModel.SmsMemberCouponList> couponList;
    public OnItemClickLister listener;
    public WalletListAdapter(Context context, boolean editable, OnItemClickLister listener, List<WalletListModel.SmsMemberCouponList> couponList) {
        this.context = context;
        this.editable = editable;
        this.couponList = couponList;
        this.listener = listener;
    }

    /**
     * Static accessors that take the adapter instance and return its fields.
     */
    public static List getCouponList(WalletListAdapter adapter) {
        return adapter.couponList;
    }

    public static OnItemClickLister getListener(WalletListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        if (couponList == null || couponList.isEmpty()) {
            return;
        }
        WalletListModel.SmsMemberCouponList coupon = couponList.get(position);
        boolean checked = coupon.isChecked();
        // type and isExpire are not given defaults, so the model must supply both for the equals
        // calls below to run.
        String type = coupon.getType();
        String isExpire = coupon.getExpire();
        String amount = StringUtils.nullToEmpty(coupon.getAmount());
        String startTime = StringUtils.nullToEmpty(coupon.getStartTime());
        String endTime = StringUtils.nullToEmpty(coupon.getEndTime());

        // Editable mode shows the check icon; in both modes the icon image still follows the
        // coupon's checked flag.
        if (editable) {
            holder.getCheckIcon(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getCheckIcon(holder).setVisibility(View.GONE);
        }
        if (checked) {
            holder.getCheckIcon(holder).setImageResource(R.drawable.ic_red_oval_pressed);
        } else {
            holder.getCheckIcon(holder).setImageResource(R.drawable.ic_red_oval_nor);
        }

        // For type "1" the validity line uses INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (!type.equals("1")) {
            holder.getValidity(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getValidity(holder).setVisibility(View.INVISIBLE);
        }
        // The expiry marker shows only when isExpire is "1" and type is not "1". For example, an
        // expired type "2" coupon shows it, but an expired type "1" coupon does not.
        if (isExpire.equals("1") && !type.equals("1")) {
            holder.getExpire(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getExpire(holder).setVisibility(View.INVISIBLE);
        }
        holder.getAmount(holder).setText(amount);
        // Text is the prefix, startTime, a separator and endTime; times were null-defaulted to "",
        // so a missing time leaves a blank rather than "null".
        holder.getValidity(holder).setText("有效期:" + startTime + "至" + endTime);

        if (type.equals("1")) {
            holder.getBaojiLayout(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getBaojiLayout(holder).setVisibility(View.GONE);
        }
        // Types "1" and "2" map to fixed labels, and any other type shows empty text.
        String typeName = type.equals("1") ? "我的鱼饼" :
                type.equals("2") ? "新用户注册赠送" : "";
        // This decides baojiLayout's final visibility because it runs after the type-based setting
        // above, so in editable mode the layout is hidden even for type "1".
        if (editable) {
            holder.getBaojiLayout(holder).setVisibility(View.GONE);
        } else {
            holder.getBaojiLayout(holder).setVisibility(View.VISIBLE);
        }
        // listener must be non-null, because both click handlers call it without a check. A tap on
        // baojiLayout reports onItemClick (the crit boost), and a tap elsewhere on the row reports
        // onItemCheck, which checks the coupon in picker mode.
        holder.getBaojiLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter's list and the item bound at this position, which is the same
                // object held in that list.
                listener.onItemClick(couponList, coupon);
            }
        });
        holder.getTypeName(holder).setText(typeName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on a tap anywhere on the row outside baojiLayout; the row's appearance
                // changes only after the list is rebound.
                listener.onItemCheck(couponList, coupon);
            }
        });
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent's; binding in this adapter never
        // reads context.
        context = viewGroup.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet_list, viewGroup, false));
    }

    /**
     * Caches the six views found in item_wallet_list; each static getter takes the holder and
     * returns one of them.
     */
    static class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon;
        public TextView typeName;
        public TextView expire, amount, validity;
        public LinearLayout baojiLayout;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_checked);
            typeName = itemView.findViewById(R.id.tv_type_name);
            expire = itemView.findViewById(R.id.tv_expire);
            amount = itemView.findViewById(R.id.tv_amount);
            validity = itemView.findViewById(R.id.tv_term_validity);
            baojiLayout = itemView.findViewById(R.id.ll_baoji);
        }

        public static ImageView getCheckIcon(VisitorItemHolder holder) {
            return holder.checkIcon;
        }

        public static TextView getValidity(VisitorItemHolder holder) {
            return holder.validity;
        }

        public static TextView getExpire(VisitorItemHolder holder) {
            return holder.expire;
        }

        public static TextView getAmount(VisitorItemHolder holder) {
            return holder.amount;
        }

        public static LinearLayout getBaojiLayout(VisitorItemHolder holder) {
            return holder.baojiLayout;
        }

        public static TextView getTypeName(VisitorItemHolder holder) {
            return holder.typeName;
        }
    }

    /**
     * Both callbacks receive the adapter's whole list together with the tapped item, which is an
     * element of that list.
     */
    public interface OnItemClickLister {
        void onItemClick(List<WalletListModel.SmsMemberCouponList> couponList, WalletListModel.SmsMemberCouponList item);
        void onItemCheck(List<WalletListModel.SmsMemberCouponList> couponList, WalletListModel.SmsMemberCouponList item);
    }
}
