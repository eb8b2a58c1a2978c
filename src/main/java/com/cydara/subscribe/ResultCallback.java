package com.cydara.subscribe;

/**
 * 请求结果回调
 */
public interface  ResultCallback<T> {
    void onSuccess(T result);

    /**
     * From CallbackSubscriber, errorMessage is always a numeric code string.
     */
    void onFailure(String errorMessage, Throwable e);

    void onDismiss();
}
