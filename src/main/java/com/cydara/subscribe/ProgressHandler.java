/*
 * Android Handler that calls the callback's onDismiss for a message whose what is MSG_DISMISS.
 * Messages with any other what value are ignored, and handling runs on the looper of the thread
 * that created the handler.
 */
package com.cydara.subscribe;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * 收到 {@link #MSG_DISMISS} 时，在 {@link #handleMessage} 中通知回调
 */
public class ProgressHandler extends Handler {
    public static final int MSG_DISMISS = 1;

    private ResultCallback callback;

    public ProgressHandler(@NonNull ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DISMISS:
                if (callback != null) {
                    callback.onDismiss();
                }
                break;
        }
    }
}
