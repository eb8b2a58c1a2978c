package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): the answer to a call that returns nothing. */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
