/*
 * A ViewPager whose swiping can be switched off with setScrollable: while it is false both touch
 * hooks return false, so the pager neither intercepts touches from its pages nor drags, yet
 * setCurrentItem still changes pages.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BaseViewPager extends ViewPager {

    private boolean scrollable = true;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewPager(Context context) {
        super(context);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves the touch to the child pages.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
