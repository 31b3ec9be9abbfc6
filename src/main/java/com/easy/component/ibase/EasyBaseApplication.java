package com.easy.component.ibase;

import android.app.Application;
import android.content.Context;

/**
 * Base application that keeps the application context for code with no context of its own.
 */
public class EasyBaseApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
