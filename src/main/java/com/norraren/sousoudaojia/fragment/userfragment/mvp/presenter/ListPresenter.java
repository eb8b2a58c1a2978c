package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import java.util.Map;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * The load methods fetch more data and the refresh methods reload the list. The filter variants
 * take their conditions as a string map.
 */
public interface ListPresenter extends HttpCallback {

    /**
     * 加载更多
     *
     * @method loadList
     */
    void loadList();

    /**
     * 带筛选条件加载更多
     *
     * @method loadListWithFilter
     */
    void loadListWithFilter(Map<String, String> params);

    /**
     * 刷新列表
     *
     * @method refreshList
     */
    void refreshList();

    /**
     * 带筛选条件刷新列表
     *
     * @method refreshListWithFilter
     */
    void refreshListWithFilter(Map<String, String> params);
}
