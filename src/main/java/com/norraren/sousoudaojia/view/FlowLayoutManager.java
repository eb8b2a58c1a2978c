/*
 * Places every adapter item in rows from the top-left padding corner, moving right and starting a
 * new row below the tallest item of the current row when the next item would cross the right
 * padding edge. Auto-measure lets a wrap_content list take the height of its rows.
 */
package com.norraren.sousoudaojia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays a short list out like text: items left to right, wrapping to a new row when the next one
 * no longer fits the width. The list does not scroll.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each layout pass starts from nothing: all attached views go to the scrap and are
        // re-added in order.
        detachAndScrapAttachedViews(recycler);
        // This is the right edge an item may reach, not the free width, because left already
        // starts at the left padding.
        int width = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(child);
            int childHeight = getDecoratedMeasuredHeight(child);
            // A row wraps only if it already holds an item, so an item wider than the row sits
            // alone on its own row. E.g. with a limit of 300 and widths 120, 120, 120, the third
            // item starts at 240; 360 > 300, so it opens row two.
            if (left + childWidth > width && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + childWidth, top + childHeight);
            left += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
