/*
 * Stacks a hidden ProgressBar above a ListView. The layout intercepts a downward drag that starts
 * with the list at its top and passes the touch slop. Its own onTouchEvent then shows the bar and
 * calls onRefresh once. Further pulls are ignored while refreshing is true, until the caller calls
 * onRefreshComplete, which hides the bar and allows the next load.
 */
package com.norraren.sousoudaojia.view.souchatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A message list that loads older messages when pulled down at its top: a progress header above a
 * ListView. Pulling past the threshold shows the header and calls the refresh listener once, until
 * onRefreshComplete.
 */
public class XCPullToLoadMoreListView extends LinearLayout {

    private final ListView listView;
    private final ProgressBar header;
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private float downY;

    public XCPullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The system touch slop is the minimum downward distance before a pull counts, so small
        // jitters still scroll or tap the list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull while the list shows its first row starts a load.
                if (!refreshing && isAtTop() && ev.getY() - downY > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
            // The same slop test is repeated here, and refreshing is set before the listener runs
            // so later moves in the gesture do not call it again.
            if (!refreshing && event.getY() - downY > touchSlop) {
                refreshing = true;
                header.setVisibility(View.VISIBLE);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
            // Moves and releases are consumed so that, once taken over, they no longer reach the
            // list.
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isAtTop() {
        // An empty list counts as being at its top, so a pull can load even with no messages
        // shown.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // The first row must be both the first adapter position and not scrolled under the top
        // padding.
        return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
