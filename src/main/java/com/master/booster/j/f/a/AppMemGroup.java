/*
 * The list group for running apps, the APP_MEM results, titled by group_memory.
 */
package com.master.booster.j.f.a;

import com.limited.cleaner.app.R;
import com.master.booster.j.d.ScanItem;

/**
 * Running apps, stopped by the clean.
 */
public class AppMemGroup extends JunkGroup {

    public AppMemGroup() {
        super(R.string.group_memory, ScanItem.APP_MEM);
    }
}
