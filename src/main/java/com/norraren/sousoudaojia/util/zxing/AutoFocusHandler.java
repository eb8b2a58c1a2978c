/*
 * Passes one camera auto-focus result to a Handler as a message carrying the given what code and
 * the success flag, delivered 1.5 s later. The handler is dropped after each delivery, so
 * setHandler must be called again before the next callback or the result is only logged.
 */
package com.norraren.sousoudaojia.util.zxing;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String TAG = "a";

    private static final long AUTO_FOCUS_DELAY_MS = 1500L;

    private Handler handler;
    private int messageWhat;

    void setHandler(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageWhat, success);
            handler.sendMessageDelayed(message, AUTO_FOCUS_DELAY_MS);
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
