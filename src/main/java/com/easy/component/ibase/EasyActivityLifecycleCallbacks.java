/*
 * Keeps a list of live activities in creation order: each one is added when created and removed
 * when destroyed, and the other lifecycle hooks do nothing. The list fills only once the shared
 * instance is registered with the Application.
 */
package com.easy.component.ibase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the activities that are alive, oldest first.
 */
public class EasyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final EasyActivityLifecycleCallbacks instance = new EasyActivityLifecycleCallbacks();
    /**
     * The oldest activity sits at index 0. Each destroy call removes one matching entry by
     * equality.
     */
    public List<Activity> activityList = new ArrayList<>();

    public static EasyActivityLifecycleCallbacks getInstance() {
        return instance;
    }

    /**
     * A copy, so callers may finish activities while walking it.
     */
    public List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityList.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
