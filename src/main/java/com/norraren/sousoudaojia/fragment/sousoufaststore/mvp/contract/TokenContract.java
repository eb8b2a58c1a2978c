package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * Token 相关 Contract
 */
public interface TokenContract extends HttpCallback {
    /**
     * 登陆
     */
    void loginWithParams(Map<String, String> params);

    /**
     * 刷新token
     */
    void refreshToken(String userId);

    /**
     * 绑定账号
     */
    void bindAccount(String type,String openId);
}
