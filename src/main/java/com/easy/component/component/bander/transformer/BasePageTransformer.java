/*
 * Transformer base class that first runs a replaceable delegate transformer and then the
 * subclass's applyTransform on the same page, so subclass effects apply after the delegate's
 * effects.
 */
package com.easy.component.component.bander.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 过渡类
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    /**
     * Defaults to the shared NonPageTransformer; setting it to null leaves only applyTransform.
     */
    public ViewPager.PageTransformer transformer = NonPageTransformer.INSTANCE;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        if (transformer != null) {
            transformer.transformPage(view, position);
        }
        applyTransform(view, position);
    }

    public abstract void applyTransform(View view, float position);
}
