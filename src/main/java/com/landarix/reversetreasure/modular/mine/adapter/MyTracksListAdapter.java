/*
 * Shows groups of entries under a time heading. Each element of tracks is a map whose "key" is the
 * heading text and whose "value" is a JSONArray of items. Each row holds a nested RecyclerView
 * that receives a fresh MyTracksListItemAdapter over that array, laid out three per line by a
 * GridLayoutManager. The nested grid is hidden when the array is null or empty.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MyTracksListAdapter extends RecyclerView.Adapter<MyTracksListAdapter.VisitorItemHolder>{

    public Context context;
    public List<Map<String, Object>> tracks;
    public MyTracksListAdapter(Context context,  List<Map<String, Object>> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        if (tracks == null || tracks.isEmpty()) {
            return;
        }
        Map msgMap = tracks.get(position);
        // Appending "" converts the key through String.valueOf, so a key of any type is shown as
        // its text form.
        String time = StringUtils.nullToEmpty(msgMap.get("key") + "");
        // The cast requires "value" to be a JSONArray or absent; a value of any other type throws
        // ClassCastException.
        JSONArray actrackList = (JSONArray) msgMap.get("value");
        holder.getTime(holder).setText(time);
        if (actrackList != null && actrackList.length() > 0) {
            holder.getTracksList(holder).setVisibility(View.VISIBLE);
            // A new adapter and layout manager are built on every bind, so a recycled row shows
            // the current group's items instead of the previous group's.
            RecyclerView.Adapter<MyTracksListItemAdapter.VisitorItemHolder> adapter = new MyTracksListItemAdapter(context, actrackList);
            holder.getTracksList(holder).setLayoutManager(new GridLayoutManager(context, 3));
            holder.getTracksList(holder).setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Hiding the grid matters for recycled rows that earlier showed a non-empty group.
            holder.getTracksList(holder).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_my_tracks_list, viewGroup, false));
    }

    static class VisitorItemHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public RecyclerView tracksList;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time);
            // rv_ is the nested grid's id in item_my_tracks_list.
            tracksList = itemView.findViewById(R.id.rv_);
        }

        public static TextView getTime(VisitorItemHolder holder) {
            return holder.time;
        }

        public static RecyclerView getTracksList(VisitorItemHolder holder) {
            return holder.tracksList;
        }
    }
}
