package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 商品选择 Contract
 */
public interface GoodsSelectContract extends HttpCallback {

    /** 获取订单详情 */
    void requestRealOrder(Map<String, String> params, boolean showLoading);
}
