/*
 * Lets the user pick one of two options, shows an end-time text, and confirms the choice through a
 * listener. onCreate binds the layout, routes the back, option and play clicks to onClick, and
 * writes endTime into its text view. Tapping an option calls selectPlayType, which highlights that
 * row and records its code. The play button passes selectedType to the listener and dismisses the
 * dialog only when a listener is set and a choice was made; otherwise a toast explains why and the
 * dialog stays open. onStart sizes and centers the window each time the dialog starts.
 */
package com.landarix.reversetreasure.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.component.component.toast.EasyToast;
import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

public class PlayAlertDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public RelativeLayout aliPlayLayout;
    public RelativeLayout weixinPlayLayout;
    public ImageView aliPlayIcon;
    public ImageView weixinPlayIcon;
    public TextView aliPlayText;
    public TextView weixinPlayText;
    public Button playButton;
    public PalyTypeItemClickListener itemClickListener;
    public TextView endTimeText;
    public TextView backButton;
    /**
     * Null until an option is tapped; "1" means the aliPlay row and "2" the weixinPlay row.
     */
    public String selectedType;
    /**
     * Read only in onCreate, so it must be set before the dialog is first shown; setting it later
     * does not change the text view.
     */
    public String endTime;

    public void setItemClickListener(PalyTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public PlayAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                dismiss();
                break;
            case R.id.btn_ali_play:
                selectPlayType("1");
                break;
            case R.id.btn_weixin_play:
                selectPlayType("2");
                break;
            case R.id.btn_play:
                // The listener check comes before the choice check, and each returns early, so
                // onSelect only ever gets a non-empty type. nullToEmpty lets isEmpty treat the
                // initial null as no choice.
                if (this.itemClickListener == null) {
                    EasyToast.showShortResource(context,R.string.please_choose_payment_type_error);
                    return;
                }
                if (TextUtils.isEmpty(StringUtils.nullToEmpty(selectedType))){
                    EasyToast.showShortResource(context,R.string.please_choose_payment_type);
                    return;
                }
                itemClickListener.onSelect( selectedType);
                dismiss();
                break;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_play_alert);

        backButton = findViewById(R.id.btn_back);
        aliPlayLayout = findViewById(R.id.btn_ali_play);
        aliPlayText = findViewById(R.id.tv_aliplay);
        aliPlayIcon = findViewById(R.id.iv_selct_aliplay);
        weixinPlayLayout = findViewById(R.id.btn_weixin_play);
        weixinPlayText = findViewById(R.id.tv_weixin_play);
        weixinPlayIcon = findViewById(R.id.iv_weixin_play);
        playButton = findViewById(R.id.btn_play);
        endTimeText = findViewById(R.id.tv_end_time);
        backButton.setOnClickListener(this);
        aliPlayLayout.setOnClickListener(this);
        weixinPlayLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // nullToEmpty makes a missing end time show as blank text.
        endTimeText.setText(StringUtils.nullToEmpty(endTime));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Writes 80% of the display width into the window attributes with a wrapped height; a
        // display 720 pixels wide gives 576.
        lp.width = (int) (size.x * 0.8F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Any value other than "1" selects the weixinPlay row, so exactly one row gets color_303133
     * and ic_oval_select while the other gets color_909399 and ic_oval_nor.
     */
    public final void selectPlayType(String type) {
        if ("1".equals(type)) {
            aliPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_303133));
            aliPlayIcon.setImageResource(R.drawable.ic_oval_select);
            weixinPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_909399));
            weixinPlayIcon.setImageResource(R.drawable.ic_oval_nor);
        } else {
            aliPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_909399));
            aliPlayIcon.setImageResource(R.drawable.ic_oval_nor);
            weixinPlayText.setTextColor(ContextCompat.getColor(context,R.color.color_303133));
            weixinPlayIcon.setImageResource(R.drawable.ic_oval_select);
        }
        selectedType = type;
    }

    public interface PalyTypeItemClickListener {
        void onSelect(String type);
    }

    /**
     * Carries the context, listener and end time into build, which creates the dialog with the
     * loading_dialog style. Call setContext first, because the context goes straight to the
     * constructor.
     */
    public static class Builder {
        public Context context;
        public PalyTypeItemClickListener itemClickListener;
        public String endTime;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setItemClickListener(PalyTypeItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public PlayAlertDialog build() {
            PlayAlertDialog dialog = new PlayAlertDialog(context, R.style.loading_dialog);
            dialog.setItemClickListener(this.itemClickListener);
            dialog.setEndTime(this.endTime);
            return dialog;
        }
    }
}
