/*
 * CallBack base that keeps its EasyBaseActivity only through a WeakReference, so a pending request
 * does not keep the activity reachable. Each handler checks for a present, finishing activity and
 * otherwise does nothing.
 */
package com.easy.component.network.callback;

import com.easy.component.ibase.EasyBaseActivity;
import com.easy.component.network.exception.ApiException;

import java.lang.ref.WeakReference;

public class CallBackWrapper<T> extends CallBack<T> {

    public WeakReference<EasyBaseActivity> activityRef;

    public CallBackWrapper(EasyBaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onStart() {

    }


    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(T result) {
        // get() returns null once the activity has been collected, hence the null test before
        // isFinishing.
        if (activityRef.get() != null && activityRef.get().isFinishing()) {
        }

    }

    @Override
    public  void onFinish() {
        if (activityRef.get() != null && activityRef.get().isFinishing()) {
        }


    }


    @Override
    public void onError(final ApiException e) {
        if (activityRef.get() != null && activityRef.get().isFinishing()) {
        }

    }
}
