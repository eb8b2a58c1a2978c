package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 商家列表 Contract
 */
public interface StoreListContract extends HttpCallback {

    /** 加载商家列表 */
    void loadStores(Map<String, String> params);

    /** 加载更多商家 */
    void loadMoreStores(Map<String, String> params);
}
