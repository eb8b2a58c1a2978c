/*
 * Replacement for the sticky-navigation layout of the BGA refresh library (not served): a vertical layout
 * whose header scrolls away until its navigation bar (the tabs) sticks at the top. Tells the listener the
 * scroll position and when the bar sticks or comes loose.
 */
package com.norraren.sousoudaojia.xrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BGAStickyNavLayout extends LinearLayout {

    /** onScrollChanged: the scroll position changed; onNavFixedChanged: the navigation bar now sticks (true) or not. */
    public interface OnScrollListener {
        void onScrollChanged(int scrollY);

        void onNavFixedChanged(boolean isFixedNow);
    }

    private OnScrollListener listener;
    private boolean fixed;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t);
        }
    }

    /** Checks whether the header has scrolled out of sight, so the navigation bar sticks, and says so when that changes. */
    public void checkNavFixed() {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        boolean nowFixed = header != null && getScrollY() >= header.getHeight() && header.getHeight() > 0;
        if (nowFixed != fixed) {
            fixed = nowFixed;
            if (listener != null) {
                listener.onNavFixedChanged(fixed);
            }
        }
    }
}
