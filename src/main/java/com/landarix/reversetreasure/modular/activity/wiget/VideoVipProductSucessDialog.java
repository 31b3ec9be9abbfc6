/*
 * A success dialog with a single confirm button that closes it. onCreate binds the button, and
 * onStart widens the window to 90% of the display width each time it is shown.
 */
package com.landarix.reversetreasure.modular.activity.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landarix.reversetreasure.R;

/**
 * 兑换成功弹窗
 */
public class VideoVipProductSucessDialog extends Dialog implements View.OnClickListener {
    public TextView confirmButton;
    public Context context;

    public VideoVipProductSucessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered, so this is the only click that can reach here.
        if (v.getId() == R.id.btn_confirm){
            dismiss();
        }
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_vip_product_sucess);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width is 90% of the display width, so a 1080-pixel display gives (int)(1080 × 0.9) =
        // 972, with the height wrapping the content and the window centred.
        window.getAttributes().width = (int) (size.x * 0.9f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }


    public static class Builder {
        public Context context;


        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * Creates the dialog with the loading_dialog style, so the context must be set before
         * calling build.
         */
        public VideoVipProductSucessDialog build() {
            return new VideoVipProductSucessDialog(context,R.style.loading_dialog);
        }
    }
}
