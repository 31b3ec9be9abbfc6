/*
 * Renders coupon records as rows showing a picture, title, creation time and a signed amount.
 * onCreateViewHolder replaces the stored context with the parent's before inflating, and
 * onBindViewHolder later uses that context for image loading. Every getter result passes through
 * StringUtils.nullToEmpty, so the views receive strings. The record type then picks the sign
 * placed before the amount.
 */
package com.landarix.reversetreasure.modular.serach.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.mine.model.NipaiCouponListModel;

import java.util.List;

public class ReverseTicketRecordAdapter extends RecyclerView.Adapter<ReverseTicketRecordAdapter.GoodsItemHolder> {
    public Context context;
    public List<NipaiCouponListModel.NipaiCouponList> records;

    public ReverseTicketRecordAdapter(Context context, List<NipaiCouponListModel.NipaiCouponList> records) {
        this.context = context;
        this.records = records;
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Overwriting the field means the constructor's context is used only until the first
        // holder is created.
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_reverse_ticket_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        if (records == null || records.isEmpty()) {
            return;
        }
        NipaiCouponListModel.NipaiCouponList record = records.get(position);
        String picUrl = StringUtils.nullToEmpty(record.getPic());
        String title = StringUtils.nullToEmpty(record.getTitle());
        String time = StringUtils.nullToEmpty(record.getCreateTime());
        String type = StringUtils.nullToEmpty(record.getType());
        String money = StringUtils.nullToEmpty(record.getMoney());
        ImageLoader.getInstance().loadImage(context, holder.picView, picUrl, R.drawable.bg_defult_proult);
        holder.titleView.setText(title);
        holder.timeView.setText(time);
        // Type "1" gives a minus, type "2" a plus, and any other value, including the empty string
        // from a null type, gives no sign. For type "2" and money "15" the view shows "+15".
        String prifx = "";
        if ("1".equals(type)) {
            prifx = "-";
        } else if ("2".equals(type)) {
            prifx = "+";
        }
        holder.moneyView.setText(prifx + money);
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so it tracks changes made to the list passed to the
        // constructor.
        return records.size();
    }

    /**
     * The four views are looked up once per inflated row, so binding only sets their contents.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {
        public ImageView picView;
        public TextView titleView;
        public TextView timeView;
        public TextView moneyView;

        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.iv_product_pic);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            moneyView = itemView.findViewById(R.id.tv_money);

        }
    }
}
