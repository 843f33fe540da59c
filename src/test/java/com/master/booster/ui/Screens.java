/*
 * Polling helpers for the Robolectric screen tests, all of which run on the paused main looper.
 * idleUntil and idleFor move its fake clock forward in steps and fail the test on timeout, and
 * text reads a TextView's current text by id.
 */
package com.master.booster.ui;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the screens. */
final class Screens {

    /** Advances the main looper's clock, 100 ms at a time, until done holds (60 s at most). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The fake clock does not move worker threads forward, so this short real sleep gives
            // them time to post their results.
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Advances the main looper's clock by ms, 100 ms at a time, so animations get their frames. */
    static void idleFor(long ms) throws InterruptedException {
        // SystemClock follows Robolectric's fake clock, which idling the looper moves forward, so
        // the target is in looper time, not wall time.
        long end = SystemClock.uptimeMillis() + ms;
        idleUntil(() -> SystemClock.uptimeMillis() >= end);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
