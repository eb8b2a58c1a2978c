package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 商家列表 Contract
 */
public interface StoreListContract extends HttpCallback {

    /** 获取订单状态 */
    void requestOrderStatus(Map<String, String> params);

    /** 获取订单信息 */
    void requestOrderInfo(Map<String, String> params);
}
