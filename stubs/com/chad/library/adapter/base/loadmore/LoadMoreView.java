// Replacement for BaseRecyclerViewAdapterHelper (not served by the registry): the row a
// BaseQuickAdapter shows after its items while paging. A subclass names its layout and the three
// child views shown while loading, after a failed load and when there is no more data.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the child view that matches the status and hides the other two. */
    public void showStatus(View row, int status) {
        show(row, getLoadingViewId(), status == STATUS_LOADING || status == STATUS_DEFAULT);
        show(row, getLoadFailViewId(), status == STATUS_FAIL);
        show(row, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View row, int id, boolean visible) {
        if (id == 0) return;
        View view = row.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
