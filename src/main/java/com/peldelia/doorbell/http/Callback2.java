package com.peldelia.doorbell.http;

/**
 * What an ApiSender call reports back: the parsed answer, the error, and (through ProgressHandler) the
 * moment its progress dialog may close.
 */
public interface Callback2<T> {
    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
