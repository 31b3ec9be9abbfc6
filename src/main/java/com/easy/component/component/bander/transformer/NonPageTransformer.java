/*
 * Shared single-instance transformer that sets every page's horizontal scale to 0.999 whatever its
 * position; BasePageTransformer uses it as its default delegate.
 */
package com.easy.component.component.bander.transformer;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 过渡类
 */
public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {
        view.setScaleX(0.999f);
    }
}
