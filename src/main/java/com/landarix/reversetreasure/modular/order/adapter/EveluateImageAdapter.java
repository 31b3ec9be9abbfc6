/*
 * Binds evaluation image tiles and reports taps to an OnItemClickLister. Each entry is either a
 * picture with a delete control or an add tile. Every bind recounts the pictures across the whole
 * list to fill a counter of the form n/6. The caller owns the list and its changes; the adapter
 * only reads it.
 */
package com.landarix.reversetreasure.modular.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.order.model.EveluateImageModel;

import java.util.List;

public class EveluateImageAdapter extends RecyclerView.Adapter<EveluateImageAdapter.GoodsItemHolder> {
    private Context context;
    private List<EveluateImageModel> items;

    private OnItemClickLister listener;

    public EveluateImageAdapter(Context context, List<EveluateImageModel> items,OnItemClickLister listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * isPic picks which of the two overlapping layouts is shown. Both visibilities are set on
     * every bind because holders are reused across positions.
     */
    @Override
    public void onBindViewHolder(@NonNull GoodsItemHolder holder, int position) {
        if (items == null || items.isEmpty()) {
            return;
        }
        EveluateImageModel imageModel = items.get(position);
        boolean isPic = imageModel.isPic();
        if (isPic){
            holder.addButton.setVisibility(View.GONE);
            holder.picButton.setVisibility(View.VISIBLE);
        }else {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.picButton.setVisibility(View.GONE);
        }
        if (isPic){
            ImageLoader.getInstance().loadImage(context, holder.picView, imageModel.getPicPaht(), R.drawable.bg_defult_proult);
        }
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onAddClick();
                }
            }
        });
        // The position is the one captured when this tile was bound. It stays unchanged until the
        // adapter rebinds the tile.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDeleteClick(position);
                }
            }
        });
        // Counts picture entries in the whole list, not just this tile. For example, three
        // pictures plus one add tile show 3/6 on every tile.
        int picCount = 0;
        for (EveluateImageModel imageModel1 : items){
            boolean isPic1 = imageModel1.isPic();
            if (isPic1){
                picCount ++;
            }
        }
        holder.numText.setText(picCount +"/6");
    }

    @NonNull
    @Override
    public GoodsItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Replaces the constructor's context with the parent view's context, which ImageLoader and
        // inflation then use.
        context = viewGroup.getContext();
        return new GoodsItemHolder(LayoutInflater.from(context).inflate(R.layout.item_evluate_image, viewGroup, false));
    }

    class GoodsItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout addButton;
        RelativeLayout picButton;
        ImageView picView;
        ImageView deleteView;
        TextView numText;
        public GoodsItemHolder(@NonNull View itemView) {
            super(itemView);
            addButton = itemView.findViewById(R.id.btn_add);
            picButton = itemView.findViewById(R.id.btn_pic);
            picView = itemView.findViewById(R.id.iv_pic);
            deleteView = itemView.findViewById(R.id.btn_del);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * onDeleteClick receives the bound position of the tile whose delete view was tapped;
     * onAddClick carries no position.
     */
    public interface OnItemClickLister {
        void onAddClick();
        void onDeleteClick(int position);
    }
}
