/*
 * An item decoration that adds the same fixed pixel offsets on all four sides of every item in a
 * RecyclerView.
 */
package com.norraren.allpeoplesavemoney.lifepay.ui.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given spaces (in pixels) left, top, right and bottom of every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpaceItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the same offsets, so two neighbouring rows in a vertical list are bottom
        // plus top apart; with top 10 and bottom 10 the gap is 20 px.
        outRect.set(left, top, right, bottom);
    }
}
