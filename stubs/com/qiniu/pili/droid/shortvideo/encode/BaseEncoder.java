package com.qiniu.pili.droid.shortvideo.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): an encoder and what it reports. */
public abstract class BaseEncoder {
    public interface EncoderListener {
        void onEncoderStarted(boolean sw);

        void onEncoderStopped();

        void onFormatChanged(MediaFormat format);

        void onEncodedFrameAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info);

        void onSurfaceCreated(Surface surface);
    }

    protected EncoderListener listener;

    public void setEncoderListener(EncoderListener listener) {
        this.listener = listener;
    }
}
