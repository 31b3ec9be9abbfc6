/*
 * Modal delete confirmation for the shopping cart. Builder collects a Context and a callback, and
 * build() creates the dialog with the loading_dialog style and hands it the listener. onCreate
 * inflates the layout and wires btn_del to close the dialog and then notify the listener. onStart
 * adjusts the window layout each time the dialog is shown. The delete button calls the listener
 * directly, so one must be set before the dialog is shown.
 */
package com.landarix.reversetreasure.modular.shoppingcart.wiget;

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

public class ShopCartDelDialog extends Dialog {
    /**
     * Set through setListener or the Builder and read only by the delete button's click handler.
     */
    public OnItemOnClikLister listener;

    public ShopCartDelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_cart__dialog_alert);

        TextView btnDel = (TextView) findViewById(R.id.btn_del);
        //添加监听器响应
        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is already closing when the callback runs.
                dismiss();
                listener.onItemClick();
            }
        });
        // The back key may cancel the dialog, and cancelling does not call the listener.
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取窗口对象及参数对象
        Window dialogWindow = this.getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        Point size = new Point();
        d.getSize(size);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Both dimensions are set to MATCH_PARENT on the window's attribute object, and the window
        // gravity is centred.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public interface OnItemOnClikLister {
        void onItemClick();
    }

    public void setListener(OnItemOnClikLister listener) {
        this.listener = listener;
    }


    public static class Builder {
        public Context context;
        public OnItemOnClikLister listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        public Builder setListener(OnItemOnClikLister listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current context and listener, so context must be
         * set before build().
         */
        public ShopCartDelDialog build() {
            ShopCartDelDialog shopCartList = new ShopCartDelDialog(context, R.style.loading_dialog);
            shopCartList.setListener(listener);
            return shopCartList;
        }
    }
}
