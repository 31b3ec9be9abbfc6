/*
 * Shows one text message in a dialog with a confirm button. The Builder gathers a context, the
 * text and a listener, and build creates the dialog with a fixed style and hands the text and
 * listener over through the setters. onCreate inflates the layout, wires the button and puts the
 * text in, so the text has to be set before that runs. onStart then sizes the window. Pressing
 * confirm calls the listener and then dismisses.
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

import com.easy.component.utils.StringUtils;
import com.landarix.reversetreasure.R;

/**
 * Tip dialog shown after paying to see a nipai price. It shows one text; the confirm button
 * notifies the listener and closes it.
 */
public class FishCakeTipDialog extends Dialog implements View.OnClickListener {

    public TextView contentView;
    public Context context;
    public String content;
    /**
     * Called directly from onClick, so it must be set before the confirm button can be pressed.
     */
    public FishCakeTipDialog.FishCakeTipClickListener tipClickListener;
    public Button confirmButton;

    public FishCakeTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setTipClickListener(FishCakeTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The listener runs before dismiss, so the dialog is still showing when it is called.
     */
    @Override
    public void onClick(View view) {
        // Only the confirm button has this dialog as its click listener, so this id test covers
        // the one case.
        if (view.getId() == R.id.btn_confirm) {
            tipClickListener.onConfirmClick();
            this.dismiss();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fish_cake_tip);
        // These lookups find views only after setContentView has installed the layout, so the
        // order of these lines matters.
        contentView = (TextView) super.findViewById(R.id.tv_content);
        confirmButton = (Button) super.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // The content is read only once here, so setContent must be called before the first show.
        contentView.setText(StringUtils.nullToEmpty(content));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Runs on every show. The width is 80 % of the display width in pixels, truncated: 1080 px
        // gives (int)(1080 × 0.80f) = 864, and 1081 px also gives 864. The height follows the
        // content and the dialog sits in the middle.
        window.getAttributes().width = (int) (size.x * 0.80f);
        window.getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
    }

    public interface FishCakeTipClickListener {
        void onConfirmClick();
    }

    /**
     * Holds the three values in public fields and checks none of them; each build call makes a new
     * dialog from the values current at that moment.
     */
    public static class Builder {
        public Context context;
        public String content;
        public FishCakeTipDialog.FishCakeTipClickListener tipClickListener;

        public Builder() {
        }

        public FishCakeTipDialog.Builder setContext(Context val) {
            this.context = val;
            return this;
        }

        public FishCakeTipDialog.Builder setContent(String val) {
            this.content = val;
            return this;
        }

        public FishCakeTipDialog.Builder setTipClickListener(FishCakeTipDialog.FishCakeTipClickListener val) {
            this.tipClickListener = val;
            return this;
        }

        /**
         * Set the context before calling build. The dialog uses the loading_dialog style.
         */
        public FishCakeTipDialog build() {
            FishCakeTipDialog dialog = new FishCakeTipDialog(this.context, R.style.loading_dialog);
            // A null text is accepted here, since onCreate turns it into an empty string before
            // showing it.
            dialog.setContent(this.content);
            dialog.setTipClickListener(this.tipClickListener);
            return dialog;
        }
    }
}
