/*
 * Serves a practically endless run of rows, each inflated from item_auto_poll and showing one of
 * three login pictures in turn.
 */
package com.landarix.reversetreasure.modular.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landarix.reversetreasure.R;

/**
 * Rows of the login screen's auto-scrolling list. The pictures repeat endlessly, so the list never
 * runs out while AutoPollRecyclerView scrolls it.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.AutoPollHolder> {

    public Context context;

    /**
     * The array order is the order shown: position 0 gets the first picture, 1 the second, 2 the
     * third, and 3 the first again.
     */
    public int[] pictures = {R.drawable.bg_login_poll_one, R.drawable.bg_login_poll_two, R.drawable.bg_login_poll_three};

    public AutoPollAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE rows let the list keep scrolling in one direction without reaching an
        // end; positions run from 0 to 2147483646.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull AutoPollHolder holder, int position) {
        // position % 3 maps any position to a picture: 7 % 3 = 1 gives the second, 9 % 3 = 0 the
        // first; positions are never negative, so the index stays between 0 and 2.
        holder.getPicView().setImageResource(pictures[position % pictures.length]);
    }

    @NonNull
    @Override
    public AutoPollHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AutoPollHolder(LayoutInflater.from(context).inflate(R.layout.item_auto_poll, parent, false));
    }

    class AutoPollHolder extends RecyclerView.ViewHolder {

        public ImageView picView;

        public AutoPollHolder(@NonNull View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
        }

        public ImageView getPicView() {
            return picView;
        }
    }
}
