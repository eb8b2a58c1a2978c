package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A layout around one Pullable view: pulled down at the content's top past a threshold it asks its
 * listener to refresh, pulled up at the content's bottom it asks it to load more. The content stays
 * moved until refreshFinish or loadMoreFinish is called.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** The content view of the layout. */
    public interface Pullable {
        boolean canPullDown();

        boolean canPullUp();
    }

    private OnRefreshListener listener;
    private final int touchSlop;
    private final float threshold;
    private float downY;
    private float pull;
    private boolean busy;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private Pullable content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Pullable pullable = content();
        if (busy || pullable == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            return (dy > touchSlop && pullable.canPullDown()) || (dy < -touchSlop && pullable.canPullUp());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half its speed.
                pull = (ev.getY() - downY) / 2;
                move(pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull >= threshold && listener != null) {
                    busy = true;
                    move(threshold);
                    listener.onRefresh(this);
                } else if (pull <= -threshold && listener != null) {
                    busy = true;
                    move(-threshold);
                    listener.onLoadMore(this);
                } else {
                    move(0);
                }
                return true;
            default:
                return false;
        }
    }

    private void move(float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(y);
        }
    }

    /** Ends a refresh: the content goes back in place. */
    public void refreshFinish(int refreshResult) {
        busy = false;
        pull = 0;
        move(0);
    }

    /** Ends a load of more: the content goes back in place. */
    public void loadMoreFinish(int refreshResult) {
        refreshFinish(refreshResult);
    }
}
