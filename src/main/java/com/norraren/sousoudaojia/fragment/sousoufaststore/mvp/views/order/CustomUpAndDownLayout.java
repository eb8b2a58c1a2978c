/*
 * A vertical LinearLayout that changes its own layout height as the user drags vertically. The
 * height stays between defaultHeight and the parent's height minus the top margin, and on release
 * the panel snaps fully open or shut at the halfway mark. onInterceptTouchEvent takes a gesture
 * from the children once it passes the touch slop, and onTouchEvent resizes the panel by the
 * finger's movement. settle records the state, tells the scroll view to show or hide its header,
 * and notifies the listener. Every resize also reports an offset to the scroll view, and
 * defaultHeight stays 0 until setDefaultShowHeight is called.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.listener.UpDownListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreOrderUpDownScrollView;
import com.norraren.sousoudaojia.util.ScreenUtil;

/**
 * A panel at the bottom of its parent, shown at a default height, that the user drags up until it
 * fills the parent below its top margin, and down again. Above its content stands a top strip
 * (topLayout). While open, a downward drag moves the panel only when the content stands at its top.
 */
public class CustomUpAndDownLayout extends LinearLayout {

    public View topLayout;
    private UpDownListener listener;
    private FastStoreOrderUpDownScrollView scrollView;
    private boolean slideEnabled = true;
    private boolean contentAtTop = true;
    private boolean expanded = false;
    private int defaultHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public CustomUpAndDownLayout(Context context) {
        this(context, null);
    }

    public CustomUpAndDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The system touch slop leaves taps and small jitters to the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        topLayout = new View(context);
        // The 20 dp strip is always the first child, above any content added later.
        addView(topLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 20)));
    }

    public void setListener(UpDownListener listener) {
        this.listener = listener;
    }

    public void setmFastStoreOrderUpDownScrollView(FastStoreOrderUpDownScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    /**
     * The height, in dp, the panel shows when shut.
     */
    public void setDefaultShowHeight(int heightDp) {
        defaultHeight = ScreenUtil.dip2px(getContext(), heightDp);
    }

    public void setContentAtTop(boolean contentAtTop) {
        this.contentAtTop = contentAtTop;
    }

    /**
     * The content now has this many goods rows: the panel lays itself out again.
     */
    public void setNumberList(int number) {
        requestLayout();
    }

    /**
     * The order is over: the panel opens fully.
     */
    public void onOrderFinished() {
        settle(true);
    }

    private int maxHeight() {
        View parent = (View) getParent();
        if (parent == null) {
            // Before the panel is attached to a parent, the current height is used instead.
            return getHeight();
        }
        int top = getLayoutParams() instanceof MarginLayoutParams ? ((MarginLayoutParams) getLayoutParams()).topMargin : 0;
        // Never less than defaultHeight, so the clamp in setPanelHeight always has a maximum at
        // least as large as its minimum.
        return Math.max(defaultHeight, parent.getHeight() - top);
    }

    private void setPanelHeight(int height) {
        int max = maxHeight();
        // Clamped to the range: with a default of 300 and a max of 1200 px, 1500 becomes 1200 and
        // 100 becomes 300.
        height = Math.max(defaultHeight, Math.min(max, height));
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
        if (scrollView != null) {
            // The offset is zero when shut and grows more negative as the panel opens: with the
            // numbers above, height 750 gives onScroll(-450, 900).
            scrollView.onScroll(defaultHeight - height, max - defaultHeight);
        }
    }

    private void settle(boolean open) {
        // No layout params means the panel is not in a parent yet, so there is nothing to resize.
        if (getLayoutParams() == null) {
            return;
        }
        expanded = open;
        setPanelHeight(open ? maxHeight() : defaultHeight);
        if (scrollView != null) {
            if (open) {
                scrollView.showHeader();
            } else {
                scrollView.hideHeader();
            }
        }
        if (listener != null) {
            listener.onSlideFinished(open);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                // The gesture is taken when the panel is shut, in either direction, or when it is
                // open, the drag is downward and the content is at its top. An open panel with
                // scrolled content leaves all drags to the children.
                if (Math.abs(dy) > touchSlop && (!expanded || (dy > 0 && contentAtTop))) {
                    // lastY restarts here, so the first resize does not also add the slop distance
                    // already travelled.
                    lastY = ev.getRawY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                lastY = downY;
                // Claiming the down event keeps later moves coming when no child handles the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // An upward finger gives a negative dy, so the height grows: 500 with a 40 px
                // upward move becomes 540.
                setPanelHeight(getLayoutParams().height - (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int height = getLayoutParams().height;
                // Opens only past the halfway mark: with a default of 300 and a max of 1200, half
                // is 450, so height 760 opens and 750 shuts.
                settle(height - defaultHeight > (maxHeight() - defaultHeight) / 2);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
