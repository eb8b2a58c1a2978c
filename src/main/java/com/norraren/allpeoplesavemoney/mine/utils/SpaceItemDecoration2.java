/*
 * Gives every item 7dp of bottom spacing and 11dp of right spacing, converted to pixels for the
 * device density each time offsets are asked for.
 */
package com.norraren.allpeoplesavemoney.mine.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private Context context;

    public SpaceItemDecoration2(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        outRect.top = 0;
        outRect.bottom = dp2px(context,7);
        outRect.left = 0;
        outRect.right = dp2px(context, 11);
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at
        // density 1.5 gives 16.5 + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
}
