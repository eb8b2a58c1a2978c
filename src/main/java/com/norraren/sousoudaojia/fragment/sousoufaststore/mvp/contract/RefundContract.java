package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 退款 Contract
 */
public interface RefundContract extends HttpCallback {

    /** 加载推荐店铺 */
    void requestRecommendStores(HashMap<String, String> params);
}
