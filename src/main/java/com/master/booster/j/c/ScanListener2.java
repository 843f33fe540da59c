/*
 * The same scan events as ScanListener under other names; ScanManager.startScan forwards each one,
 * on the scan's worker thread.
 */
package com.master.booster.j.c;

import com.master.booster.j.d.ScanItem;

/**
 * The events of ScanListener under the home page's names.
 */
public interface ScanListener2 {
    void onScanStarted();

    void onScanProgress(String desc, int percent, long size);

    void onScanItem(ScanItem item, long size);

    void onScanFinished();

    void onScanCanceled();
}
