/*
 * Screen size and dp conversion, read from display metrics.
 */
package com.master.booster.k;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {

    public static int getScreenHeight() {
        // Uses the system resources, so it needs no Context.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, so 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
