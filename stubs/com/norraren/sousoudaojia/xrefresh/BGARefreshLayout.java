/*
 * Replacement for the pull-to-refresh layout the store home names (the BGA refresh layout, repackaged
 * here; not served): a vertical layout whose content a pull down refreshes. A pull (or beginRefreshing)
 * tells the delegate, which ends the refresh with b().
 */
package com.norraren.sousoudaojia.xrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    /** What the screen does on a pull down (a) and on reaching the end (b: true if it loads more). */
    public interface a_2 {
        void a(BGARefreshLayout refreshLayout);

        boolean b(BGARefreshLayout refreshLayout);
    }

    /** Told when the header shows (a pull has begun). */
    public interface c_2 {
        void a();
    }

    private a_2 delegate;
    private c_2 headerListener;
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

    public void setDelegate(a_2 delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(NormalRefreshViewHolder refreshViewHolder) {
        this.refreshViewHolder = refreshViewHolder;
    }

    public void setMhowHeaderView(c_2 headerListener) {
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
            headerListener.a();
        }
        if (delegate != null) {
            delegate.a(this);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh. */
    public void b() {
        refreshing = false;
    }
}
