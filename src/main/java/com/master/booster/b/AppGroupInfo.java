/*
 * Mutable scan state for one group row: the adapter shows its size only once scanned is true, and
 * "scanning" before that; the fields start as false and 0.
 */
package com.master.booster.b;

/**
 * A junk group's state while the scan runs: whether it has been scanned, and its size.
 */
public class AppGroupInfo {

    private boolean scanned;
    private long size;

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
