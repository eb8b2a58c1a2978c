package com.norraren.sousoudaojia.fragment.lump.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Linear layout manager whose smooth scrolls stop with the target item centred in the list instead
 * of just brought into view.
 */
public class CenterLayoutManager extends LinearLayoutManager
{
    public CenterLayoutManager(Context context)
    {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // A fresh scroller per call; the target position must be set before startSmoothScroll runs
        // it.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /** Smoothly scrolls the list until the item at position stands in its centre. */
    public void smoothScrollToCenter(RecyclerView recyclerView, int position)
    {
        smoothScrollToPosition(recyclerView, null, position);
    }

    /** The item the list shows first when it is laid out. */
    public void setInitialPosition(int position)
    {
        scrollToPosition(position);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller
    {

        CenterSmoothScroller(Context context)
        {
            super(context);
        }

        // Scrolls so that the center of the view lines up with the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
        {
            // Midpoint of box minus midpoint of view, e.g. box 0..1000 and view 1200..1400 gives
            // 500 - 1300 = -800; snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
