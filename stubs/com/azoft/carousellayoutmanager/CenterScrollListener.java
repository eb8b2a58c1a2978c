// Replacement for azoft CarouselLayoutManager (not served by the registry): when a carousel stops
// scrolling between two items, it scrolls on to put the nearest one exactly in the middle.
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(manager instanceof CarouselLayoutManager)) return;
        int offset = ((CarouselLayoutManager) manager).getOffsetToCenter();
        if (offset == 0) return;
        if (manager.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(offset, 0);
        } else {
            recyclerView.smoothScrollBy(0, offset);
        }
    }
}
