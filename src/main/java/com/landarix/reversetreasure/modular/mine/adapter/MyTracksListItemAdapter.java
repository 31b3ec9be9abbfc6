/*
 * Fills one grid cell for each element of a JSONArray of product objects, showing "productPic". A
 * tap opens ProductDetailsActivtiy with "saleType" and "productId" as extras. MyTracksListAdapter
 * creates one instance per group and passes its context, which onCreateViewHolder then replaces
 * with the parent view's context. The click handler casts that context to
 * ReverseTreasureBaseActivity, so the context must be of that type.
 */
package com.landarix.reversetreasure.modular.mine.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.component.utils.ImageLoader;
import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.base.ReverseTreasureBaseActivity;
import com.landarix.reversetreasure.modular.product.ProductDetailsActivtiy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTracksListItemAdapter extends RecyclerView.Adapter<MyTracksListItemAdapter.VisitorItemHolder>{

    public Context context;
    public JSONArray items;
    public MyTracksListItemAdapter(Context context, JSONArray items) {
        this.context = context;
        this.items = items;
    }

    public static Context getContext(MyTracksListItemAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // Counts the array's elements directly, so the array passed to the constructor must be
        // non-null.
        return items.length();
    }

    @Override
    public void onBindViewHolder(@NonNull VisitorItemHolder holder, int position) {
        // Returns before getJSONObject when the array has no elements.
        if (items == null || items.length() <= 0) {
            return;
        }
        // getString throws JSONException when "productPic", "saleType" or "productId" is missing.
        // The exception is logged and that cell is reset to the default image with no click
        // listener, so nothing from its previous bind remains.
        try {
            // getJSONObject also throws JSONException when the element at this position is not an
            // object, and that case lands in the same catch as missing keys.
            JSONObject item = items.getJSONObject(position);
            String picUrl = item.getString("productPic");
            String saleType = item.getString("saleType");
            String productId = item.getString("productId");
            holder.getPic(holder).getLayoutParams();
            ImageLoader.getInstance().loadImage(context, holder.getPic(holder), picUrl, R.drawable.bg_defult_proult);

            // saleType and productId are captured on each bind, and the listener is replaced each
            // time, so a recycled cell opens the product it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("saleType", saleType);
                    bundle.putString("productId", productId);
                    ((ReverseTreasureBaseActivity) getContext(MyTracksListItemAdapter.this))
                            .launchActivity(ProductDetailsActivtiy.class, bundle);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            holder.getPic(holder).setImageResource(R.drawable.bg_defult_proult);
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public VisitorItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // This is the context that getContext returns inside the click handler.
        context = viewGroup.getContext();
        return new VisitorItemHolder(LayoutInflater.from(context).inflate(R.layout.item_my_tracks_item, viewGroup, false));
    }

    static class VisitorItemHolder extends RecyclerView.ViewHolder {
        public ImageView pic;

        public VisitorItemHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
        }

        public static ImageView getPic(VisitorItemHolder holder) {
            return holder.pic;
        }
    }
}
