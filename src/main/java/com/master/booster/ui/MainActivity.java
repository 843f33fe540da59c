/*
 * Hosts the home page and profile page fragments in a drawer layout and refreshes the home page on
 * broadcast. The receiver listens for two actions and calls initViews on the home fragment. It is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * activity. Back first closes an open drawer.
 */
package com.master.booster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.limited.cleaner.app.R;
import com.master.booster.k.ActivityUtils;

/**
 * The start: the home page, with the profile page in the drawer. A finished clean, or leaving
 * the cleaner, refreshes the home page.
 */
public class MainActivity extends BaseActivity {

    public DrawerLayout drawerLayout;
    private MainPageFragment mainPage;

    /**
     * Reads mainPage, which onCreate sets before registering, so a broadcast never finds it unset.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainPage.initViews();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mainPage = new MainPageFragment();
        getFragmentManager().beginTransaction()
                .add(R.id.main_page_container, mainPage)
                .add(R.id.me_page_container, new MeFragment())
                .commit();
        IntentFilter filter = new IntentFilter("master.app.boostmaster.clean");
        // The second action is the package name with BACK_ACTION appended directly, with no
        // separator.
        filter.addAction(getPackageName() + "BACK_ACTION");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
