/*
 * Pages its children sideways, one layout width each, with scrollX choosing the page in view.
 * Intercept takes the gesture once the finger passes the slop horizontally, or at once on a down
 * while a settle is still running. onTouchEvent then drags scrollX, clamped to the pages, and on
 * release picks a page by fling speed or by the nearest page. scrollToPage starts a Scroller
 * animation that computeScroll steps frame by frame. currentPage is shared by layout, which keeps
 * that page in view after a size change, and by the touch code.
 */
package com.norraren.sousoudaojia.view.switchLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as large as the layout: a swipe moves one page (past half a page, or a
 * quick fling), and the listener is told the page it settles on.
 */
public class SwitchLayout extends ViewGroup {
    /**
     * Pixels per second. A positive x velocity means the finger moved right, which goes to the
     * previous page.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float downX;
    private boolean dragging;
    private int currentPage;
    private OnViewChangeListener listener;

    public SwitchLayout(Context context) {
        this(context, null);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.listener = listener;
    }

    /** Scrolls to the page (kept within the pages there are) and tells the listener. */
    public void scrollToPage(int page) {
        // Clamps the page, e.g. with 3 pages 5 becomes 2 and -1 becomes 0. With no children, min
        // gives -1 and max gives 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int dx = page * getWidth() - getScrollX();
        // The duration in ms equals the distance in px, so 720 px takes 720 ms, and a zero
        // distance ends at once.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
        currentPage = page;
        invalidate();
        // The listener is told as the animation starts, and also when the page is unchanged.
        if (listener != null) {
            listener.onViewChanged(currentPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child gets the layout's own specs, so each page is as large as the layout.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Each child that is not GONE starts one width further right, so page n starts at
                // x = n * width.
                child.layout(left, 0, left + (r - l), b - t);
                left += r - l;
            }
        }
        // Keeps the current page in view after a resize, e.g. page 2 at width 1920 scrolls to
        // 3840.
        scrollTo(currentPage * (r - l), 0);
    }

    @Override
    public void computeScroll() {
        // This is true while the animation runs. postInvalidate brings another draw and so another
        // computeScroll, until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is set here too because, when the drag is taken over mid-gesture,
                // onTouchEvent never sees this down.
                downX = lastX = event.getX();
                // Touching while a page is still settling grabs the gesture at once, so the user
                // can catch the page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One tracker per gesture, from its first event here until the up or cancel recycles it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx, which scrolls toward the next page.
                int dx = (int) (lastX - event.getX());
                lastX = event.getX();
                // The left edge of the last page, e.g. 3 pages of 1080 px give 2160.
                int max = (getChildCount() - 1) * getWidth();
                scrollTo(Math.max(0, Math.min(getScrollX() + dx, max)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives the velocity in pixels per second, the unit of SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                if (velocity > SNAP_VELOCITY && currentPage > 0) {
                    scrollToPage(currentPage - 1);
                } else if (velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
                    scrollToPage(currentPage + 1);
                } else if (getWidth() > 0) {
                    // Rounds to the nearest page: at width 1080, scrollX 1700 gives (1700 + 540) /
                    // 1080 = 2, and 1500 gives 1. The width check avoids dividing by zero before
                    // layout.
                    scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
