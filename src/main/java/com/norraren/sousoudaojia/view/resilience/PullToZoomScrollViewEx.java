/*
 * Builds a vertical layout in code inside the scroll view: a header container stacking a zoom view
 * under a header view, followed by the content view. setHeaderViewSize sets the resting height and
 * must be called before a pull has any effect, because it also supplies the layout params that the
 * resizing changes. While the view is scrolled to the top, a downward drag resizes the container.
 * On release a 200 ms animator brings it back to the resting height.
 */
package com.norraren.sousoudaojia.view.resilience;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a header (a header view over a zoom view) above the content. Pulled down at
 * its top, the header grows with the pull; released, it springs back to its set height.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    private final LinearLayout rootLayout;
    private final FrameLayout headerContainer;
    private View zoomView;
    private View headerView;
    private View contentView;
    private int headerHeight;
    /**
     * A value of -1 means no gesture is in progress. ACTION_DOWN sets the start point and release
     * resets it.
     */
    private float lastY = -1;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new FrameLayout(context);
        rootLayout.addView(headerContainer);
        addView(rootLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderViewSize(int width, int height) {
        headerHeight = height;
        // These layout params are the ones later resized. Until this call, headerHeight stays 0
        // and the pull code does nothing.
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        // Index 0 puts the zoom view under the header view, so the header is drawn on top.
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootLayout.removeView(this.contentView);
        }
        this.contentView = contentView;
        // Appended after the header container, the content always sits below the header.
        rootLayout.addView(contentView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                // The distance is measured from the ACTION_DOWN point and halved, so a 100 px drag
                // makes a 50 px taller header.
                int pulled = (int) ((ev.getY() - lastY) / 2);
                if (getScrollY() == 0 && headerHeight > 0 && pulled > 0) {
                    setCurrentHeaderHeight(headerHeight + pulled);
                    // The move is consumed, so the scroll view does not scroll while the header is
                    // stretched.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Null params are read as 0, which never exceeds headerHeight, so there is no
                // spring-back without setHeaderViewSize.
                int current = headerContainer.getLayoutParams() == null ? 0 : headerContainer.getLayoutParams().height;
                if (headerHeight > 0 && current > headerHeight) {
                    // The animation runs only when the header is taller than its resting height.
                    // For example, it goes from 250 to 200 in 200 ms.
                    ValueAnimator back = ValueAnimator.ofInt(current, headerHeight);
                    back.setDuration(200);
                    back.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setCurrentHeaderHeight((Integer) animation.getAnimatedValue());
                        }
                    });
                    back.start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * This assumes the container already has params, which the headerHeight > 0 checks before each
     * call guarantee.
     */
    private void setCurrentHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = height;
        headerContainer.setLayoutParams(params);
    }
}
