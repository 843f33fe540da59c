/*
 * Robolectric tests for the junk-scan model. They check which ScanItem kinds each JunkGroup keeps
 * and its cap of 1000 children, that a ScanSession ignores adds after finishScan, and that
 * cancelling a JunkScanTask from its progress callback ends with onScanCanceled. They also check
 * how CleanGroupAdapter labels group rows while a scan is still running. The kinds helper feeds a
 * group one item of every kind and reads back what it kept.
 */
package com.master.booster.j;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.limited.cleaner.app.R;
import com.master.booster.a.CleanGroupAdapter;
import com.master.booster.b.AppGroupInfo;
import com.master.booster.j.c.JunkScanTask;
import com.master.booster.j.c.ScanListener2;
import com.master.booster.j.c.ScanManager;
import com.master.booster.j.d.ScanItem;
import com.master.booster.j.d.ScanSession;
import com.master.booster.j.f.a.ApkGroup;
import com.master.booster.j.f.a.AppMemGroup;
import com.master.booster.j.f.a.AppTrashGroup;
import com.master.booster.j.f.a.JunkGroup;
import com.master.booster.j.f.a.JunkItem;
import com.master.booster.j.f.a.SystemJunkGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    /**
     * Adds one size-1 JunkItem for every ScanItem value in a single addResults call, then collects
     * the types left in getChildren. The EnumSet drops repeats, so the result shows which kinds
     * the group lets in, not how many items it holds.
     */
    private static EnumSet<ScanItem> kinds(JunkGroup group) {
        List<JunkItem> results = new ArrayList<>();
        for (ScanItem item : ScanItem.values()) {
            results.add(new JunkItem(item, item.name(), null, 1));
        }
        group.addResults(results);
        EnumSet<ScanItem> taken = EnumSet.noneOf(ScanItem.class);
        for (JunkItem item : group.getChildren()) {
            taken.add(item.getType());
        }
        return taken;
    }

    @Test
    public void eachGroupTakesItsKindsUpTo1000() {
        assertEquals(EnumSet.of(ScanItem.APP_MEM), kinds(new AppMemGroup()));
        assertEquals(EnumSet.of(ScanItem.APP_TRASH_FILE), kinds(new AppTrashGroup()));
        assertEquals(EnumSet.of(ScanItem.THUMBNAIL, ScanItem.TEMP_FILE, ScanItem.LOG_FILE, ScanItem.EMPTY_FOLDER), kinds(new SystemJunkGroup()));
        assertEquals(EnumSet.of(ScanItem.APK_FILE), kinds(new ApkGroup()));

        JunkGroup apks = new ApkGroup();
        JunkItem apk = new JunkItem(ScanItem.APK_FILE, "a.apk", null, 1);
        // 1001 copies of the same item are cut to 1000, so the cap counts entries, not distinct
        // files.
        apks.addResults(Collections.nCopies(1001, apk));
        assertEquals(1000, apks.getChildren().size());
        apks.addResults(Collections.nCopies(2, apk));
        assertEquals("a second merge replaces the first", 2, apks.getChildren().size());
    }

    @Test
    public void aFinishedSessionTakesNoMoreResults() {
        ScanSession session = new ScanSession();
        session.add(new JunkItem(ScanItem.LOG_FILE, "a.log", null, 5));
        // After finishScan the second add has no effect: the list stays at one result and the
        // total stays at 5 instead of 12.
        session.finishScan();
        session.add(new JunkItem(ScanItem.LOG_FILE, "b.log", null, 7));
        assertEquals(1, session.getResults().size());
        assertEquals(5, session.getTotalSize());
    }

    @Test
    public void aCancelledScanStopsAndReportsIt() throws Exception {
        // Two nested folders on mounted external storage give the scan something to walk before
        // its first progress report.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String dir : new String[]{"a/b", "c/d"}) {
            new File(Environment.getExternalStorageDirectory(), dir).mkdirs();
        }
        // The polling loop below reads this list while the scan's callbacks add to it, so it is
        // synchronized.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        // A one-slot array lets the anonymous listener reach the task, which startScan returns
        // only after the listener is built.
        final JunkScanTask[] task = new JunkScanTask[1];
        ScanListener2 listener = new ScanListener2() {
            public void onScanStarted() {
            }

            public void onScanProgress(String desc, int percent, long size) {
                // The cancel comes before "progress" is recorded, yet the expected order puts
                // "canceled" after it. So onScanCanceled must arrive later rather than inside
                // cancelScan, and onScanFinished must never follow.
                task[0].cancelScan(true);
                events.add("progress");
            }

            public void onScanItem(ScanItem item, long size) {
                events.add("item");
            }

            public void onScanFinished() {
                events.add("finished");
            }

            public void onScanCanceled() {
                events.add("canceled");
            }
        };
        task[0] = (JunkScanTask) ScanManager.getInstance().startScan(listener, false, false);
        // Runs at most 500 rounds, each advancing the paused main looper 10 ms and sleeping 5 ms
        // of real time so the worker thread can move on. It stops early once "canceled" arrives;
        // otherwise the assertion fails and shows the events that did arrive.
        for (int i = 0; i < 500 && !events.contains("canceled"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("item", "progress", "canceled"), events);
    }

    @Test
    public void whileScanningGroupRowsShowScanningOrTheSizeFound() {
        Application app = RuntimeEnvironment.getApplication();
        // Group 0 (AppMemGroup) is paired with an info already marked scanned with 2048 bytes, and
        // group 1 with a fresh info that is not yet scanned.
        AppGroupInfo scanned = new AppGroupInfo();
        scanned.setScanned(true);
        scanned.setSize(2048);
        List<JunkGroup> groups = Arrays.<JunkGroup>asList(new AppMemGroup(), new ApkGroup());
        CleanGroupAdapter adapter = new CleanGroupAdapter(app, groups, new ArrayList<>(Arrays.asList(scanned, new AppGroupInfo())),
                new HashMap<Integer, Boolean>(), false, new ArrayList<Long>(), new boolean[2][1000], null);
        FrameLayout parent = new FrameLayout(app);
        View first = adapter.getGroupView(0, false, null, parent);
        // A scanned group shows its size in place of the scanning label: 2048 bytes formats as
        // 2KB.
        assertEquals("2KB", ((TextView) first.findViewById(R.id.group_size)).getText().toString());
        View second = adapter.getGroupView(1, false, null, parent);
        assertEquals(app.getString(R.string.scanning), ((TextView) second.findViewById(R.id.group_size)).getText().toString());
        // The new AppMemGroup has no children, and with nothing checked the adapter selects
        // nothing.
        assertFalse(adapter.getChildrenCount(0) > 0);
        assertTrue(adapter.getSelectedItems().isEmpty());
    }
}
