package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * Extends HttpCallback. loadItems pages by index, and loadIntegralItems pages the second list by index.
 */
public interface ItemPresenter extends HttpCallback {
    /**
     * 分页加载item
     * @param position 当前页
     * @method loadItems
     */
    void loadItems(int position);

    void loadIntegralItems(int position);
}
