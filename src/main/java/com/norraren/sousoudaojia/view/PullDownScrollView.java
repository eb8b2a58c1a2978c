/*
 * Collapses to its content until a downward drag starts while the content is at its top. The head
 * that setPullDownElastic inserts first then grows at half the finger's distance and shows the
 * pull or release text. Releasing at or past the threshold fixes the head at the threshold height,
 * shows the refreshing text and calls the listener. Touches are ignored until finishRefresh closes
 * the head.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout around scrolling content that refreshes when pulled down from the content's
 * top: the head (a PullDownElasticView) opens as the finger moves and tells to pull, to let go or
 * that the refresh runs; let go past the threshold, the listener refreshes until finishRefresh.
 */
public class PullDownScrollView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(PullDownScrollView view);
    }

    private PullDownElasticView head;
    private RefreshListener refreshListener;
    private String pullText = "", releaseText = "", refreshingText = "";
    /**
     * The distance a drag must cover before it counts as a pull rather than a tap.
     */
    private final int touchSlop;
    /**
     * 60 dp in pixels, e.g. 120 at density 2; since the head moves half as far as the finger, the
     * finger must travel 240 px.
     */
    private final int threshold;
    /**
     * The y of the last ACTION_DOWN, the origin of every pull distance.
     */
    private float downY;
    private boolean refreshing;

    public PullDownScrollView(Context context) {
        this(context, null);
    }

    public PullDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setPullDownElastic(PullDownElasticView elastic) {
        head = elastic;
        // The head is inserted at index 0 with zero height, so it sits above the content and stays
        // hidden until a pull.
        addView(head, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshText(String pull, String release, String refreshing) {
        pullText = pull;
        releaseText = release;
        refreshingText = refreshing;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /** Ends the refresh: the head closes. */
    public void finishRefresh(String text) {
        refreshing = false;
        setHeadHeight(0);
    }

    /**
     * Returns the first child that is not the head, i.e. the scrolling content whose top is
     * checked before a pull.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != head) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setHeadHeight(int height) {
        if (head != null) {
            LayoutParams params = (LayoutParams) head.getLayoutParams();
            params.height = height;
            head.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (head == null || refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            // Takes over the gesture only for a downward move past the slop while the content
            // cannot scroll further up; with no content, any such move is taken.
            return ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (head == null || refreshing) {
            return false;
        }
        // Half the downward distance, never negative; it is computed before the switch, so on
        // ACTION_DOWN it uses the old origin and goes unused.
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setHeadHeight(pulled);
                head.setText(pulled >= threshold ? releaseText : pullText);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, releasing past the threshold just closes the head like a
                // short pull.
                if (pulled >= threshold && refreshListener != null) {
                    refreshing = true;
                    setHeadHeight(threshold);
                    head.setText(refreshingText);
                    refreshListener.onRefresh(this);
                } else {
                    setHeadHeight(0);
                }
                return true;
            default:
                return false;
        }
    }
}
