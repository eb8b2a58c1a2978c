/*
 * Generic listener for typed results, a failure, and completion.
 */
package com.peldelia.doorbell.http;

public interface RequestCallback<T> {
    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
