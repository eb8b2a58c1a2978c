/*
 * Wraps an inner adapter and forwards counts, view types, view creation and binding to it. When a
 * footer layout is set, it adds one extra row at the end, and binding that row calls the
 * LoadMoreListener. Data changes reach the list only when they are notified on this wrapper, since
 * it does not observe the inner adapter.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.utils.view.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list's adapter and adds a footer row (the layout set by setFooterLayout). When the footer comes
 * into sight, the listener is asked for the next page.
 */
public class CartController<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the next page. */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * The footer is recognized by this type alone, so an inner view type equal to
     * Integer.MIN_VALUE would be taken for the footer.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<VH> inner;
    private int footerLayout;
    private LoadMoreListener loadMoreListener;

    public CartController(RecyclerView.Adapter<VH> inner) {
        this.inner = inner;
    }

    public void setFooterLayout(int footerLayout) {
        this.footerLayout = footerLayout;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        // A footer layout of 0 means no footer: 20 inner items give 21 rows with a layout set and
        // 20 without.
        return inner.getItemCount() + (footerLayout != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The listener is asked each time the footer is bound, including rebinds after
            // scrolling back; an empty inner list never asks.
            if (loadMoreListener != null && inner.getItemCount() > 0) {
                loadMoreListener.onLoadMore();
            }
            return;
        }
        inner.onBindViewHolder((VH) holder, position);
    }
}
