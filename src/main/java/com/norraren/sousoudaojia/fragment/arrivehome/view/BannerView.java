/*
 * The ViewPager and the dot row are built in code. setAdapter gives the adapter a back-reference
 * before the pager receives it, and setIndicator then redraws the dots, jumps to a middle page
 * that maps to banner 0, and starts the timer. The page-change listener recolours the dots from
 * the position modulo the count. scrollTask re-posts itself on the main-thread handler while
 * scrolling is true; stopScroll, or detaching from the window, clears it.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Auto-scrolling banner: a ViewPager fed by a BannerPagerAdapter, with a row of dots under it that
 * marks the current page. Scrolling moves one page every few seconds until stopScroll.
 */
public class BannerView extends FrameLayout {
    /**
     * The gap between automatic moves, and also the wait before the first move after startScroll.
     */
    private static final long SCROLL_INTERVAL = 3000L;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so page moves always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int indicatorCount;
    /**
     * scrollTask checks this, so a run that has already been dequeued does not re-post after
     * stopScroll.
     */
    private boolean scrolling;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Ends the loop without re-posting when scrolling is off, no adapter is set, or there
            // is at most one page. After that, only startScroll resumes it.
            if (scrolling && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The ViewPager needs an id for Android to save and restore its view state.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    public void setAdapter(BannerPagerAdapter adapter) {
        adapter.setBannerView(this);
        viewPager.setAdapter(adapter);
    }

    /** Draws one dot a banner and starts scrolling when there is more than one. */
    public void setIndicator(int count) {
        indicatorCount = count;
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        // With a single banner there are no dots and, because of the check below, no timer.
        indicatorLayout.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count > 0) {
            // Starts in the middle of the looping adapter's range, on the first banner.
            int middle = Integer.MAX_VALUE / 2;
            // With count 3, middle is 1073741823, which divides by 3, so the pager starts there
            // and dot 0 is marked. With count 4, middle % 4 is 3, so the pager starts at
            // 1073741820.
            viewPager.setCurrentItem(middle - middle % count, false);
            selectIndicator(viewPager.getCurrentItem());
        }
        if (count > 1) {
            startScroll();
        }
    }

    public void startScroll() {
        // Removes any queued run first, so repeated calls keep a single timer instead of stacking
        // several.
        handler.removeCallbacks(scrollTask);
        scrolling = true;
        handler.postDelayed(scrollTask, SCROLL_INTERVAL);
    }

    public void stopScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    private void selectIndicator(int position) {
        if (indicatorCount == 0) {
            return;
        }
        int selected = position % indicatorCount;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // A new oval is built for each dot on every selection: opaque white for the current
            // banner, half-transparent white for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 6 dp at density 2.75 is 16.5, plus 0.5, which
        // gives 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
