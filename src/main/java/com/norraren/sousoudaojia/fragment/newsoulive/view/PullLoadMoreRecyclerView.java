/*
 * Builds its child views in code: the RecyclerView sits inside the SwipeRefreshLayout, which fills
 * the space above a hidden footer TextView. Refresh and load-more both end through
 * setPullLoadMoreCompleted, which clears isRefresh and isLoadMore, hides the footer and stops the
 * refresh circle. The hasMore, isRefresh, isLoadMore and pushRefreshEnable flags are only stored
 * and returned here; refresh and loadMore run their listeners without testing any of them.
 * Load-more goes to OnPullLoadMoreListener when one is set, and to the single-method
 * OnLoadMoreListener only when it is not.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A RecyclerView with pull-to-refresh (a SwipeRefreshLayout around it) and load-more when the
 * last item scrolls into view (LoadMoreScrollListener), with a footer line shown while loading.
 * The owner calls setPullLoadMoreCompleted when its request is done.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView footerView;
    private OnPullLoadMoreListener onPullLoadMoreListener;
    private OnLoadMoreListener viewListener;
    private boolean hasMore = true;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Gates setRefreshing as well as the swipe gesture; see setPullRefreshEnable.
     */
    private boolean pullRefreshEnable = true;
    private boolean pushRefreshEnable = true;

    public interface OnPullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 gives the refresh layout whatever height the footer leaves,
        // so showing the footer shrinks the list instead of pushing the footer off screen.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        // 10 dp in pixels, truncated: at density 2.75 that is 27 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Both helper listeners get this view itself rather than the owner's listener.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshListener(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLinearLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setGridLayout(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Falls back to a vertical list only when no layout manager was chosen, so call
        // setGridLayout before setAdapter to get a grid.
        if (recyclerView.getLayoutManager() == null) {
            setLinearLayout();
        }
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void smoothScrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener listener) {
        onPullLoadMoreListener = listener;
    }

    public void setmViewListener(OnLoadMoreListener listener) {
        viewListener = listener;
    }

    public void setFooterViewText(CharSequence text) {
        footerView.setText(text);
    }

    public void setRefreshing(final boolean refreshing) {
        // Posted to the refresh layout's queue, so the change runs on the UI thread after pending
        // layout. When pull refresh is disabled the call is dropped, setRefreshing(false)
        // included.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshEnable) {
                    swipeRefreshLayout.setRefreshing(refreshing);
                }
            }
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Unlike setSwipeRefreshEnable, this also records the flag that setRefreshing checks.
        setSwipeRefreshEnable(enable);
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public void setSwipeRefreshEnable(boolean enable) {
        // Changes only the gesture; setRefreshing still follows pullRefreshEnable.
        swipeRefreshLayout.setEnabled(enable);
    }

    /** Whether scrolling to the end loads more. */
    public void setPushRefreshEnable(boolean enable) {
        pushRefreshEnable = enable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void refresh() {
        // Only calls the listener; it neither shows the refresh circle nor sets isRefresh.
        if (onPullLoadMoreListener != null) {
            onPullLoadMoreListener.onRefresh();
        }
    }

    public void loadMore() {
        // The footer is shown before any listener check, so it appears even when no listener is
        // set, and it stays until setPullLoadMoreCompleted hides it.
        footerView.setVisibility(View.VISIBLE);
        if (onPullLoadMoreListener != null) {
            onPullLoadMoreListener.onLoadMore();
        } else if (viewListener != null) {
            viewListener.onLoadMore();
        }
    }

    /** Ends a refresh or load-more: hides the footer and the refresh circle. */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        footerView.setVisibility(View.GONE);
        setRefreshing(false);
    }

    /** Scrolled away from or back to the top; this view shows no back-to-top button itself. */
    public void showBackTop(boolean show) {
    }

    public void onScrollToTop() {
    }
}
