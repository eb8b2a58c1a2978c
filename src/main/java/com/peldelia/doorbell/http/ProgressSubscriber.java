/*
 * Rx subscriber that hands a result or error to a Callback2 after unsubscribing itself. With
 * showProgress it owns a ProgressHandler through which postDismiss triggers callback.onComplete;
 * without it postDismiss does nothing.
 */
package com.peldelia.doorbell.http;

import android.support.annotation.NonNull;

import rx.Subscriber;

/**
 * Description 进度订阅者，显示进度条
 */
public class ProgressSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "ProgressSubscriber";

    private Callback2 callback;
    private ProgressHandler handler;

    public ProgressSubscriber(@NonNull Callback2 callback, boolean showProgress) {
        this.callback = callback;
        //显示进度条
        if (showProgress) {
            handler = new ProgressHandler(callback);
        }
    }

    /**
     * Runs its body only while still subscribed, so a second call skips it. Clearing the handler
     * removes a queued onComplete message that has not yet been handled.
     */
    public void release() {
        if (!isUnsubscribed()) {
            unsubscribe();

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        System.gc();
    }

    public void postDismiss() {
        if (handler != null) {
            handler.obtainMessage(ProgressHandler.WHAT_PROGRESS).sendToTarget();
        }
    }

    @Override
    public void onCompleted() {
        release();
    }

    @Override
    public void onError(Throwable e) {
        release();

        if (callback != null) {
            callback.onError(e);
        }
    }

    @Override
    public void onNext(T t) {
        // Release runs before the callback. If postDismiss's message is still queued at that
        // point, it is removed and onComplete is never called for this request.
        release();

        if (callback != null) {
            callback.onNext(t);
        }
    }
}
