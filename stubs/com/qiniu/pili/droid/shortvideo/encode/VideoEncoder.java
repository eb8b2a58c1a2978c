package com.qiniu.pili.droid.shortvideo.encode;

import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): no video encoder is run. start and stop are reported to the listener, frames handed in
 * are counted and dropped, and no output format or encoded frame is ever reported.
 */
public class VideoEncoder extends BaseEncoder {
    private final PLVideoEncodeSetting setting;
    private Object sharedContext;
    private boolean started;
    private long framesReceived;

    public VideoEncoder(PLVideoEncodeSetting setting) {
        this.setting = setting;
    }

    public void setSharedContext(Object sharedContext) {
        this.sharedContext = sharedContext;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (listener != null) {
            listener.onEncoderStarted(false);
        }
    }

    public void encodeFrame(int texId, int width, int height, long timestampNs) {
        if (started) {
            framesReceived++;
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (listener != null) {
            listener.onEncoderStopped();
        }
    }
}
