/*
 * Three order calls, requestOrderDetail, signOrder and cancelOrder, each taking a string map and
 * reporting back through HttpCallback.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 排行榜 Contract
 */
public interface RankContract extends HttpCallback {
    void requestOrderDetail(Map<String, String> params);
    void signOrder(Map<String, String> params);
    void cancelOrder(Map<String, String> params);
}
