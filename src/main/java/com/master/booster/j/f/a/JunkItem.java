/*
 * An immutable record of one scan find, holding its kind, display name, file and size in bytes,
 * with a helper that totals a list.
 */
package com.master.booster.j.f.a;

import com.master.booster.j.d.ScanItem;

import java.io.File;
import java.util.List;

/**
 * One piece of junk: a file or folder to delete, or, for APP_MEM, an app whose background
 * processes to stop. It starts selected.
 */
public class JunkItem {

    private final ScanItem type;
    private final String name;
    /**
     * Null for APP_MEM, which startClean stops by name instead of deleting.
     */
    private final File file;
    /**
     * Bytes; 0 for an empty folder.
     */
    private final long size;

    /** name is the package name for APP_MEM and APP_TRASH_FILE; file is null for APP_MEM. */
    public JunkItem(ScanItem type, String name, File file, long size) {
        this.type = type;
        this.name = name;
        this.file = file;
        this.size = size;
    }

    public ScanItem getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    public long getSize() {
        return size;
    }

    /** The items' sizes added up. */
    public static long sizeOf(List<JunkItem> items) {
        // An empty list gives 0; sizes are added as longs, so 100 and 250 give 350.
        long size = 0;
        for (JunkItem item : items) {
            size += item.getSize();
        }
        return size;
    }

    /** Every item starts selected. */
    public boolean isChecked() {
        return true;
    }
}
