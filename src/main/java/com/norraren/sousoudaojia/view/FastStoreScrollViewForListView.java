package com.norraren.sousoudaojia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list of a store's categories or goods that asks for the next page when its last row comes into sight,
 * while more pages may follow (setmIsNeedLoader) and no page is loading (loadComplete ends one).
 */
public class FastStoreScrollViewForListView extends ListView {

    public interface OnLoaderMoreListener {
        void onLoadMore();
    }

    private OnLoaderMoreListener loaderMoreListener;
    private boolean mIsNeedLoader = true;
    private boolean loading;

    public FastStoreScrollViewForListView(Context context) {
        this(context, null);
    }

    public FastStoreScrollViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && mIsNeedLoader && !loading
                        && loaderMoreListener != null) {
                    loading = true;
                    loaderMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoaderMoreListner(OnLoaderMoreListener listener) {
        this.loaderMoreListener = listener;
    }

    public void setmIsNeedLoader(boolean needLoader) {
        this.mIsNeedLoader = needLoader;
    }

    /** The page asked for has arrived. */
    public void loadComplete() {
        loading = false;
    }

    /** The last page has come: no more are asked for. */
    public void setNoMoreData() {
        mIsNeedLoader = false;
        loading = false;
    }

    /** Back to the first page (another category was chosen). */
    public void reset() {
        mIsNeedLoader = true;
        loading = false;
        setSelection(0);
    }
}
