/*
 * Adds a fixed left gap in pixels before every RecyclerView item except the one at position 0.
 */
package com.norraren.sousoudaojia.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;//保存间隙
    public SpaceItemDecoration(int spacing) {//设置间隙
        this.spacing = spacing;
    }
    //该方法表示保存间隙后应该留出来的空间
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only left is set, and top, right and bottom keep whatever outRect held. Three items with
        // spacing 16 get left offsets 0, 16 and 16.
        outRect.left = spacing;//根据实际的rect具体去掉左，右，上，下某个属性值。
        //如果position==0，则表示第一个item，不需要预留空间
        if(parent.getChildPosition(view) == 0) {
            outRect.left = 0;
        }
    }
}
