/*
 * Provides a loading dialog with an optional message and configurable handling of the back key.
 * Builder copies the message, the cancelable flag, the back-press flag and the listener into the
 * dialog through setters. onCreate reads them once on the first show, so changes made after that
 * are not applied. The dialog passes a back press to OnBackPressedListener only when back handling
 * is enabled and a listener is set; otherwise normal Dialog handling applies.
 */
package com.easy.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.easy.component.R;

public class EasyLoadingDialog extends Dialog {

    public TextView messageView;
    public CharSequence message;
    /**
     * Applied through setCancelable in onCreate; kept apart from Dialog's own cancelable state
     * until then.
     */
    public boolean cancelable;
    /**
     * When true and a listener is set, the key listener consumes back presses instead of letting
     * the dialog cancel.
     */
    public boolean backPressEnabled;
    public OnBackPressedListener backPressedListener;

    public EasyLoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_dialog_loading);

        messageView = (TextView) findViewById(R.id.tv_loading_msg);

        // A null or empty message hides the text view, so only the progress content of the layout
        // remains.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
            messageView.setText("");
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both ACTION_DOWN and ACTION_UP are consumed, but the listener fires only on UP,
                // so one press calls it exactly once. Returning false lets Dialog apply its
                // default handling, which cancels only when cancelable is true.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && backPressEnabled) {
                    if (backPressedListener != null) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            backPressedListener.onBackPressed();
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        // Because a consumed back key never reaches Dialog, cancelable=true still does not let
        // back close the dialog while back handling is active.
        setCancelable(cancelable);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Same sizing as the alert dialog: 80% of the display width, truncated, with the height
        // wrapping the content.
        window.getAttributes().width = (int) (point.x * 0.8f);
        window.getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Called once per back press, on key release, while back handling is enabled.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }


    /**
     * A separate name from Dialog.setCancelable: it only stores the flag, which onCreate applies.
     */
    public void setLoadingCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setBackPressEnabled(boolean backPressEnabled) {
        this.backPressEnabled = backPressEnabled;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Flags default to false and the message and listener to null, so a bare build() gives a
     * dialog with no message that back cannot close.
     */
    public static class Builder {

        public Context context;
        public CharSequence message;
        public boolean cancelable;
        public boolean backPressEnabled;
        public OnBackPressedListener backPressedListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        public Builder setBackPressEnabled(boolean backPressEnabled) {
            this.backPressEnabled = backPressEnabled;
            return this;
        }


        public Builder setLoadingCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setBackPressedListener(OnBackPressedListener backPressedListener) {
            this.backPressedListener = backPressedListener;
            return this;
        }

        /**
         * Creates a new, unshown dialog each time; context must be set first.
         */
        public EasyLoadingDialog build() {
            EasyLoadingDialog dialog = new EasyLoadingDialog(context, R.style.loading_dialog);
            dialog.setLoadingCancelable(cancelable);
            dialog.setBackPressEnabled(backPressEnabled);
            dialog.setMessage(message);
            dialog.setOnBackPressedListener(backPressedListener);
            return dialog;

        }


    }
}
