/*
 * Told once, from the cleaning thread, when startClean has handled every item.
 */
package com.master.booster.j.c;

public interface ScanCallback {
    /** The selected junk has been removed. */
    void onCleanComplete();
}
