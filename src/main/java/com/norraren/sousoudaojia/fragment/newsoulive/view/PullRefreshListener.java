/*
 * Passes SwipeRefreshLayout's refresh gesture to PullLoadMoreRecyclerView. It sets the refresh
 * flag before calling refresh, so a gesture made while the flag is set is ignored and the scroll
 * listener's loadMore check stays blocked.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.view;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新监听
 */

public class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    private PullLoadMoreRecyclerView recyclerView;

    public PullRefreshListener(PullLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onRefresh() {
        if (!recyclerView.isRefresh()) {
            recyclerView.setIsRefresh(true);
            recyclerView.refresh();
        }
    }
}
