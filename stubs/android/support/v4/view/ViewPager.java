/*
 * Stand-in for the support library's ViewPager: a frame that shows its adapter's current page and
 * tells its listeners which page is selected. It does not swipe.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Page change listener. */
    public interface f {
        void a(int position, float offset, int offsetPixels);

        /** Page selected. */
        void a(int position);

        void b(int state);
    }

    private final List<f> listeners = new ArrayList<>();
    private q adapter;
    private int current;
    private Object currentPage;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        if (this.adapter != null && currentPage != null) {
            this.adapter.a(this, current, currentPage);
        }
        // As the library does, the old adapter's pages go whatever it removed.
        removeAllViews();
        this.adapter = adapter;
        currentPage = null;
        current = 0;
        if (adapter != null && adapter.b() > 0) {
            currentPage = adapter.a(this, 0);
        }
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here, while ViewPager clamps them to the first or last
        // page; only page-selected fires, never the scroll callbacks.
        if (adapter == null || item < 0 || item >= adapter.b() || item == current) {
            return;
        }
        adapter.a(this, current, currentPage);
        current = item;
        currentPage = adapter.a(this, item);
        for (f listener : listeners) {
            listener.a(item);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    /** Adds a page change listener. */
    public void a(f listener) {
        listeners.add(listener);
    }
}
