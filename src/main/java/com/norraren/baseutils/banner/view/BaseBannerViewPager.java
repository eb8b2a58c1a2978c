/*
 * ViewPager whose touch handling can be switched off. While scrollable is false, both onTouchEvent
 * and onInterceptTouchEvent return false, so swipes pass to other views and no page change starts.
 * The same happens while the pager has no child views and sits on item 0.
 */
package com.norraren.baseutils.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseBannerViewPager extends ViewPager {
    /**
     * 是否可以进行滑动
     */
    private boolean scrollable = true;

    public BaseBannerViewPager(Context context) {
        super(context);
    }

    public BaseBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // With no pages attached yet, the event is not passed on to ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    /**
     * Takes effect from the next touch event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

}
