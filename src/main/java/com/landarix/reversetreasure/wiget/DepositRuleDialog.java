/*
 * Rule dialog built through its Builder: build copies the message and the listener into a new
 * dialog, onCreate inflates the layout, shows the message and wires the confirm button, and
 * onStart sizes the window. The message reaches its view only in onCreate, so it must be set
 * before the first show.
 */
package com.landarix.reversetreasure.wiget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.landarix.reversetreasure.R;

/**
 * Shows the deposit rules before a deposit order is created. The confirm button notifies the
 * listener and closes the dialog; the back key closes it without notifying.
 */
public class DepositRuleDialog extends Dialog implements View.OnClickListener {

    public TextView messageView;
    public Context context;
    public String message;
    public CompleteItemClickListener itemClickListener;
    public Button confirmButton;

    public DepositRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setItemClickListener(CompleteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // The listener is required here: build must be given one before the dialog is shown
            // and the confirm button pressed.
            itemClickListener.onComplete();
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_deposit_rule);
        messageView = (TextView) super.findViewById(R.id.tv_message);
        confirmButton = (Button) super.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Appending an empty string turns a null message into the text null instead of passing
        // null to setText.
        messageView.setText(message + "");
        // Cancelable is set here during first creation, so an earlier setCancelable(false) on this
        // dialog is overridden when it is first shown.
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // 80% of the display width, truncated to int: a 720-pixel-wide display gives 576 pixels;
        // the height wraps the content.
        window.getAttributes().width = (int) (size.x * 0.80f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public interface CompleteItemClickListener {
        void onComplete();
    }

    public static class Builder {
        public Context context;
        public String message;
        public CompleteItemClickListener itemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setItemClickListener(CompleteItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Set the context before build. The dialog uses the loading_dialog style.
         */
        public DepositRuleDialog build() {
            // Each build yields a new dialog with the builder's current message and listener.
            DepositRuleDialog dialog = new DepositRuleDialog(this.context, R.style.loading_dialog);
            dialog.setMessage(this.message);
            dialog.setItemClickListener(this.itemClickListener);
            return dialog;
        }
    }
}
