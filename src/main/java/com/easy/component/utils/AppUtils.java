/*
 * Reads the app's version name from the package manager and returns an empty string if the lookup
 * throws.
 */
package com.easy.component.utils;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
