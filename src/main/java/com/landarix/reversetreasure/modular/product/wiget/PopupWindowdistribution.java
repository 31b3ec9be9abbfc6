/*
 * Shows a full-screen bottom sheet listing delivery company names over a dimmed activity, and
 * tapping a name reports it to the listener and closes the sheet. The constructor inflates the
 * layout, and initViews builds the list with an inner adapter that reads companies and listener
 * straight from the popup. setData replaces both and redraws the list. showAtBottom halves the
 * window alpha and dismiss restores it.
 */
package com.landarix.reversetreasure.modular.product.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * desc:选择配送方式（物流公司）的底部弹出popupwindow
 * <p>
 */
public class PopupWindowdistribution extends PopupWindow {
    /**
     * context is cast to Activity to dim and restore the window, so it must be an Activity.
     */
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public TextView cancelButton;
    //物流公司
    public List<String> companies = new ArrayList<>();
    public ReslutOnClickLister listener;
    public DistributionAdapter adapter;

    /**
     * The layout is inflated without a parent, so the sizes set in initViews decide how big it is.
     */
    public PopupWindowdistribution(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_window_distribution, null);
        initViews();
    }

    @Override
    public void dismiss() {
        // Restores the alpha lowered in showAtBottom. The cancel button, a row tap and a release
        // above the panel all close through here.
        PopupWindowProductSpecs.setWindowAlpha((Activity) context, 1f);
        super.dismiss();
    }

    public final void initViews() {
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置可触
        this.setFocusable(true);
        //动画
        this.setAnimationStyle(R.style.myTranslate);
        //支持点击外部退出
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Releasing above the panel closes the popup.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = rootView.findViewById(R.id.ll_contentView).getTop();
                // getTop is relative to the root, as is getY. With the panel starting at 900, a
                // release at 600 closes the popup but a release at 1000 does not.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming ACTION_DOWN as well is what lets the later ACTION_UP reach this
                // listener.
                return true;
            }
        });

        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_distribution);
        adapter = new DistributionAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The list is kept by reference, so it must not be null.
     */
    public void setData(List<String> companies, ReslutOnClickLister listener) {
        // Nothing is copied, so later changes to the caller's list show up at the next rebind.
        this.companies = companies;
        this.listener = listener;
        // Redraws every row, which also rebinds each click handler to the new listener.
        adapter.notifyDataSetChanged();
    }

    public void showAtBottom(View view) {
        PopupWindowProductSpecs.setWindowAlpha((Activity) context, 0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface ReslutOnClickLister {
        void onItemSelected(String resultStr);
    }

    /**
     * Inner, not static, so it reads the popup's current companies, listener and context on each
     * call.
     */
    public class DistributionAdapter extends RecyclerView.Adapter<DistributionAdapter.DistributionItemHolder> {

        @Override
        public int getItemCount() {
            return companies.size();
        }

        @NonNull
        @Override
        public DistributionItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new DistributionItemHolder(
                    LayoutInflater.from(context).inflate(R.layout.item_distribution, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DistributionItemHolder holder, int i) {
            // final so the click handler below can capture it, and the same text is both shown and
            // passed to the listener.
            final String name = StringUtils.nullToEmpty(companies.get(i));
            holder.nameView.setText(name);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(name);
                    // Closing after the callback restores the window alpha through dismiss.
                    dismiss();
                }
            });
        }

        public class DistributionItemHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public DistributionItemHolder(@NonNull View itemView) {
                super(itemView);
                this.nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
