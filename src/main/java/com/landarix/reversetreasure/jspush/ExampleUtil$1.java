package com.landarix.reversetreasure.jspush;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示
 *
 */
public final class ExampleUtil$1 implements Runnable {
    public Context toastContext;
    public String toastMessage;

    @Override
    public void run() {
        // Gives this thread a Looper so Toast can run. prepare() throws if the thread already has
        // one.
        Looper.prepare();
        Toast.makeText(toastContext, toastMessage, Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
