package com.landarix.reversetreasure.jspush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Its ToastTask shows a toast from any thread.
 */
public class ExampleUtil {

    /**
     * Toast提示
     *
     */
    public static final class ToastTask implements Runnable {
        public Context toastContext;
        public String toastMessage;

        @Override
        public void run() {
            // Shows the Toast on the main thread's Looper, so no Looper is kept running on this
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(toastContext, toastMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
