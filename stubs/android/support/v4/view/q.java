/*
 * Stand-in for the support library's PagerAdapter, called under its shrunk name: the pages that
 * ViewPager shows.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lacks PagerAdapter's notifyDataSetChanged, so the pager never learns of changed pages.
 */
public abstract class q {

    /** Number of pages. */
    public abstract int b();

    /** Whether the page view belongs to the key object that a(ViewGroup, int) returned. */
    public abstract boolean a(View view, Object object);

    /** Adds the page at position to the container and returns its key object. */
    public abstract Object a(ViewGroup container, int position);

    /** Removes the page at position from the container. */
    public abstract void a(ViewGroup container, int position, Object object);

    /** Page width as a fraction of the pager's. */
    public float c(int position) {
        return 1f;
    }
}
