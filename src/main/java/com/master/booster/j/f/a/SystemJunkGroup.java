/*
 * One list group gathering four kinds of results (thumbnails, temp files, log files and empty
 * folders) under group_system_junk.
 */
package com.master.booster.j.f.a;

import com.limited.cleaner.app.R;
import com.master.booster.j.d.ScanItem;

/**
 * Thumbnails, temp and log files and empty folders.
 */
public class SystemJunkGroup extends JunkGroup {

    public SystemJunkGroup() {
        super(R.string.group_system_junk, ScanItem.THUMBNAIL, ScanItem.TEMP_FILE, ScanItem.LOG_FILE, ScanItem.EMPTY_FOLDER);
    }
}
