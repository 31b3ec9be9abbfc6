/*
 * Thin wrappers over android.util.Log at debug, info, error and verbose levels. Joining with an
 * empty string makes a null message print as "null".
 */
package com.easy.component.network.utils;

import android.util.Log;

/**
 * Log output of the network layer.
 */
public class NetWorkLogger {

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void log(String tag, String msg) {
        Log.v(tag, "" + msg);
    }
}
