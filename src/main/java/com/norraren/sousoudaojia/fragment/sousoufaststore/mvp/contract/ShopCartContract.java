/*
 * Three parameterless requests (auth status, user info, news status) whose replies come through
 * HttpCallback.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

/**
 * 购物车 Contract
 */
public interface ShopCartContract extends HttpCallback {
    void requestAuthStatus();
    void requestUserInfo();
    void requestNewsStatus();
}
