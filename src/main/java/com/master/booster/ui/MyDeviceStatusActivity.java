package com.master.booster.ui;

/**
 * Opened from a button; the screen shows its title from the manifest.
 */
public class MyDeviceStatusActivity extends BaseActivity {
}
