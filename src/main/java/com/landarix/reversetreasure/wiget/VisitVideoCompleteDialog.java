/*
 * Shows a non-cancelable, centered dialog with one message and one confirm button, and reports the
 * confirm tap to a listener. The Builder collects the context, message and listener. build() then
 * creates the dialog with the loading_dialog style and copies both values in, so they are in place
 * before the dialog is shown. When the dialog is shown, onCreate inflates the layout, binds the
 * views, wires the button to onClick and writes the message once, and onStart then sizes the
 * window. Tapping confirm calls the listener first and dismisses the dialog after.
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

public class VisitVideoCompleteDialog extends Dialog implements View.OnClickListener {

    public TextView tipView;
    public Context context;
    public String message;
    public VisitVideoCompleteDialog.VisitVideoCompleteItemClickListener itemClickListener;
    public Button confirmButton;

    public VisitVideoCompleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setItemClickListener(VisitVideoCompleteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // A listener must have been set before the tap, because it is called here without a
            // null check.
            itemClickListener.onConfirm();
            this.dismiss();
        }

    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vsit_video_alert);
        tipView = (TextView) super.findViewById(R.id.tv_tip);
        confirmButton = (Button) super.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // The message is read only here, when the dialog is created, so calling setMessage later
        // does not change the shown text. Concatenating with an empty string turns a null message
        // into the text "null".
        tipView.setText(message + "");
        // Back presses and outside taps cannot close the dialog, which leaves the confirm button
        // as the only way out.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // The width is 80 percent of the display width, truncated to an int. For example, a 1080
        // px display gives 864 px, and the height follows the content.
        window.getAttributes().width = (int) (size.x * 0.80f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }


    public void setMessage(String message) {
        this.message = message;
    }


    public interface VisitVideoCompleteItemClickListener {
        void onConfirm();
    }

    public static class Builder {
        public Context context;
        public String message;
        public VisitVideoCompleteDialog.VisitVideoCompleteItemClickListener itemClickListener;

        public Builder() {
        }

        public VisitVideoCompleteDialog.Builder setContext(Context val) {
            this.context = val;
            return this;
        }

        public VisitVideoCompleteDialog.Builder setMessage(String val) {
            this.message = val;
            return this;
        }

        public VisitVideoCompleteDialog.Builder setItemClickListener(VisitVideoCompleteDialog.VisitVideoCompleteItemClickListener val) {
            this.itemClickListener = val;
            return this;
        }


        public VisitVideoCompleteDialog build() {
            VisitVideoCompleteDialog dialog = new VisitVideoCompleteDialog(this.context, R.style.loading_dialog);
            dialog.setMessage(this.message);
            dialog.setItemClickListener(this.itemClickListener);
            return dialog;
        }
    }
}
