package com.hyphenate.helpdesk.util;

/**
 * Stand-in for the Hyphenate helpdesk SDK's Log: writes to android.util.Log.
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
