/*
 * The list group for APK files found on storage, titled by the group_apk string.
 */
package com.master.booster.j.f.a;

import com.limited.cleaner.app.R;
import com.master.booster.j.d.ScanItem;

/**
 * APK files.
 */
public class ApkGroup extends JunkGroup {

    public ApkGroup() {
        super(R.string.group_apk, ScanItem.APK_FILE);
    }
}
