/*
 * Events of one JunkScanTask run, all sent from its worker thread, so UI work must be moved to the
 * main thread.
 */
package com.master.booster.j.c;

import com.master.booster.j.d.ScanItem;

/**
 * Scan events, sent from the scan's worker thread.
 */
public interface ScanListener {
    /**
     * Always the first event of a run.
     */
    void onScanStart();

    /** desc is what is being scanned; size is the total found so far. 100 percent comes last, once. */
    void onScanProgress(String desc, int percent, long size);

    /** Once per ScanItem, with that kind's total. */
    void onItemScanned(ScanItem item, long groupSize);

    void onScanFinish();

    /** The scan was cancelled and has stopped. */
    void onScanStop();
}
