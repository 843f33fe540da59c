/*
 * Robolectric tests of CleanActivity from start to finish. Fake external storage is filled with 1
 * MB files, a fake running process is added, and the tests then scan, toggle list rows and clean.
 * They check deleted files, AppPrefs counters and broadcasts, plus the permission, back-key,
 * recent-clean and notification paths. The Choreographer is paused, so the scan worker's posts and
 * animations move on only when Screens.idleUntil or idleFor advance the main looper. Two tests
 * hold the main queue's monitor so the scan's reports cannot run while they act.
 */
package com.master.booster.ui;

import android.Manifest;
import android.animation.AnimationHandler;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.f.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;

import static com.master.booster.ui.Screens.idleFor;
import static com.master.booster.ui.Screens.idleUntil;
import static com.master.booster.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 1200 dp tall screen lets the list lay out all 11 rows at once, since a list view only creates
 * children for rows that fit, and rows and toggle search those children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CleanActivityTest {

    private static final int MB = 1024 * 1024;
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() {
        // Frames run only when a test advances the clock, so looping animations cannot keep the
        // looper busy forever.
        ShadowChoreographer.setPaused(true);
        shadowOf(app).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Makes parent folders, then sets the file's length to 1 MB, so each junk file has an exact
     * size without writing any data.
     */
    private File junk(String path) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(MB);
        }
        return file;
    }

    /** Five 1 MB pieces of junk, an empty folder and another running app. */
    private void makeJunk() throws IOException {
        // Each file stands for one kind the scan reports (temp, log, APK, thumbnail and another
        // app's cache), 5 MB in all.
        for (String path : new String[]{"Download/a.tmp", "logs/b.log", "Download/c.apk", "DCIM/.thumbnails/t.jpg", "Android/data/com.other/cache/x.bin"}) {
            junk(path);
        }
        new File(root, "empty").mkdirs();
        // A running process named com.running gives the memory group its one app; the totals below
        // stay at 5MB with it checked.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.running", 42, new String[]{"com.running"});
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
    }

    /**
     * Builds the activity, then waits until the clean button has text and the lottie header is
     * hidden; the tests treat that as the scan having ended.
     */
    private CleanActivity scanned() throws InterruptedException {
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.main_clean_button).length() > 0);
        idleUntil(() -> !activity.findViewById(R.id.lottie_layout).isShown());
        return activity;
    }

    /** The list once its 4 groups and 7 items are laid out. */
    private static ViewGroup rows(CleanActivity activity) throws InterruptedException {
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.expandablaListView);
        // Waiting for the child count makes sure layout has run before toggle searches the
        // children.
        idleUntil(() -> list.getChildCount() == 11);
        return list;
    }

    /** Clicks the check box on the list row that shows name. */
    private static void toggle(ViewGroup list, String name) {
        // Only rows laid out now are searched, and item_name must match exactly. Group rows with
        // no item_name view are skipped by the null check, and a missing row fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowName = (TextView) list.getChildAt(i).findViewById(R.id.item_name);
            if (rowName != null && rowName.getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.item_check).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void asksForStorageThenScans() throws Exception {
        // With storage denied, onCreate asks for permission with request code 100 instead of
        // scanning.
        shadowOf(app).denyPermissions(STORAGE);
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not deliver the permission answer on its own, so the test grants it and
        // calls the callback by hand; the scan then runs and fills the button.
        activity.onRequestPermissionsResult(100, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> text(activity, R.id.main_clean_button).length() > 0);
    }

    @Test
    public void scanListsEachKindChecked() throws Exception {
        makeJunk();
        CleanActivity activity = scanned();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandablaListView);
        assertEquals(4, list.getExpandableListAdapter().getGroupCount());
        int items = 0;
        for (int i = 0; i < 4; i++) {
            items += list.getExpandableListAdapter().getChildrenCount(i);
        }
        assertEquals("an app, an app cache, a thumbnail folder, temp, log, empty folder, APK", 7, items);
        // The header counts up to the scanned total with one decimal (5.0MB), while the button and
        // the size label use the short form (5MB).
        idleUntil(() -> text(activity, R.id.scanning_trash).equals("5.0MB"));
        assertEquals("Clean  5MB", text(activity, R.id.main_clean_button));
        assertEquals("5MB", text(activity, R.id.trash_size));
    }

    @Test
    public void uncheckingChangesTheSelection() throws Exception {
        makeJunk();
        CleanActivity activity = scanned();
        ViewGroup list = rows(activity);

        // Unchecking the 1 MB APK drops both the button and the total from 5MB to 4MB.
        toggle(list, "c.apk");
        assertEquals("Clean  4MB", text(activity, R.id.main_clean_button));
        assertEquals("4MB", text(activity, R.id.trash_size));
        for (String name : new String[]{"com.running", "com.other", "a.tmp", "b.log"}) {
            toggle(list, name);
        }
        // With the app, the app cache, the temp file and the log unchecked, the thumbnail folder
        // and the empty folder are still checked, so cleaning stays possible.
        assertTrue(activity.findViewById(R.id.main_clean_button).isEnabled());
        // Folder rows show absolute paths, so their names are built from root; unchecking the last
        // two leaves nothing and disables the button.
        toggle(list, new File(root, "DCIM/.thumbnails").getPath());
        toggle(list, new File(root, "empty").getPath());
        assertFalse(activity.findViewById(R.id.main_clean_button).isEnabled());
    }

    @Test
    public void cleanDeletesTheSelectionAndRecordsIt() throws Exception {
        makeJunk();
        CleanActivity activity = scanned();
        toggle(rows(activity), "c.apk");

        // Cleaning finishes asynchronously, and clean_data gets text once the result screen shows.
        activity.findViewById(R.id.main_clean_button).performClick();
        idleUntil(() -> text(activity, R.id.clean_data).length() > 0);

        assertEquals("4MB", text(activity, R.id.clean_data));
        // The unchecked APK survives while every checked file and folder is gone.
        assertTrue(new File(root, "Download/c.apk").exists());
        for (String path : new String[]{"Download/a.tmp", "logs/b.log", "DCIM/.thumbnails", "Android/data/com.other/cache", "empty"}) {
            assertFalse(path, new File(root, path).exists());
        }
        // The shadow records the package last passed to killBackgroundProcesses, so the checked
        // app was stopped.
        assertEquals("com.running", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        AppPrefs prefs = AppPrefs.get();
        // One clean also counts as one boost, stores 4MB both as text and as bytes, and stamps the
        // optimize time with the same instant as the clean.
        assertEquals(1, prefs.getCleanCount());
        assertEquals(1, prefs.getBoostCount());
        assertEquals("4MB", prefs.getLastCleanSize());
        assertEquals(4 * MB, prefs.getTotalCleanedSize());
        assertTrue(prefs.getLastCleanTime() > 0);
        assertEquals(prefs.getLastCleanTime(), prefs.getLastOptimizeTime());
        // This is the same action MainActivityTest sends to make the home page refresh.
        assertEquals("master.app.boostmaster.clean", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void nothingFoundOffersOk() throws Exception {
        // With no makeJunk the storage is empty, so the list is hidden, the empty view shows, and
        // the button reads OK and closes the screen.
        CleanActivity activity = scanned();
        assertEquals(View.GONE, activity.findViewById(R.id.expandablaListView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_trash_content).getVisibility());
        Button button = (Button) activity.findViewById(R.id.main_clean_button);
        assertEquals("OK", button.getText().toString());

        button.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Starts the cleaner, presses back while it scans and answers the dialog with button. */
    private static CleanActivity backWhileScanning(int button) {
        // Holding the main queue's lock keeps the scan's worker waiting at its first report.
        synchronized (Looper.getMainLooper().getQueue()) {
            CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
            // Back pressed during a scan opens a dialog instead of finishing the screen.
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            // cancel_btn keeps the scan going and ok_btn stops it; either answer must dismiss the
            // dialog.
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            return activity;
        }
    }

    @Test
    public void backWhileScanningAsksFirst() throws Exception {
        makeJunk();
        CleanActivity kept = backWhileScanning(R.id.cancel_btn);
        // After the dialog is cancelled the scan goes on to the full 5MB. A later back then
        // finishes at once and broadcasts the package name plus BACK_ACTION.
        idleUntil(() -> text(kept, R.id.main_clean_button).equals("Clean  5MB"));
        kept.onBackPressed();
        assertTrue(kept.isFinishing());
        assertEquals(app.getPackageName() + "BACK_ACTION", shadowOf(app).getBroadcastIntents().get(0).getAction());

        CleanActivity stopped = backWhileScanning(R.id.ok_btn);
        // Confirming the stop before any report lands ends with the OK button and the header
        // hidden, while the activity stays open.
        idleUntil(() -> text(stopped, R.id.main_clean_button).equals("OK"));
        assertEquals("nothing was found before the stop", View.VISIBLE, stopped.findViewById(R.id.no_trash_content).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.lottie_layout).getVisibility());
        assertFalse(stopped.isFinishing());
    }

    @Test
    public void cleanedWithinFiveMinutesShowsTheResult() throws Exception {
        // A last clean time of now makes the activity skip the scan. clean_data shows the stored
        // size string as it is, main_content is hidden, and the finished layout's ad container
        // holds one view.
        AppPrefs.get().setLastCleanTime(System.currentTimeMillis());
        AppPrefs.get().setLastCleanSize("7.5MB");
        CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
        idleUntil(() -> text(activity, R.id.clean_data).length() > 0);
        assertEquals("7.5MB", text(activity, R.id.clean_data));
        assertEquals(View.GONE, activity.findViewById(R.id.main_content).getVisibility());
        assertEquals("the ad", 1, ((ViewGroup) activity.findViewById(R.id.clean_finished_layout).findViewById(R.id.ad_container)).getChildCount());
    }

    @Test
    public void quickReportsRunOneCounterThatCatchesUp() throws Exception {
        // Holding the main queue's lock keeps the scan's own reports out.
        synchronized (Looper.getMainLooper().getQueue()) {
            CleanActivity activity = Robolectric.buildActivity(CleanActivity.class).setup().get();
            // The progress callback is called directly: 0.5 MB first, then 2 MB and 3 MB in quick
            // succession 100 ms later.
            activity.onScanProgress("a", 10, MB / 2);
            idleFor(100);
            // This count includes the counter started by the first report. The later reports must
            // reuse or replace it, leaving the count unchanged, and the display still ends at the
            // last size, 3.0MB.
            int running = AnimationHandler.getAnimationCount();
            activity.onScanProgress("b", 20, 2 * MB);
            activity.onScanProgress("c", 30, 3 * MB);
            idleFor(100);
            assertEquals("one counter", running, AnimationHandler.getAnimationCount());
            idleUntil(() -> text(activity, R.id.scanning_trash).equals("3.0MB"));
        }
    }

    @Test
    public void leavingStopsTheHeaderSpins() throws Exception {
        ActivityController<CleanActivity> controller = Robolectric.buildActivity(CleanActivity.class).setup();
        // After the scan ends, five seconds of frames let the header animations run; the activity
        // must then end all of them once it is destroyed.
        idleUntil(() -> !controller.get().findViewById(R.id.lottie_layout).isShown());
        idleFor(5000);
        controller.pause().stop().destroy();
        assertEquals(0, AnimationHandler.getAnimationCount());
    }

    @Test
    public void openedFromTheNotificationCancelsIt() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted under id 10086 is gone once the activity starts with the extra
        // "from" set to "notification".
        manager.notify(10086, new Notification());
        Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class).putExtra("from", "notification")).setup();
        assertEquals(0, shadowOf(manager).size());
    }
}
