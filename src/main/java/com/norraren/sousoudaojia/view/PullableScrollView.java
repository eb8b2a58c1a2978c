package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling content of a PullToRefreshLayout: it can be pulled down at its top and pulled up at
 * its bottom.
 */
public class PullableScrollView extends MyScrollView implements PullToRefreshLayout.Pullable {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
