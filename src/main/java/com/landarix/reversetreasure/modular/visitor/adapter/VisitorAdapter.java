/*
 * Binds a list of visitor video entries to RecyclerView rows built from item_visitor. Each row
 * shows a title, a publish time, optional detail text, a cover image and a watched badge.
 * onCreateViewHolder inflates a row and caches its views in VisitorItemHolder, and
 * onBindViewHolder fills them from the list entry at that position. Binding also attaches a click
 * that opens VisitorVideoPlayerActivity with the entry. The list is kept by reference, so changes
 * to it show only after the caller notifies the adapter, and the shared context field is replaced
 * with the parent's context whenever a row is created.
 */
package com.landarix.reversetreasure.modular.visitor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.component.CustomRoundAngleImageView;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.visitor.VisitorVideoPlayerActivity;
import com.landarix.reversetreasure.modular.visitor.model.VisitorModel;

import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.VisitorItemHolder> {

    public List<VisitorModel.VisitorList> visitorList;

    public Context       context;

    public VisitorAdapter(Context context, List<VisitorModel.VisitorList> visitorList) {
        this.context = context;
        this.visitorList = visitorList;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, even though onBindViewHolder checks it for null.
        return visitorList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // Rows are filled only for a non-empty list, and the size reported by getItemCount keeps
        // position within range.
        if (visitorList != null && !visitorList.isEmpty()) {
            final VisitorModel.VisitorList item = visitorList.get(position);
            String title = StringUtils.nullToEmpty(item.getTitle());
            String createTime = StringUtils.nullToEmpty(item.getCreateTime());
            String detail = item.getDetail();
            String coverPic = item.getCoverPic();
            String isWatch = item.getIsWatch();
            holder.getTitleView().setText(title);
            // createTime has already been turned from null into an empty string and is passed as
            // the format argument of the published_in string resource.
            holder.getCreateTimeView().setText(String.format(context.getString(R.string.published_in), createTime));
            // The detail row is hidden when detail is null or empty, so the text set just below is
            // only seen when it has content.
            if (TextUtils.isEmpty(detail)) {
                holder.getDetailView().setVisibility(View.GONE);
            }else {
                holder.getDetailView().setVisibility(View.VISIBLE);
            }
            holder.getDetailView().setText("" + detail);
            ImageLoader.getInstance().loadImage(context, holder.getPicView(), coverPic, R.drawable.bg_defult_proult);
            // The watched badge is hidden for a null, empty or "-1" value, and any other value,
            // for example "0" or "1", shows it.
            if (TextUtils.isEmpty(isWatch) || isWatch.equals("-1")) {
                holder.getIsWatchView().setVisibility(View.GONE);
            }else {
                holder.getIsWatchView().setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole entry goes to the player under the key "data", and the cast below
                    // needs the hosting context to be a ReverseTreasureBaseActivity.
                    bundle.putSerializable("data", item);
                    ((ReverseTreasureBaseActivity) context).launchActivity(VisitorVideoPlayerActivity.class, bundle);
                }
            });
        }
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's context, which the click cast
        // relies on; attachToRoot is false because RecyclerView adds the row itself.
        context = parent.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_visitor, parent, false));
    }

    class VisitorItemHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView createTimeView;// 发布时间
        public TextView detailView; // 详情
        public CustomRoundAngleImageView picView; // 预览背景图
        public TextView isWatchView; // 是否观看过

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_create_time);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            picView = (CustomRoundAngleImageView) itemView.findViewById(R.id.iv_pic);
            isWatchView = (TextView) itemView.findViewById(R.id.tv_is_watch);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getDetailView() {
            return detailView;
        }

        public CustomRoundAngleImageView getPicView() {
            return picView;
        }

        public TextView getIsWatchView() {
            return isWatchView;
        }
    }
}
