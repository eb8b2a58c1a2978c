/*
 * Rx Subscriber that unsubscribes itself on its first event and passes the outcome to a
 * ResultCallback. onNext resets the shared request config and reports success. onError turns the
 * failure into a code string before reporting it, and onCompleted only releases. postDismiss
 * routes a dismiss through ProgressHandler, so onDismiss runs on that handler's looper thread
 * rather than on the calling thread.
 */
package com.cydara.subscribe;

import android.support.annotation.NonNull;
import android.util.Log;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import com.cydara.client.HttpMethods;
import com.cydara.utils.ApiException;

import rx.Subscriber;

public class CallbackSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "ProgressSubscriber";

    private ProgressHandler handler;
    private ResultCallback callback;

    public CallbackSubscriber(@NonNull ResultCallback callback) {
        this.callback = callback;
        // The Handler is built here, so it binds to the looper of the constructing thread, which
        // must have one or construction throws.
        this.handler = new ProgressHandler(callback);
    }

    /**
     * Guarded by isUnsubscribed, so the calls from onNext and then onCompleted unsubscribe only
     * once.
     */
    public void release() {
        if (!isUnsubscribed()) {
            unsubscribe();
            Log.e("wxy", "is gc");
            System.gc();
        }
    }

    public void postDismiss() {
        if (handler != null) {
            handler.obtainMessage(ProgressHandler.MSG_DISMISS).sendToTarget();
        }
    }

    @Override
    public void onCompleted() {
        release();
    }

    @Override
    public void onError(Throwable e) {
        release();
        // An ApiException's message is the server's error code. Otherwise a null or non-numeric
        // message makes Integer.valueOf throw and lands in the catch. The code path skips onRequestError.
        try {
            // 消息为数字时视为服务器返回的错误码
            if (!(e instanceof ApiException)) Integer.valueOf(e.getMessage());
            if (callback != null) {
                callback.onFailure(e.getMessage(), e);
            }
        } catch (Exception notNetException) {
            // Socket errors report "998", and any other failure that is not a code reports
            // "30401003". Both paths mark the current request config as used before the callback.
            // For example, RuntimeException("404") passes the parse above and reports "404", while
            // an IOException with message "timeout" fails the parse, is not a socket error, and
            // reports "30401003".
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                HttpMethods.getInstance().getRequestConfig().markCurrentAsUsed();
                if (callback != null) {
                    callback.onFailure("998", e);
                }
            } else {
                Log.e(TAG, "Throwable:" + e.toString());
                HttpMethods.getInstance().getRequestConfig().markCurrentAsUsed();
                if (callback != null) {
                    callback.onFailure("30401003", e);
                }
            }
        }

    }

    @Override
    public void onNext(T htResult) {
        // Release comes first, so a later onCompleted finds the subscription already gone. The
        // config reset runs before onSuccess, so the callback sees the reset config.
        release();
        HttpMethods.getInstance().getRequestConfig().reset();
        if (callback != null) {
            callback.onSuccess(htResult);
        }
    }
}
