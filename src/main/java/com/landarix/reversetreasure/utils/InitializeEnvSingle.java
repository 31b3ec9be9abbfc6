/*
 * Keeps one shared holder for the app's build environment. getInstance creates it lazily,
 * withContext stores the Context, and init reads the ENV_SERVICE meta-data value into env. The two
 * URL getters choose between release and "dev" addresses from env, and a JVM system property takes
 * precedence over both. withContext must be called before init, or loadEnv fails and env keeps its
 * previous value.
 */
package com.landarix.reversetreasure.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 初始化配置类
 **/

public class InitializeEnvSingle {

    /**
     * volatile makes the double-checked locking in getInstance hand a fully constructed object to
     * other threads.
     */
    public volatile static InitializeEnvSingle instance;
    public Context context;
    public String env;// 读取自 meta-data 的 ENV_SERVICE

    public static InitializeEnvSingle getInstance() {
        if (instance == null) {
            synchronized (InitializeEnvSingle.class) {
                if (instance == null) {
                    instance = new InitializeEnvSingle();
                }
            }
        }
        return instance;
    }

    public InitializeEnvSingle withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Returns the production URL unless env is exactly "dev". env stays null until loadEnv runs,
     * so calls made before init get production. The system property reversetreasure.server (e.g.
     * "http://127.0.0.1:8080/") overrides both, pointing the app at the server stand-in.
     */
    public String getBaseUrl() {
        String url = "https://www.shop.example/";
        try {
            if ("dev".equals(env)) {
                url = "http://203.0.113.10/";
            }
        } catch (Exception e) {
        }
        return System.getProperty("reversetreasure.server", url);
    }

    public String getMallPortalUrl() {
        String url = "https://www.shop.example/mall-portal/";
        try {
            if ("dev".equals(env)) {
                url = "http://203.0.113.11:8085/";
            }
        } catch (Exception e) {
        }
        // When the property is set, "mall-portal/" is appended to its value, so a value ending in
        // "/" yields "<value>mall-portal/", and env is ignored.
        return System.getProperty("reversetreasure.server") == null ? url : System.getProperty("reversetreasure.server") + "mall-portal/";
    }

    public void init() {
        loadEnv();
    }

    public final String loadEnv() {
        ApplicationInfo appInfo = null;
        try {
            // A null context throws here; the catch only logs, so env is left unchanged.
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            Log.e("ContentValues", "fun#networkCacheDirectory :" + e);
        }
        if (appInfo != null && appInfo.metaData != null) {
            // getString yields null when the key is absent, which makes env null, and the getters
            // then fall back to the release addresses.
            env = appInfo.metaData.getString("ENV_SERVICE");
        }
        return env;
    }
}
