package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * 个人信息 Contract
 */
public interface ProfileContract extends HttpCallback {
    /**
     * Returns nothing. The express info arrives through the inherited HttpCallback methods.
     */
    void requestExpressInfo(Map<String, String> params);
}
