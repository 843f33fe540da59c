/*
 * What a started scan hands back: its session of results, readable during and after the scan.
 */
package com.master.booster.j.c;

import com.master.booster.j.d.ScanSession;

public interface ScanTask {
    ScanSession getResult();
}
