/*
 * Creates and starts JunkScanTask runs through one shared instance. Both entry points end in
 * start(), which hands the task to a "junk-scan" thread by way of the main looper and returns it
 * at once. startScan wraps a ScanListener2 in a ScanListener that forwards each event under its
 * other name.
 */
package com.master.booster.j.c;

import android.content.Context;

import com.master.booster.BoostApplication;
import com.master.booster.i.UiThread;
import com.master.booster.j.d.ScanItem;

/**
 * Starts junk scans. Every caller passes false for both flags of createScanTask and startScan,
 * which select no other mode here.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** Starts a scan that reports to the context, a ScanListener. */
    public ScanTask createScanTask(Context context, boolean option1, boolean option2) {
        // The context must itself implement ScanListener, or this cast throws ClassCastException.
        return start(context, (ScanListener) context);
    }

    public ScanTask startScan(final ScanListener2 listener, boolean option1, boolean option2) {
        // Uses the stored application context, so it needs BoostApplication.onCreate to have run.
        return start(BoostApplication.getAppContext(), new ScanListener() {
            @Override
            public void onScanStart() {
                listener.onScanStarted();
            }

            @Override
            public void onScanProgress(String desc, int percent, long size) {
                listener.onScanProgress(desc, percent, size);
            }

            @Override
            public void onItemScanned(ScanItem item, long groupSize) {
                listener.onScanItem(item, groupSize);
            }

            @Override
            public void onScanFinish() {
                listener.onScanFinished();
            }

            @Override
            public void onScanStop() {
                listener.onScanCanceled();
            }
        });
    }

    private ScanTask start(Context context, ScanListener listener) {
        // Keeping the application context means the task doesn't hold on to the calling Activity
        // while it runs.
        final JunkScanTask task = new JunkScanTask(context.getApplicationContext(), listener);
        // The worker starts from the main looper, so the caller holds the task before any event.
        UiThread.post(new Runnable() {
            @Override
            public void run() {
                new Thread(task, "junk-scan").start();
            }
        });
        return task;
    }
}
