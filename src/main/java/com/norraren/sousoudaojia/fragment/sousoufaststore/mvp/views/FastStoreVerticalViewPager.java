package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages up and down, one category per page. Swiping to the neighbouring page is
 * allowed only while the current page's list has said it reached its edge (setViewpagerCut(true)
 * with its own position through setMclassifyid).
 */
public class FastStoreVerticalViewPager extends ViewPager {

    private boolean viewpagerCut;
    private int mclassifyid;

    public FastStoreVerticalViewPager(Context context) {
        this(context, null);
    }

    public FastStoreVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the horizontal slide and moves the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setViewpagerCut(boolean viewpagerCut) {
        this.viewpagerCut = viewpagerCut;
    }

    public void setMclassifyid(int mclassifyid) {
        this.mclassifyid = mclassifyid;
    }

    private boolean canCut() {
        return viewpagerCut && mclassifyid == getCurrentItem();
    }

    /** Swaps the x and y of the event so the horizontal pager logic follows vertical drags. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canCut()) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canCut()) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
