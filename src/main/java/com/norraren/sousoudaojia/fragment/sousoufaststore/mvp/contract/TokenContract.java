package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract;

import com.norraren.httpmodule.callback.HttpCallback;

import java.util.Map;

/**
 * Token 相关 Contract
 */
public interface TokenContract extends HttpCallback {
    /**
     * 提交提现
     */
    void submitWithdrawal(Map<String, String> params);

    /**
     * 获取提现信息
     */
    void requestWithdrawalInfo(String type);

    /**
     * 发送验证码
     */
    void sendCode(String amount,String type);
}
