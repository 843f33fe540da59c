/*
 * Reads and writes the app's settings and statistics in the private "settings" SharedPreferences
 * file through one shared instance. from(Context) keys that instance to the application context
 * and rebuilds it if a different one is passed. getInstance() and get() go through
 * BoostApplication's stored context, so they need Application.onCreate to have run. Every setter
 * writes with apply(), which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.master.booster.f;

import android.content.Context;
import android.content.SharedPreferences;

import com.master.booster.BoostApplication;

/**
 * The app's stored settings and statistics. getInstance(), get() and from(Context) give the one
 * instance.
 */
public class AppPrefs {

    private static AppPrefs instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static AppPrefs from(Context context) {
        Context app = context.getApplicationContext();
        // Comparing against the application context, not the caller's, means every Activity or
        // Service in the process gets the same instance.
        if (instance == null || instance.context != app) {
            instance = new AppPrefs(app);
        }
        return instance;
    }

    public static AppPrefs getInstance() {
        return from(BoostApplication.getAppContext());
    }

    public static AppPrefs get() {
        return getInstance();
    }

    public String getLastCleanSize() {
        // Null until a clean has stored one; the other getters fall back to 0 or false when never
        // set.
        return prefs.getString("last_clean_size", null);
    }

    public void setLastCleanSize(String size) {
        prefs.edit().putString("last_clean_size", size).apply();
    }

    public int getCleanCount() {
        return prefs.getInt("clean_count", 0);
    }

    public void setCleanCount(int count) {
        prefs.edit().putInt("clean_count", count).apply();
    }

    public int getBoostCount() {
        return prefs.getInt("boost_count", 0);
    }

    public void setBoostCount(int count) {
        prefs.edit().putInt("boost_count", count).apply();
    }

    public long getTotalCleanedSize() {
        return prefs.getLong("total_cleaned_size", 0);
    }

    public void setTotalCleanedSize(long size) {
        prefs.edit().putLong("total_cleaned_size", size).apply();
    }

    public long getLastCleanTime() {
        return prefs.getLong("last_clean_time", 0);
    }

    public void setLastCleanTime(long time) {
        prefs.edit().putLong("last_clean_time", time).apply();
    }

    /** A full clean is the optimize that the home page measures. */
    public void setLastFullCleanTime(long time) {
        prefs.edit().putLong("last_full_clean_time", time).apply();
    }

    /**
     * Reads the key that setLastFullCleanTime writes, so the two go together.
     */
    public long getLastOptimizeTime() {
        return prefs.getLong("last_full_clean_time", 0);
    }

    public long getJunkSize() {
        return prefs.getLong("junk_size", 0);
    }

    public void setJunkSize(long size) {
        prefs.edit().putLong("junk_size", size).apply();
    }

    public boolean isCleanedUp() {
        return prefs.getBoolean("cleaned_up", false);
    }

    public void setCleanedUp(boolean cleanedUp) {
        prefs.edit().putBoolean("cleaned_up", cleanedUp).apply();
    }

    public long getSavedSize() {
        return prefs.getLong("saved_size", 0);
    }

    public void setSavedSize(long size) {
        prefs.edit().putLong("saved_size", size).apply();
    }

    /** The install time, stamped the first time it is read. */
    public long getInstallTime() {
        // The first call stores the current time and later calls return that stored value; apply()
        // makes it readable at once, so the getLong below sees it.
        if (!prefs.contains("install_time")) {
            prefs.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
        return prefs.getLong("install_time", 0);
    }
}
