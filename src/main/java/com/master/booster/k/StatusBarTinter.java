/*
 * Colours the window's status bar with ColorUtils' darkened shade; it needs the flags that
 * ActivityUtils.init sets.
 */
package com.master.booster.k;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;

public class StatusBarTinter {

    /** Colours the status bar above an open drawer: color darkened by alpha out of 255. */
    public static void tintDrawer(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        activity.getWindow().setStatusBarColor(ColorUtils.adjustColor(color, alpha));
    }
}
