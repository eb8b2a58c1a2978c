package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Tencent AV SDK (not served): external capture is switched on and off with success, frames
 * are accepted and counted while it is on, and the beauty and whitening levels are recorded. Nothing is sent.
 */
public class AVVideoCtrl {
    public abstract static class EnableExternalCaptureCompleteCallback {
        protected void onComplete(boolean isSuccess, int code) {
        }
    }

    private boolean externalCapture;
    private long framesFilled;
    private float beauty;
    private float whitening;

    public int enableExternalCapture(final boolean enable, boolean isScreen, final EnableExternalCaptureCompleteCallback callback) {
        externalCapture = enable;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onComplete(true, 0);
                }
            }
        });
        return 0;
    }

    /** Returns 0 when the frame is taken, 1 when external capture is off. */
    public int fillExternalCaptureFrame(byte[] data, int length, int stride, int width, int height, int rotation,
                                        int colorFormat, int srcType) {
        if (!externalCapture || data == null) {
            return 1;
        }
        framesFilled++;
        return 0;
    }

    public void inputBeautyParam(float level) {
        beauty = level;
    }

    public void inputWhiteningParam(float level) {
        whitening = level;
    }
}
