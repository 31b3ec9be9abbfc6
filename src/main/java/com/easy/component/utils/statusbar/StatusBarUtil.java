/*
 * Changes an activity's window so that content draws under a transparent status bar. It also sets
 * the bar colour, picks light or dark icons, and toggles fitsSystemWindows on the root of the
 * content layout.
 */
package com.easy.component.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, translucency and icon colour of an activity's window.
 */
public class StatusBarUtil {

    public static void setFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup contentFrameLayout = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout given to setContentView; if there
        // is none, nothing changes.
        View parentView = contentFrameLayout.getChildAt(0);
        if (parentView != null) {
            parentView.setFitsSystemWindows(fitSystemWindows);
        }
    }

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS clear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Layout extends under the status bar while the insets stay stable.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        // The argument is used as it is, as an ARGB colour value.
        activity.getWindow().setStatusBarColor(colorId);
    }

    /**
     * Dark icons on a light bar when dark is true; false where the system can't do it.
     */
    public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
        // Light status bar icons need API 23; on older systems the method returns false and
        // changes nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light-bar bit is toggled, so other visibility flags, such as those set by
            // setTranslucentStatus, stay as they are.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
        return true;
    }
}
