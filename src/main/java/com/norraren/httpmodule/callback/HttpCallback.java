package com.norraren.httpmodule.callback;

import com.norraren.httpmodule.code.RequestCode;

/**
 * 网络请求结果回调。
 */
public interface HttpCallback {
    //请求成功时回调
    void onRequestSuccess(String result, RequestCode requestcode);

    //请求失败或服务器返回错误时回调
    void onRequestFailed(String error, RequestCode requestcode);
}
