/*
 * Gives every RecyclerView item the same pixel spacing on the left, right and bottom, and adds top
 * spacing only for adapter position 0, so stacked items get a single gap between them.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int margin;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The super call zeroes outRect first, so items other than position 0 keep a top of 0; an
        // item with no adapter position (-1) also gets no top spacing.
        outRect.left = margin;
        outRect.right = margin;
        outRect.bottom = margin;

        // Add top margin only for the first item to avoid double space between items
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = margin;
        }
    }

    public SpaceItemDecoration(int margin) {
        this.margin = margin;
    }
}
