/*
 * The list group for app cache folders, the APP_TRASH_FILE results, titled by group_app_cache.
 */
package com.master.booster.j.f.a;

import com.limited.cleaner.app.R;
import com.master.booster.j.d.ScanItem;

/**
 * App cache folders.
 */
public class AppTrashGroup extends JunkGroup {

    public AppTrashGroup() {
        super(R.string.group_app_cache, ScanItem.APP_TRASH_FILE);
    }
}
