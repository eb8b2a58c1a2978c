package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 优惠券列表 Contract
 */
public interface CouponContract extends HttpCallback {

    /** 加载分类店铺列表 */
    void requestClassStores(Map<String, String> params);
}
