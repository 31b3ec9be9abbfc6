/*
 * Lets the user pick Alipay or WeChat and confirm before paying to see a nipai price.
 * Builder.build passes the listener and the amount in; onCreate inflates the layout, routes the
 * back button, both payment rows and the pay button to onClick, and writes the amount once.
 * Tapping a row calls selectPlayType, which recolors the two rows and records the choice in
 * selectedType; the pay button reads that field, so selectedType is the state shared between the
 * row taps and the confirmation. No row is preselected.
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

/**
 * Payment picker for seeing a nipai price, like PlayAlertDialog. It shows the amount to pay
 * (setData), and reports "1" for Alipay and "2" for WeChat.
 */
public class CheckNipaiPricePlayAlertDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public RelativeLayout aliPlayLayout;
    public RelativeLayout weixinPlayLayout;
    public ImageView aliPlayIcon;
    public ImageView weixinPlayIcon;
    public TextView aliPlayText;
    public TextView weixinPlayText;
    public Button playButton;
    public PalyTypeItemClickListener itemClickListener;
    public TextView priceText;
    public TextView backButton;
    /**
     * Null until a row is tapped, then "1" or "2"; dismiss does not reset it, so reshowing the
     * same instance keeps the earlier choice.
     */
    public String selectedType;
    //查看价格所需金额
    public String data;

    public void setItemClickListener(PalyTypeItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Must be called before the first show. The text view is filled only in onCreate.
     */
    public void setData(String data) {
        this.data = data;
    }

    public CheckNipaiPricePlayAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Clicks from ids other than these four fall through the switch and do nothing.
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
                // The listener check comes first, so with no listener the error toast appears even
                // after a type was chosen, and the dialog stays open.
                if (this.itemClickListener == null) {
                    EasyToast.showShortResource(context, R.string.please_choose_payment_type_error);
                    return;
                }
                // nullToEmpty followed by isEmpty treats both null and an empty string as no
                // choice, so pressing pay before tapping a row only shows a toast.
                if (TextUtils.isEmpty(StringUtils.nullToEmpty(selectedType))) {
                    EasyToast.showShortResource(context, R.string.please_choose_payment_type);
                    return;
                }
                // The listener runs before dismiss, while the dialog is still showing, and gets
                // the exact string selectPlayType recorded.
                itemClickListener.onPayTypeClick(selectedType);
                dismiss();
                break;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_nipai_price_play_alert);

        // These lookups must follow setContentView, which creates the views they search.
        backButton = findViewById(R.id.btn_back);
        aliPlayLayout = findViewById(R.id.btn_ali_play);
        aliPlayText = findViewById(R.id.tv_aliplay);
        aliPlayIcon = findViewById(R.id.iv_selct_aliplay);
        weixinPlayLayout = findViewById(R.id.btn_weixin_play);
        weixinPlayText = findViewById(R.id.tv_weixin_play);
        weixinPlayIcon = findViewById(R.id.iv_weixin_play);
        playButton = findViewById(R.id.btn_play);
        priceText = findViewById(R.id.tv_price);
        backButton.setOnClickListener(this);
        aliPlayLayout.setOnClickListener(this);
        weixinPlayLayout.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // The amount is formatted into the b2_check_nipai_price_amount string with String.format;
        // a null amount appears as an empty string rather than as null.
        priceText.setText(String.format(context.getString(R.string.b2_check_nipai_price_amount), StringUtils.nullToEmpty(data)));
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
        // 80% of the display width, truncated to int: a 1080-pixel-wide display gives 864 pixels;
        // the height wraps the content.
        lp.width = (int) (size.x * 0.8F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Every value other than "1" highlights the weixin row.
     */
    public final void selectPlayType(String type) {
        if ("1".equals(type)) {
            aliPlayText.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            aliPlayIcon.setImageResource(R.drawable.ic_oval_select);
            weixinPlayText.setTextColor(ContextCompat.getColor(context, R.color.color_909399));
            weixinPlayIcon.setImageResource(R.drawable.ic_oval_nor);
        } else {
            aliPlayText.setTextColor(ContextCompat.getColor(context, R.color.color_909399));
            aliPlayIcon.setImageResource(R.drawable.ic_oval_nor);
            weixinPlayText.setTextColor(ContextCompat.getColor(context, R.color.color_303133));
            weixinPlayIcon.setImageResource(R.drawable.ic_oval_select);
        }
        // Stored after recoloring, so the value the pay button reports belongs to the row that was
        // last shown as selected.
        selectedType = type;
    }

    public interface PalyTypeItemClickListener {
        void onPayTypeClick(String payType);
    }

    public static class Builder {
        public Context context;
        public PalyTypeItemClickListener itemClickListener;
        public String data;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setOnPayTypeClickListener(PalyTypeItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * The context must already be set. The dialog uses the loading_dialog style.
         */
        public CheckNipaiPricePlayAlertDialog build() {
            // Each build creates a new dialog holding the builder's current listener and amount.
            CheckNipaiPricePlayAlertDialog dialog = new CheckNipaiPricePlayAlertDialog(context, R.style.loading_dialog);
            dialog.setItemClickListener(this.itemClickListener);
            dialog.setData(this.data);
            return dialog;
        }
    }
}
