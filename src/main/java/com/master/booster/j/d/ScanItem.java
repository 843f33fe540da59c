/*
 * Ordinals index JunkScanTask's totals, and the storage kinds are reported in this order.
 */
package com.master.booster.j.d;

/**
 * The kinds of junk that a scan finds.
 */
public enum ScanItem {
    APP_MEM, APP_TRASH_FILE, THUMBNAIL, TEMP_FILE, LOG_FILE, EMPTY_FOLDER, APK_FILE
}
