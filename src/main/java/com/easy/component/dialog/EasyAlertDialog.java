/*
 * Provides a modal dialog with an optional title, a message and up to two buttons. Builder
 * collects the values, and build() copies them into the dialog through its setters. onCreate,
 * which runs on the first show, reads those fields once and binds them to the views of
 * easy_dialog_alert, so setters called after that first show change nothing on screen. A button
 * appears only when its click listener is set, and pressing it runs the listener and then
 * dismisses the dialog. onStart sizes the window on every show.
 */
package com.easy.component.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.component.R;

public class EasyAlertDialog extends Dialog {

    /**
     * Set through the setters before show and read only in onCreate.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence leftText;
    public CharSequence rightText;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    /**
     * These view references are null until onCreate has run.
     */
    public LinearLayout leftButton;
    public LinearLayout rightButton;
    public TextView titleView;
    public TextView messageView;
    public TextView leftButtonText;
    public TextView rightButtonText;


    /**
     * Builder passes R.style.loading_dialog as the theme.
     */
    public EasyAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Silences lint's check that the casts below match the view types declared in the layout.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_dialog_alert);

        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_msg);
        leftButtonText = (TextView) findViewById(R.id.tv_left);
        rightButtonText = (TextView) findViewById(R.id.tv_rigth);
        leftButton = (LinearLayout) findViewById(R.id.btn_left);
        rightButton = (LinearLayout) findViewById(R.id.btn_rigth);


        // TextUtils.isEmpty treats null and "" alike, so either one hides the title view and
        // leaves no blank gap.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // Unlike the title, the message view stays visible even when it has no text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText("");
        }


        // Whether a button shows depends on its listener, not its text: a label with no listener
        // stays hidden. An empty label keeps the layout's default text.
        if (leftClickListener == null) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(leftText)) {
                leftButtonText.setText(leftText);
            }
            // Runs the caller's listener first and then dismisses, so every button press closes
            // the dialog unless the listener throws.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leftClickListener.onClick(v);
                    dismiss();
                }
            });
        }

        if (rightClickListener == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rightText)) {
                rightButtonText.setText(rightText);
            }
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightClickListener.onClick(v);
                    dismiss();
                }
            });
        }

        // Back presses and outside touches do not close the dialog. If neither listener was set,
        // no button is shown and only code calling dismiss() can close it.
        setCancelable(false);
    }

    /**
     * Runs on each show, so the width follows the current display. For example, a 1080 px wide
     * display gives (int)(1080 * 0.8f) = 864 px, and 1079 px truncates 863.2 to 863.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        window.getAttributes().width = (int) (point.x * 0.8f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public void setLeftOnClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRigthOnClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Only stores the value and never calls super, so the window title stays unset, and calls made
     * after onCreate do not change the title view.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
    }

    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * A mutable holder with no checks. Set context before build(), because it is passed straight
     * to the Dialog constructor.
     */
    public static class Builder {
        public Context context;
        public CharSequence title;
        public CharSequence message;
        public CharSequence leftText;
        public CharSequence rightText;
        public View.OnClickListener leftClickListener;
        public View.OnClickListener rightClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setRightText(CharSequence rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * Stores the title that build() passes to setTitle.
         */
        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setLeftText(CharSequence leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }


        /**
         * Each call creates a new dialog and does not show it; the caller must call show().
         */
        public EasyAlertDialog build() {
            EasyAlertDialog dialog = new EasyAlertDialog(context, R.style.loading_dialog);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setLeftText(leftText);
            dialog.setRightText(rightText);
            dialog.setLeftOnClickListener(leftClickListener);
            dialog.setRigthOnClickListener(rightClickListener);
            return dialog;
        }
    }
}
