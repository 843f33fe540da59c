/*
 * Darkens colours for the status bar by scaling each RGB channel toward black.
 */
package com.master.booster.k;

import android.graphics.Color;

public class ColorUtils {

    /** How much the status bar darkens the colour under it, out of 255. */
    public static final int STATUS_BAR_ALPHA = 33;

    /** The status-bar shade of a colour. */
    public static int adjustColor(int color) {
        return adjustColor(color, STATUS_BAR_ALPHA);
    }

    /** The colour darkened by alpha out of 255, opaque. */
    public static int adjustColor(int color, int alpha) {
        // Each channel is scaled by 1 - alpha/255 and rounded: red 255 with alpha 33 gives 255 ×
        // 0.8706 + 0.5, so 222; the input's own alpha is dropped.
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5), (int) (Color.green(color) * keep + 0.5),
                (int) (Color.blue(color) * keep + 0.5));
    }

    public static int toStatusBarColor(int color) {
        return adjustColor(color);
    }
}
