/*
 * Collects one scan's results behind synchronized methods, since the scan thread adds while other
 * threads read.
 */
package com.master.booster.j.d;

import com.master.booster.j.f.a.JunkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What one scan has found. After finishScan() it takes no more results.
 */
public class ScanSession {

    private final List<JunkItem> results = new ArrayList<>();
    private boolean finished;

    /** Adds a result unless the scan is finished. */
    public synchronized void add(JunkItem item) {
        if (!finished) {
            results.add(item);
        }
    }

    /**
     * Returns a copy, so callers can iterate it while the scan keeps adding.
     */
    public synchronized List<JunkItem> getResults() {
        return new ArrayList<>(results);
    }

    public synchronized long getTotalSize() {
        // Sums under the lock; 0 while nothing has been found.
        return JunkItem.sizeOf(results);
    }

    public synchronized void finishScan() {
        finished = true;
    }
}
