/*
 * Finds the app's launch activity through the package manager and builds it with Robolectric. It
 * then runs five seconds of the main looper and walks the window's view tree depth first, printing
 * each shown TextView that has text, in tree order.
 */
package com.master.booster.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in Robolectric as the launcher does and prints the texts that its
 * screen shows. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        // The home page spins forever: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name from the launch intent, so this follows whichever activity
        // the manifest marks as the launcher.
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        View screen = Robolectric.buildActivity(activity.asSubclass(android.app.Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        // Five seconds on the paused clock let delayed posts and animations settle before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        print(screen);
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Every child is visited, including those of hidden groups; the isShown check keeps their
        // text from printing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
