/*
 * A plain holder for one progress report, with getters, setters and a toString for logging; the
 * empty constructor leaves desc null and the numbers at zero, so callers fill it field by field.
 */
package com.master.booster.b;

/**
 * One scan progress report: what is being scanned, the percent done and the size found so far.
 */
public class ScanProgress {

    private String desc;
    private long size;
    private int percent;

    public ScanProgress() {
    }

    public ScanProgress(String desc, long size, int percent) {
        this.desc = desc;
        this.size = size;
        this.percent = percent;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * String concatenation prints a null desc as "null".
     */
    @Override
    public String toString() {
        return "ScanProgress{desc=" + desc + ", size=" + size + ", percent=" + percent + "}";
    }
}
