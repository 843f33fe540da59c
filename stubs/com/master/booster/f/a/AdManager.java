/*
 * Stand-in for the ad network. It serves no ads: loading leaves the given view unfilled and calls
 * no listener.
 */
package com.master.booster.f.a;

import android.content.Context;
import android.view.View;

public class AdManager {

    public interface AdLoadListener {
    }

    public interface AdListener {
    }

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void load(Context context, int slot, View adView, boolean card, int adId, AdLoadListener listener) {
    }

    public void loadAd(Context context, int slot, View adView, boolean card, int adId, AdListener listener) {
    }

    public void release() {
    }

    public void destroy() {
    }
}
