package com.landarix.reversetreasure.wiget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landarix.reversetreasure.R;

/**
 * Bottom popup that asks where a photo comes from: album, camera or cancel. The popup closes
 * before the listener is told which one was picked; cancel and a tap outside only close it.
 */
public class ImageSelectPop extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View rootView;
    public ReslutOnClickLister listener;

    public ImageSelectPop(Activity activity, ReslutOnClickLister listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        rootView = LayoutInflater.from(activity).inflate(R.layout.pop_image_select, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        rootView.findViewById(R.id.btn_album).setOnClickListener(this);
        rootView.findViewById(R.id.btn_camera).setOnClickListener(this);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.btn_album:
                listener.onAlbumClick();
                break;
            case R.id.btn_camera:
                listener.onCameraClick();
                break;
        }
    }

    /**
     * Shows the popup at the bottom of the window that holds parent.
     */
    public void showPop(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public interface ReslutOnClickLister {
        void onAlbumClick();

        void onCameraClick();
    }
}
