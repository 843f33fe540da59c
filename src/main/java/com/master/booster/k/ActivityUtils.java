/*
 * Sets the window flags that let a later setStatusBarColor take effect: the translucent status
 * flag off, and system bar backgrounds drawn.
 */
package com.master.booster.k;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityUtils {

    /** Lets the window colour its status bar. */
    public static void init(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
}
