package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * Extends HttpCallback. loadItems pages by index, and deleteItem addresses an item by position.
 */
public interface ItemPresenter extends HttpCallback {
    /**
     * 分页加载item
     * @param position 当前页
     * @method loadItems
     */
    void loadItems(int position);

    void deleteItem(int position);
}
