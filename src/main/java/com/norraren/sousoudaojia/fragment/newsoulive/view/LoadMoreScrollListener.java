/*
 * On each scroll, reads the first and last visible item positions from the RecyclerView's grid,
 * linear or staggered-grid layout manager and uses them to drive the owning
 * PullLoadMoreRecyclerView. It enables swipe refresh only at the top of the list, starts loadMore
 * once the last item is reached while moving forward, and shows or hides the back-to-top button.
 * The owner's isLoadMore flag is set before loadMore is called, so later scroll events do not
 * start a second load while that flag stays set.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 加载更多的监听器
 */

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    private PullLoadMoreRecyclerView recyclerView;

    public LoadMoreScrollListener(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        int lastVisibleItemPosition = 0;
        int firstVisibleItemPosition = 0;
        int totalItemCount = layoutManager.getItemCount();
        // GridLayoutManager extends LinearLayoutManager, so this branch and the next one do the
        // same work.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            // A result of -1 means no item is fully visible, for example when one item is taller
            // than the list. Falling back to the partly visible last item still lets the end of
            // the list be detected.
            if (lastVisibleItemPosition == -1) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition == -1) {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Each span reports its own last position. The largest is taken as the list's last
            // item, so spans reporting [7, 9] give 9. The same array is then overwritten to read
            // span 0's first visible position.
            int lastPositions[] = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(lastPositions);
            lastVisibleItemPosition = findMaxValue(lastPositions);
            firstVisibleItemPosition = staggeredGridLayoutManager.findFirstVisibleItemPositions(lastPositions)[0];
        }
        //根据位置，控制是否允许下拉刷新
        if (firstVisibleItemPosition == 0 || firstVisibleItemPosition == -1) {
            // At the top, swipe refresh is turned on only if the owner allows pull refresh. A
            // value of -1 covers an empty list.
            if (recyclerView.getPullRefreshEnable())
                recyclerView.setSwipeRefreshEnable(true);
        } else {
            // Away from the top, swipe refresh is turned off, so a downward drag in the middle of
            // the list scrolls instead of refreshing.
            recyclerView.setSwipeRefreshEnable(false);
        }
        //允许加载更多、当前没有在刷新、还有更多数据、已滑到最后一项、当前没有在加载且有在滑动时，开始加载更多
        if (recyclerView.getPushRefreshEnable() && !recyclerView.isRefresh() && recyclerView.hasMore() && lastVisibleItemPosition == totalItemCount - 1 && !recyclerView.isLoadMore() && (dx > 0 || dy > 0)) {
            // The dx/dy test skips callbacks that have no forward movement, such as a zero-delta
            // callback after layout. Example: with 20 items, a last visible position of 19 equals
            // 20 - 1, so loading starts.
            recyclerView.setIsLoadMore(true);//加载更多中
            recyclerView.loadMore();
        }//最后可见位置大于13时显示置顶按钮
        // Exactly position 1 calls onScrollToTop. Positions 0, -1 and 2 to 13 hide the button.
        if (lastVisibleItemPosition > 13) {
            recyclerView.showBackTop(true);
        } else if (lastVisibleItemPosition == 1) {
            recyclerView.onScrollToTop();
        } else {
            recyclerView.showBackTop(false);
        }
    }

    /**
     * Scans the array linearly and needs at least one element; the span count supplies it. Entries
     * of -1 from empty spans lose to any real position.
     */
    private int findMaxValue(int[] arr) {
        int max = arr[0];
        for (int val : arr) {
            if (val > max) {
                max = val;
            }
        }
        return max;
    }
}
