/*
 * Shows a modal dialog with two image buttons, receive and close. Each button calls its method on
 * the listener and then dismisses the dialog. Builder creates the dialog with the loading_dialog
 * style and passes in the listener; the views are bound and wired only in onCreate, when the
 * dialog is first shown.
 */
package com.landarix.reversetreasure.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.landarix.reversetreasure.R;

public class NewUserSecuritiesAlertDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ImageView receiveButton;
    public ImageView closeButton;
    public NewUserSecuritiesAlertItemClickListener itemClickListener;

    public void setItemClickListener(NewUserSecuritiesAlertItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public NewUserSecuritiesAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user_securities_alert);

        receiveButton = findViewById(R.id.btn_receive);
        closeButton = findViewById(R.id.btn_close);


        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set, through Builder
                // or setItemClickListener, before either button is tapped.
                itemClickListener.onReceive();
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClose();
                dismiss();
            }
        });

        // With cancel disabled, back presses and taps outside do not close the dialog, so the two
        // buttons are the only way out.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public interface NewUserSecuritiesAlertItemClickListener {
        void onReceive();
        void onClose();
    }

    /**
     * Collects the context and the listener. Call setContext before build, because the context
     * goes straight to the dialog constructor.
     */
    public static class Builder {
        public Context context;
        public NewUserSecuritiesAlertItemClickListener itemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setItemClickListener(NewUserSecuritiesAlertItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public NewUserSecuritiesAlertDialog build() {
            NewUserSecuritiesAlertDialog dialog = new NewUserSecuritiesAlertDialog(context, R.style.loading_dialog);
            dialog.setItemClickListener(this.itemClickListener);
            return dialog;
        }
    }
}
