package com.alibaba.baichuan.trade.biz.login;

/** Stand-in for the Alibaba Baichuan sign-in callback (not served). */
public interface AlibcLoginCallback {
    void onSuccess(int loginResult, String openId, String nickName);

    void onFailure(int code, String msg);
}
