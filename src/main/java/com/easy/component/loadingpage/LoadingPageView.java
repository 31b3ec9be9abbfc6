/*
 * Overlay container that stacks three inflated state pages (loading, error, no data) and picks
 * which one shows by toggling visibility, while also toggling its own visibility. Every
 * constructor runs init, because each show or hide method dereferences the three child views and
 * the activity field. showContent and dismiss also call into the host EasyBaseActivity, and
 * onRetryListener sends taps on the error and no-data pages to one caller-supplied callback.
 */
package com.easy.component.loadingpage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.easy.component.R;
import com.easy.component.ibase.EasyBaseActivity;

public class LoadingPageView extends LinearLayout {
    public View loadingView;
    public View errorView;
    public View noDataView;
    public EasyBaseActivity activity;

    public LoadingPageView(Context context) {
        super(context);
        init(context);
    }

    public LoadingPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        // The constructor's context is cast here, so this view can only be built from an
        // EasyBaseActivity context; any other context makes init throw ClassCastException.
        this.activity = (EasyBaseActivity) context;
        loadingView = LayoutInflater.from(context).inflate(R.layout.easy_loading_page,null);
        errorView = LayoutInflater.from(context).inflate(R.layout.easy_loading_error_page,null);
        noDataView = LayoutInflater.from(context).inflate(R.layout.easy_loading_no_data_page,null);
        // The pages become children of this LinearLayout in a fixed order: loading, error, then no
        // data. All three start hidden while the container itself is visible.
        this.addView(loadingView);
        this.addView(errorView);
        this.addView(noDataView);
        this.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }

    public void hide() {

        // Unlike dismiss, hide leaves the host activity's loading dialog alone.
        this.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }


    public void showContent() {
        // Only the error and no-data pages are cleared here; the loading page keeps whatever
        // visibility it had.
        activity.showLoadingDialogBackOnly();
        this.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }


    public void showNoData() {
        this.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        this.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }


    public void showError() {
        this.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);
    }

    /**
     * Calling this again replaces the click listeners on both pages. The tapped page is passed as
     * v, so onRetry can tell the two pages apart.
     */
    public void onRetryListener(final RetryOnClickListener listener) {
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(v);
            }
        });
        noDataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRetry(v);
            }
        });
    }

    public void dismiss() {
        this.setVisibility(GONE);
        activity.dismissLoadingDialog();
        loadingView.setVisibility(GONE);
        errorView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }

    public interface RetryOnClickListener {
        void onRetry(View v);
    }

}
