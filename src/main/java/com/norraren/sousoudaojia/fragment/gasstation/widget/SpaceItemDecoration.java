package com.norraren.sousoudaojia.fragment.gasstation.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Spacing given by name: "top_decoration" (pixels, may be negative) moves the list's first row, so a
 * list can start over the picture above it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final HashMap<String, Integer> spaces;

    public SpaceItemDecoration(HashMap<String, Integer> spaces) {
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Integer top = spaces.get("top_decoration");
        if (top != null && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }
    }
}
