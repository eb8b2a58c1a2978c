/*
 * Handler that turns a WHAT_PROGRESS message into callback.onComplete. It runs on the thread whose
 * Looper was current when it was constructed, because the implicit super constructor binds to it.
 * ProgressSubscriber.postDismiss sends the message.
 */
package com.peldelia.doorbell.http;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Description 进度条提示的 handler
 */
public class ProgressHandler extends Handler {

    public static final int WHAT_PROGRESS = 0x01;

    private Callback2 callback;

    public ProgressHandler(@NonNull Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other code are ignored.
        if (msg.what == WHAT_PROGRESS && callback != null) {
            callback.onComplete();
        }
    }
}
