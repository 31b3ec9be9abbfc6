/*
 * Lists logistics entries one row per entry, showing day, minute, title and remark. The title or
 * remark line is hidden when its text is empty. The row count is routeList.size(), and binding
 * reads routeList.get(position), so the list's order is the display order.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.model.OrderRouteModel;

import java.util.List;

/**
 * 文件描述：订单物流列表适配器
 */
public class OrderRouteListAdapter extends RecyclerView.Adapter<OrderRouteListAdapter.OrderRouteItemHolder> {

    public Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it; it is stored by reference and
     * never copied.
     */
    public List<OrderRouteModel.OrderRouteData> routeList;//物流数据

    public OrderRouteListAdapter(Context context, List<OrderRouteModel.OrderRouteData> routeList) {
        this.context = context;
        this.routeList = routeList;
    }

    @Override
    public void onBindViewHolder(@NonNull OrderRouteItemHolder holder, int position) {
        // Since the count equals the list size, this check only matters if the list is emptied
        // between counting and binding.
        if(routeList!=null&&!routeList.isEmpty()){
            OrderRouteModel.OrderRouteData data=routeList.get(position);
            String day= StringUtils.nullToEmpty(data.getDay());
            String minute=StringUtils.nullToEmpty(data.getMinute());
            String title=StringUtils.nullToEmpty(data.getTitle());
            String remark=StringUtils.nullToEmpty(data.getRemark());

            // Visibility is set both ways because holders are recycled; a row with a title could
            // otherwise stay hidden after an earlier empty one.
            if(TextUtils.isEmpty(title)){
                holder.titleView.setVisibility(View.GONE);
            }else{
                holder.titleView.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(remark)){
                holder.remarkView.setVisibility(View.GONE);
            }else{
                holder.remarkView.setVisibility(View.VISIBLE);
            }

            holder.dayView.setText(day);
            holder.minuteView.setText(minute);
            holder.titleView.setText(title);
            holder.remarkView.setText(remark);
        }
    }

    @Override
    public int getItemCount() {
        // A null routeList throws here; an empty list shows no rows.
        return routeList.size();
    }

    @NonNull
    @Override
    public OrderRouteItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the context field with the parent's context before inflating each row.
        context = viewGroup.getContext();
        return new OrderRouteItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_wuliu, viewGroup, false));
    }

    class OrderRouteItemHolder extends RecyclerView.ViewHolder {
        public TextView dayView, minuteView, titleView, remarkView;

        public OrderRouteItemHolder(@NonNull View itemView) {
            super(itemView);
            dayView = (TextView) itemView.findViewById(R.id.tv_day);
            minuteView = (TextView) itemView.findViewById(R.id.tv_minute);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            remarkView = (TextView) itemView.findViewById(R.id.tv_remark);
        }
    }
}
