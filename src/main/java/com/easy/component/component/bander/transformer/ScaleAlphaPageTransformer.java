package com.easy.component.component.bander.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks pages as they move away from the centre slot, with both axes scaled equally.
 */
public class ScaleAlphaPageTransformer implements ViewPager.PageTransformer {

    public final float minScale = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Pages at or beyond one page of offset use minScale; the negated check also sends NaN
        // positions to this branch.
        if (!(position >= -1 && position <= 1)) {
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        } else {
            // Scale falls linearly with distance, e.g. position 0.5 gives 1 minus 0.5 times 0.1,
            // which is 0.95, and position 0 gives full size.
            page.setScaleX(1 - (Math.abs(position) * (1 - minScale)));
            page.setScaleY(1 - (Math.abs(position) * (1 - minScale)));
        }
    }
}
