package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.sarousel.BaseViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's pager: swiping can be turned off (setScanScroll), and pages may be given their own
 * heights, which the pager takes when that page is shown.
 */
public class CustomViewPager extends BaseViewPager {
    private final Map<Integer, Integer> pageHeights = new HashMap<>();

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (!pageHeights.isEmpty()) {
                    requestLayout();
                }
            }
        });
    }

    /** false stops swiping between pages; setCurrentItem still works. */
    public void setScanScroll(boolean scanScroll) {
        setScrollable(scanScroll);
    }

    public void setPageHeight(int position, int height) {
        pageHeights.put(position, height);
        if (position == getCurrentItem()) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Integer height = pageHeights.get(getCurrentItem());
        if (height != null) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
