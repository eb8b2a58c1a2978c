package com.norraren.baseutils.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.norraren.baseutils.R;

/**
 * The row a paged list shows after its items: loading, load failed, or no more data.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.base_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
