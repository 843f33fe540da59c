/*
 * Base of the list groups: each subclass fixes a title and the ScanItem kinds it takes, and
 * addResults fills it from a session's results.
 */
package com.master.booster.j.f.a;

import com.master.booster.j.d.ScanItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list group: the scan results of its kinds, at most MAX_CHILDREN of them.
 */
public abstract class JunkGroup {

    /** CleanActivity keeps this many check slots a group. */
    public static final int MAX_CHILDREN = 1000;

    private final int title;
    private final List<ScanItem> types;
    private final List<JunkItem> children = new ArrayList<>();

    protected JunkGroup(int title, ScanItem... types) {
        this.title = title;
        this.types = Arrays.asList(types);
    }

    /** The group's name, a string resource. */
    public int getTitle() {
        return title;
    }

    /** Takes the session's results of this group's kinds, up to MAX_CHILDREN, in place of any taken before. */
    public void addResults(List<JunkItem> results) {
        // Clearing first makes a repeated call replace the items rather than add to them.
        children.clear();
        for (JunkItem item : results) {
            // Items past the cap are dropped: with 1200 matching results, only the first 1000 in
            // session order are kept, shown and cleanable.
            if (children.size() < MAX_CHILDREN && types.contains(item.getType())) {
                children.add(item);
            }
        }
    }

    public boolean hasItems() {
        return !children.isEmpty();
    }

    /**
     * The live list, not a copy; the adapter indexes it in step with childChecked.
     */
    public List<JunkItem> getChildren() {
        return children;
    }

    public long getSize() {
        return JunkItem.sizeOf(children);
    }
}
