/*
 * Replacement for the pull-to-refresh layout the store home names (the BGA refresh layout, repackaged
 * here; not served): a vertical layout whose content a pull down refreshes. A pull (or beginRefreshing)
 * tells the delegate, which ends the refresh with endRefreshing().
 */
package com.norraren.sousoudaojia.xrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    /** What the screen does on a pull down (begin refreshing) and on reaching the end (true if it loads more). */
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    /** Told when the header shows (a pull has begun). */
    public interface ShowHeaderViewListener {
        void onShowHeaderView();
    }

    private BGARefreshLayoutDelegate delegate;
    private ShowHeaderViewListener headerListener;
    private NormalRefreshViewHolder refreshViewHolder;
    private boolean pullDownRefreshEnable = true;
    private boolean refreshing;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(NormalRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    public void setMhowHeaderView(ShowHeaderViewListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        this.pullDownRefreshEnable = enable;
    }

    /** The user pulled the content down: refreshes, unless pulling is off or a refresh runs. */
    public void beginRefreshing() {
        if (!pullDownRefreshEnable || refreshing) {
            return;
        }
        refreshing = true;
        if (headerListener != null) {
            headerListener.onShowHeaderView();
        }
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh. */
    public void endRefreshing() {
        refreshing = false;
    }
}
