/*
 * Robolectric tests of MainActivity and SizeFormatter. They cover the junk summary, which scans
 * storage or, without permission, shows part of the stored junk size, and the red or blue page
 * colour chosen from the last full clean time. They also cover the two broadcasts that refresh the
 * page, the buttons and profile drawer that open other screens, animations that must stop on
 * destroy, and size strings in a foreign locale. Junk is made as files of a set length on fake
 * external storage.
 */
package com.master.booster.ui;

import android.Manifest;
import android.animation.AnimationHandler;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.f.AppPrefs;
import com.master.booster.k.ColorUtils;
import com.master.booster.k.SizeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Locale;

import static com.master.booster.ui.Screens.idleFor;
import static com.master.booster.ui.Screens.idleUntil;
import static com.master.booster.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final int MB = 1024 * 1024;
    /**
     * These are the page backgrounds the tests expect: red when no recent full clean is stored,
     * blue just after one.
     */
    private static final int RED = 0xFFFF5C5C;
    private static final int BLUE = 0xFF3D60E7;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int background(MainActivity activity, int id) {
        // The cast fails if the background is not a solid ColorDrawable.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** Grants storage and puts a file of size bytes at path there. */
    private void junk(String path, long size) throws IOException {
        // Only tests that call junk grant storage, so the others run MainActivity without
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
    }

    @Test
    public void summaryScansAndCountsUpInRed() throws Exception {
        junk("a.tmp", 3 * MB);
        MainActivity activity = start();
        // The count-up ends at the 3 MB total, with the number and the unit kept in separate
        // views.
        idleUntil(() -> text(activity, R.id.cleaned).equals("3") && text(activity, R.id.used_tv).equals("MB"));
        assertEquals(RED, background(activity, R.id.layout));
        // used_and_total shows used and total storage as two formatted sizes joined by a slash.
        assertTrue(text(activity, R.id.used_and_total).matches("[0-9.]+[KMG]?B/[0-9.]+[KMG]?B"));
        // The scanned total is also saved in AppPrefs as bytes.
        idleUntil(() -> AppPrefs.get().getJunkSize() == 3 * MB);
    }

    @Test
    public void aTotalThatGrowsIntoGigabytesIsShown() throws Exception {
        junk("a/x.tmp", 800L * MB);
        junk("b/y.tmp", 400L * MB);
        MainActivity activity = start();
        // 1200 MB is stored exactly but shown as 1.2 GB, since 1200/1024 is about 1.17, which
        // rounds to 1.2.
        idleUntil(() -> AppPrefs.get().getJunkSize() == 1200L * MB);
        assertEquals("1.2", text(activity, R.id.cleaned));
        assertEquals("GB", text(activity, R.id.used_tv));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void summaryWithoutPermissionShowsPartOfTheStoredSize() throws Exception {
        AppPrefs.from(app).setJunkSize(1200 * MB);
        MainActivity activity = start();
        // Without permission nothing is scanned. The stored 1200 MB is shown as a half, a third or
        // a quarter (600, 400 or 300), so the test accepts any of them.
        idleUntil(() -> Arrays.asList("600", "400", "300").contains(text(activity, R.id.cleaned)));
        assertEquals("MB", text(activity, R.id.used_tv));
        float textSize = ((TextView) activity.findViewById(R.id.cleaned)).getTextSize();
        // At xxhdpi the density is 3, so 22 dp is about 66 px, and a 1 px margin is allowed.
        assertEquals("22 dp", 22 * activity.getResources().getDisplayMetrics().density, textSize, 1);
    }

    @Test
    public void spinsStopWithThePageAndDoNotPileUp() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Opening the drawer and then receiving a clean broadcast must not stack more animations;
        // after five seconds only two may still run.
        controller.get().findViewById(R.id.drawer_menu).performClick();
        app.sendBroadcast(new Intent("master.app.boostmaster.clean"));
        idleFor(5000);
        assertEquals("the two circles", 2, AnimationHandler.getAnimationCount());

        // Destroying the page must leave no animation registered.
        controller.pause().stop().destroy();
        assertEquals(0, AnimationHandler.getAnimationCount());
    }

    @Test
    public void aCleanWithinFiveMinutesTurnsThePageBlue() {
        // A full clean stamped now makes the number read Cleaned, turns the page blue and hides
        // the unit.
        AppPrefs.from(app).setLastFullCleanTime(System.currentTimeMillis());
        MainActivity activity = start();
        assertEquals("Cleaned", text(activity, R.id.cleaned));
        assertEquals(BLUE, background(activity, R.id.layout));
        assertEquals(View.GONE, activity.findViewById(R.id.used_tv).getVisibility());
    }

    @Test
    public void theCleanersBroadcastsRefreshThePage() throws Exception {
        MainActivity activity = start();
        assertEquals(RED, background(activity, R.id.layout));

        // Each broadcast makes the page reread the last full clean time: the clean action shows
        // Cleaned, and BACK_ACTION with a time of 0 turns the page red again.
        AppPrefs.from(app).setLastFullCleanTime(System.currentTimeMillis());
        app.sendBroadcast(new Intent("master.app.boostmaster.clean"));
        idleUntil(() -> text(activity, R.id.cleaned).equals("Cleaned"));

        AppPrefs.from(app).setLastFullCleanTime(0);
        app.sendBroadcast(new Intent(app.getPackageName() + "BACK_ACTION"));
        idleUntil(() -> background(activity, R.id.layout) == RED);
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity activity = start();
        // Both junk_clean_btn and the number itself open CleanActivity. getNextStartedActivity
        // takes each intent off the queue, so every click is checked on its own.
        int[] buttons = {R.id.junk_clean_btn, R.id.cleaned, R.id.boost_button, R.id.cpu_cool_button, R.id.battery_save_button};
        Class<?>[] screens = {CleanActivity.class, CleanActivity.class, MemBoostActivity.class, CpuCoolActivity.class, BatterySaverActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        MemBoostActivity boost = Robolectric.buildActivity(MemBoostActivity.class).setup().get();
        // The title comes from the manifest label, as the MemBoostActivity doc says.
        assertEquals("Memory Boost", boost.getTitle().toString());
    }

    @Test
    public void menuOpensTheProfileDrawerAndBackClosesIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.drawer_menu).performClick();
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertTrue(activity.findViewById(R.id.being_with_us_for_days).isShown());
        assertEquals("the ad card", 1, ((ViewGroup) activity.findViewById(R.id.me_page_container).findViewById(R.id.ad_container)).getChildCount());
        // While the drawer is open, the status bar takes the red page colour passed through
        // adjustColor with 33.
        assertEquals(ColorUtils.adjustColor(RED, 33), activity.getWindow().getStatusBarColor());

        // Back closes the open drawer first instead of finishing the page.
        activity.onBackPressed();
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void profileShowsDaysAndSavedSpaceAndOpensItsScreens() {
        MainActivity activity = start();
        assertEquals("Thanks for being with us for 1 days", text(activity, R.id.being_with_us_for_days));
        // The saved size is a stored value from 10000 up to 20000 bytes. A second MainActivity
        // shows the same text, so the value is kept rather than drawn again on each start.
        long saved = AppPrefs.get().getSavedSize();
        assertTrue(saved >= 10000 && saved < 20000);
        String savedText = text(activity, R.id.we_have_helped_save_space);
        assertEquals("We have helped you save " + SizeFormatter.formatSize(saved), savedText);
        assertEquals(savedText, text(start(), R.id.we_have_helped_save_space));

        int[] buttons = {R.id.setting_btn, R.id.about_btn, R.id.my_device_status};
        Class<?>[] screens = {MenuActivity.class, AboutActivity.class, MyDeviceStatusActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Feedback opens a SENDTO intent with a mailto address, and share wraps text that contains
        // the package name in a chooser.
        activity.findViewById(R.id.feedback_btn).performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());
        activity.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void sizesUseTheirUnitsAndAPointInAnyLocale() {
        // A German default locale would print a decimal comma, but the expected strings keep a
        // point. They drop .0 on whole values, stay in GB even past 1024 GB, and formatMemory
        // takes kilobytes, so 2048 gives 2MB.
        Locale.setDefault(Locale.GERMANY);
        assertEquals("512B", SizeFormatter.format(512));
        assertEquals("1.5KB", SizeFormatter.format(1536));
        assertEquals("12.5MB", SizeFormatter.formatSize(12 * MB + MB / 2));
        assertEquals("5GB", SizeFormatter.format(5L * 1024 * MB));
        assertEquals("2048GB", SizeFormatter.format(2048L * 1024 * MB));
        assertEquals("12.5", SizeFormatter.formatSizeValue(12 * MB + MB / 2, false));
        assertEquals("2MB", SizeFormatter.formatMemory(2048));
    }
}
