package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 投诉 Contract
 */
public interface ComplaintContract extends HttpCallback {

    /**
     * 获取购物车列表
     */
    void requestCartList(HashMap<String, String> params);

    /**
     * 更新购物车商品
     */
    void updateCart(HashMap<String, String> params);
}
