/*
 * Gives every RecyclerView item a fixed gap below it, worked out once in pixels.
 */
package com.norraren.allpeoplesavemoney.selected.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norraren.baseutils.b.ScreenUtils;

/**
 * Adds 8dp under every item. The other sides stay at zero.
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int bottomSpace;

    public ItemSpaceDecoration(Context context) {
        // Converted once per decoration: 8dp at density 2.0 gives 8*2+0.5 = 16.5, truncated to
        // 16px; at density 1.5 it gives 12.5, so 12px.
        this.bottomSpace = ScreenUtils.dp2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = bottomSpace;
    }
}
