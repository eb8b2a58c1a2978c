/*
 * Smoothly scrolls a RecyclerView by the distance that ViewPagerLayoutManager reports for a target
 * position, on the axis given by its orientation. scrollToView returns without scrolling when the
 * layout manager is of any other type.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewPagerScroller {

    static void scrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int position) {
        int delta = layoutManager.getOffsetToPosition(position);
        // Orientation 1 scrolls on y; any other value scrolls on x.
        if (layoutManager.getOrientation() == 1) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }

    public static void scrollToView(RecyclerView recyclerView, View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof ViewPagerLayoutManager)) {
            return;
        }
        ViewPagerLayoutManager viewPagerLayoutManager = (ViewPagerLayoutManager) layoutManager;
        // Gets the view's adapter position and passes it to getOffsetToPosition, which supplies
        // the scroll delta.
        int position = viewPagerLayoutManager.getPosition(view);
        scrollToPosition(recyclerView, viewPagerLayoutManager, position);
    }
}
