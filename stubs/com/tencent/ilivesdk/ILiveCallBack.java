package com.tencent.ilivesdk;

/** Stand-in for the Tencent iLive SDK (not served): the answer to an iLive call. */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
