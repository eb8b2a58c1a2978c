package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): the answer to a call that returns a value. */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T value);
}
