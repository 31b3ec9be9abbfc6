/*
 * Tip dialog built through its Builder: build copies title, message and listener into a new
 * dialog, onCreate inflates the layout and copies title and message into the text views once,
 * onStart sizes the window, and onClick handles the one button. Title and message must therefore
 * be set before the first show; setting them later changes only the fields.
 */
package com.landarix.reversetreasure.wiget;

import android.annotation.SuppressLint;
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
 * Tip dialog with a title, a message and one button. The button notifies the listener and then
 * closes the dialog.
 */
public class BalanceTipDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public String title;
    public String message;
    public TextView titleView;
    public TextView messageView;
    public Button completeButton;
    public CompleteItemClickListener itemClickListener;

    public BalanceTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Overloads rather than overrides Dialog.setTitle(CharSequence): a String argument picks this
     * method, which only stores the text for onCreate and leaves the window title unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCompleteItemClickListener(CompleteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View view) {
        // Only the complete button is wired to this listener. The callback is optional, and the
        // dialog is dismissed either way, after the callback has run.
        if (view.getId() == R.id.btn_complete) {
            if (itemClickListener != null) {
                itemClickListener.onCompleteClick();
            }
            dismiss();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_balance_tip);
        // These lookups must follow setContentView, which creates the views they search.
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        completeButton = (Button) findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(this);
        titleView.setText(title);
        messageView.setText(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width is 80% of the display width, truncated to int: on a 1080-pixel-wide display 1080 ×
        // 0.80 = 864 pixels, while the height follows the content.
        window.getAttributes().width = (int) (size.x * 0.80f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public interface CompleteItemClickListener {
        void onCompleteClick();
    }

    /**
     * Set the context before build(). The dialog always gets the loading_dialog theme.
     */
    public static class Builder {
        public Context context;
        public String title;
        public String message;
        public CompleteItemClickListener itemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCompleteItemClickListener(CompleteItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public BalanceTipDialog build() {
            // Each build makes a new dialog from the builder's current values, so one Builder can
            // produce several dialogs.
            BalanceTipDialog dialog = new BalanceTipDialog(context, R.style.loading_dialog);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCompleteItemClickListener(itemClickListener);
            return dialog;
        }
    }
}
