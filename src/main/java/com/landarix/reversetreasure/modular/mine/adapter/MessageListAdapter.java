/*
 * Displays message entries in a RecyclerView, with one item_message_list row per entry showing an
 * icon, title, time and content. The constructor receives the list and a context, but
 * onCreateViewHolder replaces that context with the parent view's context before any bind uses it.
 * Each bind fills the row from a MessageModel.MessageList. It also sets a click listener that
 * opens WebViewActivity with the entry's h5Url under the extra key "url", but only when that URL
 * is non-empty.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.utils.ImageLoader;
import com.easy.component.utils.StringUtils;
import com.easy.component.webview.WebViewActivity;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.mine.model.MessageModel;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.VisitorItemHolder>{

    /**
     * Used by ImageLoader and by the click handler's cast to EasyBaseActivity, so the cast
     * succeeds only when this context is that activity type.
     */
    public Context context;
    public List<MessageModel.MessageList> messageList;
    public MessageListAdapter(Context context,  List<MessageModel.MessageList> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    public static Context getContext(MessageListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // Returns before get(position) when there are no entries to read.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        MessageModel.MessageList msg = messageList.get(position);
        // The picture URL is left unchanged, possibly null or empty; that case hides the image
        // below, but the URL is still handed to ImageLoader.
        String picUrl = msg.getIconPic();
        String title = StringUtils.nullToEmpty(msg.getTitle());
        String time = StringUtils.nullToEmpty(msg.getCreateTime());
        String content = StringUtils.nullToEmpty(msg.getContent());
        // A null URL becomes "", so the click handler's single isEmpty test covers both missing
        // and empty URLs; the value is captured by the listener below.
        String h5Url = StringUtils.nullToEmpty(msg.getH5Url());
        // Visibility is set in both branches because rows are recycled, and a row that hid its
        // icon for one entry must show it again for the next.
        if (TextUtils.isEmpty(picUrl)) {
            holder.getPic(holder).setVisibility(View.GONE);
        } else {
            holder.getPic(holder).setVisibility(View.VISIBLE);
        }
        // Runs even when the image is hidden, with bg_defult_proult as the placeholder resource.
        ImageLoader.getInstance().loadImage(context, holder.getPic(holder), picUrl, R.drawable.bg_defult_proult);

        holder.getTitle(holder).setText(title);
        holder.getTime(holder).setText(time);
        holder.getContent(holder).setText(content);

        // A new listener is set on every bind and replaces the previous position's listener, so a
        // recycled row never opens another entry's URL.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(h5Url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", h5Url);
                    ((EasyBaseActivity) getContext(MessageListAdapter.this))
                            .launchActivity(WebViewActivity.class, bundle);
                }
            }
        });
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Overwrites the constructor's context with the parent's; both the image load and the
        // activity cast in onBindViewHolder read this field afterwards.
        context = viewGroup.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, viewGroup, false));
    }

    /**
     * Caches the four views found in item_message_list; each static getter takes the holder as an
     * argument and returns one of its fields.
     */
    static class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView pic;
        public TextView title, time, content;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            content = itemView.findViewById(R.id.tv_content);
        }

        public static ImageView getPic(VisitorItemHolder holder) {
            return holder.pic;
        }

        public static TextView getTitle(VisitorItemHolder holder) {
            return holder.title;
        }
        
        public static TextView getTime(VisitorItemHolder holder) {
            return holder.time;
        }

        public static TextView getContent(VisitorItemHolder holder) {
            return holder.content;
        }
    }
}
