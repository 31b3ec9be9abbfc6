/*
 * Shows wallet content as a single outer row whose nested RecyclerView lists coupons through
 * WalletListAdapter. data is read by index: data[1] is the coupon list, and data[0] is the balance
 * value read by the balance branch. getItemCount returns 1, and every view is created as a
 * couponItemHolder from item_wallet, so each bind takes the coupon branch. selectable and listener
 * are passed unchanged to the nested adapter.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.wiget.BalanceTipDialog;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public boolean selectable;
    public Object[] data;
    public WalletListAdapter.OnItemClickLister listener;
    /**
     * View type ids; getItemViewType reports couponViewType (2) for every position.
     */
    public int balanceViewType = 1, couponViewType = 2;

    public WalletAdapter(Context context, boolean selectable, WalletListAdapter.OnItemClickLister listener, Object[] data) {
        this.context = context;
        this.selectable = selectable;
        this.data = data;
        this.listener = listener;
    }

    public static Context getContext(WalletAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for every position, which matches onCreateViewHolder always inflating the
        // coupon holder.
        return couponViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof balanceItemHolder) {

            // Concatenation turns a null data[0] into the text "null", which the next check maps
            // to "0". For example, null shows 0 and 12.5 shows 12.5.
            String balance = data[0] + "";
            if (TextUtils.isEmpty(balance) || balance.equals("null")) {
                balance = "0";
            }
            balanceItemHolder.getBalance(((balanceItemHolder) holder)).setText(balance);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is R.string.balanceTip_msg formatted with
                    // R.string.customer_numbers as its argument, and the completion callback does
                    // nothing.
                    new BalanceTipDialog.Builder()
                            .setContext(getContext(WalletAdapter.this))
                            .setTitle("我的余额规则")
                            .setMessage(String.format(getContext(WalletAdapter.this).getString(R.string.balanceTip_msg),
                                    getContext(WalletAdapter.this).getString(R.string.customer_numbers)))
                            .setCompleteItemClickListener(new BalanceTipDialog.CompleteItemClickListener() {
                                @Override
                                public void onCompleteClick() {

                                }
                            })
                            .build()
                            .show();
                }
            });
        } else if (holder instanceof couponItemHolder) {
            // data[1] is cast without a check, so its elements must be
            // WalletListModel.SmsMemberCouponList for WalletListAdapter's binding to work.
            List couponList = (List) data[1];

            // A fresh inner adapter is created on every bind, so the nested list reflects data[1]
            // as it stands at bind time.
            RecyclerView.Adapter<WalletListAdapter.VisitorItemHolder> couponAdapter = new WalletListAdapter(context, selectable, listener, couponList);
            couponItemHolder.getGoodsList(((couponItemHolder) holder)).setLayoutManager(new LinearLayoutManager(context));
            couponItemHolder.getGoodsList(((couponItemHolder) holder)).setAdapter(couponAdapter);
            couponAdapter.notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        // Every view type gets the same coupon holder inflated from item_wallet.
        return new couponItemHolder(LayoutInflater.from(context).inflate(R.layout.item_wallet, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // One outer row; the nested list handles the number of coupons.
        return 1;
    }

    /**
     * Holder type tested by the balance branch of onBindViewHolder; that branch reads its text
     * view through getBalance.
     */
    static class balanceItemHolder extends RecyclerView.ViewHolder {
        public TextView balance;

        protected balanceItemHolder() {
            super(null);
        }

        public static TextView getBalance(balanceItemHolder holder) {
            return holder.balance;
        }
    }

    static class couponItemHolder extends RecyclerView.ViewHolder {
        public RecyclerView goodsList;

        public couponItemHolder(@NonNull View itemView) {
            super(itemView);
            // rv_goods is the nested list that receives a WalletListAdapter on each bind.
            goodsList = itemView.findViewById(R.id.rv_goods);
        }

        public static RecyclerView getGoodsList(couponItemHolder holder) {
            return holder.goodsList;
        }
    }
}
