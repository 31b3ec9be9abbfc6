/*
 * Highlights one tab of a bar made of parallel icon and label views. init looks up the views by id
 * on the activity and stores the icon and color settings, all indexed by tab position, and select
 * then repaints every tab. If the id arrays differ in length, init returns at once and stores
 * nothing, so init must succeed before select is called.
 */
package com.landarix.reversetreasure.wiget.navigationbar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

public class NavigationBarSelector {
    public int count;
    public ImageView[] iconViews;
    public TextView[] labelViews;
    public int[] selectedIcons;
    public int[] unselectedIcons;
    public int selectedTextColor;
    public int unselectedTextColor;

    public NavigationBarSelector init(Activity activity, int[] iconViewIds, int[] labelViewIds, int[] selectedIcons, int[] unselectedIcons, int selectedTextColor, int unselectedTextColor) {
        if (iconViewIds.length != labelViewIds.length) {
            return this;
        }
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
        this.count = labelViewIds.length;
        iconViews = new ImageView[count];
        labelViews = new TextView[count];
        for (int i = 0; i < this.count; i++) {
            iconViews[i] = activity.findViewById(iconViewIds[i]);
            labelViews[i] = activity.findViewById(labelViewIds[i]);
        }
        return this;
    }

    /**
     * Every tab from 0 to count-1 is repainted, so an index outside that range leaves all tabs
     * unselected. For example, with 4 tabs, select(ctx, 2) gives tab 2 its selected icon and tabs
     * 0, 1 and 3 their unselected ones.
     */
    public NavigationBarSelector select(Context context, int selectedIndex) {
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                iconViews[i].setImageResource(selectedIcons[i]);
                // selectedTextColor is treated as a color resource id and resolved through
                // ContextCompat, while unselectedTextColor below is applied directly as a color
                // value.
                labelViews[i].setTextColor(ContextCompat.getColor(context, selectedTextColor));
            } else {
                iconViews[i].setImageResource(unselectedIcons[i]);
                labelViews[i].setTextColor(unselectedTextColor);
            }
        }
        return this;
    }
}
