package com.cydara.subscribe;

/**
 * 请求结果回调
 */
public interface  ResultCallback<T> {
    void onSuccess(T result);

    /**
     * From CallbackSubscriber, errorMessage is the server's error code, or "998" / "30401003".
     */
    void onFailure(String errorMessage, Throwable e);

    void onDismiss();
}
