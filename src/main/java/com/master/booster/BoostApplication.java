/*
 * Keeps the Application in a static field from onCreate on, so code without a Context can reach
 * one; before that getAppContext() returns null.
 */
package com.master.booster;

import android.app.Application;
import android.content.Context;

public class BoostApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
