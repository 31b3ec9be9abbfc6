/*
 * Shows a modal agreement dialog with cancel and confirm buttons; its text carries two clickable
 * spans that PrivacyUtils builds from string resources. Both buttons call the listener and dismiss
 * the dialog, and only confirm also records through UserInfoService that the privacy notice was
 * shown. Builder creates the dialog with the loading_dialog style and passes in the listener.
 */
package com.landarix.reversetreasure.wiget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landarix.reversetreasure.R;
import com.landarix.reversetreasure.utils.UserInfoService;

public class UserAgreementDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public CompleteItemClickListener itemClickListener;
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView contentText;

    public void setItemClickListener(CompleteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public UserAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The listener is used without a null check, so it must be set before either
                // button is tapped.
                itemClickListener.onCancel();
                dismiss();
                break;
            case R.id.btn_confirm:
                // Only the confirm path stores the privacy-shown state; cancelling leaves that
                // state as it was.
                itemClickListener.onConfirm();
                UserInfoService.setPrivacyShown(context);
                dismiss();
                break;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agreement);

        contentText = findViewById(R.id.tv_content);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // agreement_pomp_msg is the format text that receives the two link strings. Each string
        // must appear in the formatted result for PrivacyUtils to place its span.
        String service = context.getResources().getString(R.string.agreement_click_msg);
        String privacy = context.getResources().getString(R.string.agreement_click_msg2);
        String msgPrefix = context.getResources().getString(R.string.agreement_pomp_msg);
        //设置服务和隐私内容
        PrivacyUtils.setupPrivacyText(context,contentText,service,privacy, msgPrefix);
        // Not cancelable, so back presses and taps outside leave the dialog open and the buttons
        // are the only way to close it.
        setCancelable(false);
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
        // Puts 80% of the display width into the window attributes with a wrapped height; a
        // display 1080 pixels wide gives 864.
        lp.width = (int) (size.x * 0.8F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface CompleteItemClickListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Call setContext before build. The context goes straight to the dialog constructor and is
     * also used in onCreate to load the string resources.
     */
    public static class Builder {
        public Context context;
        public CompleteItemClickListener itemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setItemClickListener(CompleteItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }


        public UserAgreementDialog build() {
            UserAgreementDialog dialog = new UserAgreementDialog(context, R.style.loading_dialog);
            dialog.setItemClickListener(this.itemClickListener);
            return dialog;
        }
    }
}
