package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Stand-in for the Weibo SDK 4.x (WbSdk): records the app's AuthInfo. There is no Weibo client or
 * server on this machine; sign-in and share answers come only from a test (see SsoHandler and
 * WbShareHandler).
 */
public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }

    public static boolean isInstalled() {
        return authInfo != null;
    }
}
