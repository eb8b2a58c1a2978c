/*
 * Wraps whatever adapter is set in a private adapter that appends one footer row while loading
 * more is enabled and a footer layout is set. A scroll listener waits for the list to come to rest
 * and calls the load-more listener when the last row of the wrapped count is visible.
 * FooterAdapter registers no observer on the wrapped adapter, so its changes reach the list
 * through notifyData, which setLoadMoreEnable and finishLoadMore also call.
 */
package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView that shows a footer row under the items while loading more is enabled and asks
 * its listener for more when the list is scrolled to that footer.
 */
public class RefreshRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The view type of the footer row; the wrapped adapter must not return it for its own items.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private boolean loadMoreEnable;
    private int footerResource;
    private OnLoadMoreListener loadMoreListener;
    private FooterAdapter footerAdapter;

    public RefreshRecyclerView(Context context) {
        super(context);
        init();
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The check runs only when scrolling comes to rest, and grid managers pass the
                // type check since GridLayoutManager extends LinearLayoutManager.
                if (newState != SCROLL_STATE_IDLE || !loadMoreEnable || loadMoreListener == null
                        || footerAdapter == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                // This is the last index of the wrapped count: with 20 items and a footer the
                // count is 21, so the footer at position 20 must be visible; without a footer,
                // item 19 must be.
                if (last == footerAdapter.getItemCount() - 1) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        // Notifies at once so the footer row appears or disappears.
        notifyData();
    }

    public void setFooterResource(int footerResource) {
        this.footerResource = footerResource;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The span lookup below is installed only when a GridLayoutManager is already set, so the
        // layout manager must be set first.
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer takes a whole grid row; every other item takes one span.
                    return footerAdapter.isFooter(position) ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setAdapter(footerAdapter);
    }

    /** A page asked for by load-more has arrived (or failed): the footer is redrawn. */
    public void finishLoadMore() {
        notifyData();
    }

    /** Redraws the items after the wrapped adapter's data changed. */
    public void notifyData() {
        if (footerAdapter != null) {
            footerAdapter.notifyDataSetChanged();
        }
    }

    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        FooterAdapter(Adapter inner) {
            this.inner = inner;
        }

        boolean isFooter(int position) {
            // The position equal to the wrapped count is the slot just after the last item,
            // present only under the same condition that makes getItemCount add it.
            return loadMoreEnable && footerResource != 0 && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadMoreEnable && footerResource != 0 ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = LayoutInflater.from(parent.getContext()).inflate(footerResource, parent, false);
                // The empty subclass is needed because ViewHolder is abstract.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer has nothing to bind; its layout shows as inflated.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
