package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 优惠券列表 Contract
 */
public interface CouponContract extends HttpCallback {

    /** 加载优惠券列表 */
    void loadCoupons(Map<String, String> params);
}
