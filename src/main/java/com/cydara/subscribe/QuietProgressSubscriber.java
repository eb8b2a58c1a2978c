/*
 * Abstract CallbackSubscriber whose onCompleted does nothing, so completion does not unsubscribe;
 * only onNext and onError release.
 */
package com.cydara.subscribe;

import android.support.annotation.NonNull;

public abstract class QuietProgressSubscriber<T> extends CallbackSubscriber<T> {

    public QuietProgressSubscriber(@NonNull ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onCompleted() {
    }
}
