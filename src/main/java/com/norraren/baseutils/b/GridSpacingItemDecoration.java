/*
 * Gives RecyclerView grid items top, left and right spacing; the bottom is never set. The first
 * item of each row gets half spacing on its left and full spacing on its right, and all other
 * items get the reverse.
 */
package com.norraren.baseutils.b;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;//要绘制的列数
    private int spacing;//间隔
    private boolean includeEdge;//为true时第一个和最后一个条目不设置间隔

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * includeEdge keeps its default false here, so every item gets offsets.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing){
        this.spanCount = spanCount;
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spanCount 3 and spacing 20, position 3 gets top 20, left 10 and right 20, while
        // position 4 gets left 20 and right 10. A position of -1 (view not bound to the adapter)
        // leaves remainder -1 and takes the else branch.
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge){
            // Returning leaves outRect as RecyclerView passed it, so the first and last adapter
            // items get no spacing; getAdapter() must be non-null here.
            if (position == 0 || position == parent.getAdapter().getItemCount() - 1) {//第一个或者最后一个间隔距离为0
                return;
            }

            if (position % spanCount == 0) {//每行第一个
                outRect.top = spacing;
                outRect.left = spacing / 2;
                outRect.right = spacing;
            } else {
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing / 2;
            }

        }else{//所有条目都设置间隔
            if (position % spanCount == 0) {//每行第一个
                outRect.top = spacing;
                outRect.left = spacing / 2;
                outRect.right = spacing;
            } else {
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.right = spacing / 2;
            }

        }


    }

}
