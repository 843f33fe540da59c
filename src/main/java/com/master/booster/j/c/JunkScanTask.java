/*
 * Runs one junk scan on the thread ScanManager starts: running app processes first, then a
 * recursive walk of mounted external storage. Each find goes into the ScanSession and into a
 * per-kind total indexed by ScanItem ordinal. The listener gets progress, one onItemScanned per
 * kind, then onScanFinish, or onScanStop once cancelScan's flag is seen. startClean later removes
 * chosen items on its own thread.
 */
package com.master.booster.j.c;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import com.master.booster.j.d.ScanItem;
import com.master.booster.j.d.ScanSession;
import com.master.booster.j.f.a.JunkItem;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * One scan, run on a worker thread: the running apps other than this one, then external storage.
 * It can then clean what was selected.
 */
public class JunkScanTask implements ScanTask, Runnable {

    private final Context context;
    private final ScanListener listener;
    private final ScanSession session = new ScanSession();
    private final long[] totals = new long[ScanItem.values().length];
    /**
     * Volatile so a cancel from the main thread is seen by the scan thread at its next check.
     */
    private volatile boolean cancelled;

    JunkScanTask(Context context, ScanListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ScanSession getResult() {
        return session;
    }

    public ScanSession getSession() {
        return getResult();
    }

    /** Stops the scan; it checks between files, so it needs no interrupt. */
    public void cancelScan(boolean mayInterrupt) {
        cancelled = true;
    }

    @Override
    public void run() {
        listener.onScanStart();
        // The && skips the storage pass when the app pass was cancelled; the closing 100 percent
        // report is sent only on success.
        if (scanApps() && scanStorage()) {
            listener.onScanProgress("", 100, session.getTotalSize());
            listener.onScanFinish();
        } else {
            listener.onScanStop();
        }
    }

    private ActivityManager activityManager() {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private boolean scanApps() {
        ActivityManager activityManager = activityManager();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (cancelled) {
                return false;
            }
            ActivityManager.RunningAppProcessInfo process = processes.get(i);
            // The first package of the process names the item; without a package list the process
            // name is used instead, and this app's own process is skipped.
            String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            if (pkg.equals(context.getPackageName())) {
                continue;
            }
            Debug.MemoryInfo[] memory = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            // getTotalPss is in KB, so multiplying by 1024 gives bytes: 20480 KB becomes 20971520.
            long size = memory != null && memory.length > 0 ? memory[0].getTotalPss() * 1024L : 0;
            add(new JunkItem(ScanItem.APP_MEM, pkg, null, size));
            // Apps take 0 to 9 percent: with 5 processes, i goes 0..4 and gives 0, 2, 4, 6, 8.
            listener.onScanProgress(pkg, 10 * i / processes.size(), session.getTotalSize());
        }
        listener.onItemScanned(ScanItem.APP_MEM, totals[ScanItem.APP_MEM.ordinal()]);
        return true;
    }

    private boolean scanStorage() {
        File root = Environment.getExternalStorageDirectory();
        // Unless storage is mounted, top stays null and the walk finds nothing, yet each kind
        // still reports its total.
        File[] top = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? root.listFiles() : null;
        File appData = new File(root, "Android/data");
        for (int i = 0; top != null && i < top.length; i++) {
            // Top-level entries share 10 to 98 percent: with 3 entries they get 10, 39 and 69, and
            // everything below an entry reports that entry's percent.
            if (!scan(top[i], appData, 10 + 89 * i / top.length)) {
                return false;
            }
        }
        for (ScanItem item : ScanItem.values()) {
            if (item != ScanItem.APP_MEM) {
                listener.onItemScanned(item, totals[item.ordinal()]);
            }
        }
        return true;
    }

    private boolean scan(File file, File appData, int percent) {
        if (cancelled) {
            return false;
        }
        String name = file.getName().toLowerCase(Locale.ENGLISH);
        if (!file.isDirectory()) {
            // Files count by extension alone, lowercased with the English locale so that ".LOG"
            // matches too.
            ScanItem item = name.endsWith(".tmp") ? ScanItem.TEMP_FILE : name.endsWith(".log") ? ScanItem.LOG_FILE
                    : name.endsWith(".apk") ? ScanItem.APK_FILE : null;
            if (item != null) {
                add(new JunkItem(item, file.getName(), file, file.length()));
            }
            return true;
        }
        // A thumbnails folder, or a cache folder at Android/data/<package>/cache named after its
        // package folder, is added whole with its recursive size and not walked further, so its
        // files aren't counted twice.
        if (name.equals(".thumbnails")) {
            add(new JunkItem(ScanItem.THUMBNAIL, file.getPath(), file, sizeOf(file)));
            return true;
        }
        if (name.equals("cache") && appData.equals(file.getParentFile().getParentFile())) {
            add(new JunkItem(ScanItem.APP_TRASH_FILE, file.getParentFile().getName(), file, sizeOf(file)));
            return true;
        }
        listener.onScanProgress(file.getPath(), percent, session.getTotalSize());
        File[] children = file.listFiles();
        // A listable folder with no entries is an empty folder of size 0; a null listing is
        // neither counted nor walked.
        if (children != null && children.length == 0) {
            add(new JunkItem(ScanItem.EMPTY_FOLDER, file.getPath(), file, 0));
        }
        for (int i = 0; children != null && i < children.length; i++) {
            if (!scan(children[i], appData, percent)) {
                return false;
            }
        }
        return true;
    }

    private void add(JunkItem item) {
        session.add(item);
        totals[item.getType().ordinal()] += item.getSize();
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children go first, so each folder is empty by the time it is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    /** Deletes the items' files and folders and stops their apps' background processes. */
    public void startClean(final ScanCallback callback, final List<JunkItem> items) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new "junk-clean" thread, and onCleanComplete is called from that
                // thread after every item is handled, not on the main thread.
                for (JunkItem item : items) {
                    if (item.getType() == ScanItem.APP_MEM) {
                        activityManager().killBackgroundProcesses(item.getName());
                    } else {
                        delete(item.getFile());
                    }
                }
                callback.onCleanComplete();
            }
        }, "junk-clean").start();
    }
}
