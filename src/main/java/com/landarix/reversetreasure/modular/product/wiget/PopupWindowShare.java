/*
 * Shows a full-screen bottom sheet of share buttons over a dimmed activity. Picking a platform
 * hands the platform built for it to the listener and closes the sheet. The constructor inflates
 * the layout and calls initViews, which wires the buttons and the release-outside check.
 * showAtBottom dims the window to half alpha and dismiss sets it back to full, so every show is
 * paired with a restore as long as closing goes through dismiss.
 */
package com.landarix.reversetreasure.modular.product.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.modular.product.model.ProductDetailModel;
import com.landarix.reversetreasure.share.callback.OnShareClickListener;
import com.landarix.reversetreasure.share.platform.SharePlatformFactory;

/**
 * <p>
 * desc:分享商品的底部弹出popupwindow，点击平台后回调对应的分享平台
 * <p>
 */
public class PopupWindowShare extends PopupWindow {
    /**
     * Needed to change the window alpha on show and on dismiss.
     */
    public Activity activity;
    public View rootView;
    //分享的商品
    public ProductDetailModel.ProductDetailPmsProduct product;
    /**
     * Called on every platform click without a null check, so it must be set.
     */
    public OnShareClickListener listener;

    public LinearLayout wechatButton;
    public LinearLayout momentsButton;
    public LinearLayout weiboButton;
    public TextView cancelButton;

    /**
     * Each platform button builds its platform with SharePlatformFactory (1 WeChat friend, 2
     * WeChat Moments, 0 Weibo), hands it to the listener and closes the popup.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share_wechat://微信好友
                    listener.onShareClick(SharePlatformFactory.create(1));
                    dismiss();
                    break;
                case R.id.btn_share_moments://朋友圈
                    listener.onShareClick(SharePlatformFactory.create(2));
                    dismiss();
                    break;
                case R.id.btn_share_weibo://微博
                    listener.onShareClick(SharePlatformFactory.create(0));
                    dismiss();
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflating with a null parent drops the layout's own root size params, so the width and
     * height set in initViews decide the size.
     */
    public PopupWindowShare(Activity activity, ProductDetailModel.ProductDetailPmsProduct product, OnShareClickListener listener) {
        super(activity);
        this.activity = activity;
        this.product = product;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.popup_window_share, null);
        initViews();
    }

    /**
     * Overridden so that closing by any button or by a release above the panel restores the alpha
     * lowered in showAtBottom.
     */
    @Override
    public void dismiss() {
        PopupWindowProductSpecs.setWindowAlpha(activity, 1f);
        super.dismiss();
    }

    /**
     * final, since the constructor calls it and a subclass override would run before the subclass
     * is set up.
     */
    public final void initViews() {
        this.setContentView(rootView);
        // Matching the parent in both directions makes the root cover the screen, so touches above
        // the panel reach the root's touch listener.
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
                // Both values are in the root's coordinates. With the panel top at 1200, a release
                // at y 800 gives 800 < 1200 and closes the popup, while a release at 1300 leaves
                // it open.
                int height = rootView.findViewById(R.id.ll_contentView).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true for every event, ACTION_DOWN included, keeps the gesture coming
                // to this listener so that ACTION_UP arrives.
                return true;
            }
        });

        wechatButton = (LinearLayout) rootView.findViewById(R.id.btn_share_wechat);
        momentsButton = (LinearLayout) rootView.findViewById(R.id.btn_share_moments);
        weiboButton = (LinearLayout) rootView.findViewById(R.id.btn_share_weibo);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);

        wechatButton.setOnClickListener(clickListener);
        momentsButton.setOnClickListener(clickListener);
        weiboButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    public void showAtBottom(View view) {
        PopupWindowProductSpecs.setWindowAlpha(activity, 0.5f);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
