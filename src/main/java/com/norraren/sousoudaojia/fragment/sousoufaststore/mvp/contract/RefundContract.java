package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.HashMap;

/**
 * 退款 Contract
 */
public interface RefundContract extends HttpCallback {

    /** 申请退款 */
    void applyRefund(HashMap<String, String> params);
}
