package com.qiniu.pili.droid.shortvideo.mux;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.qiniu.pili.droid.shortvideo.log.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): writes one video and one audio track to an mp4 file with the platform's MediaMuxer. */
public class Muxer {
    private MediaMuxer muxer;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private long samplesWritten;

    public synchronized boolean start(String path, MediaFormat videoFormat, MediaFormat audioFormat) {
        try {
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (videoFormat != null) {
                videoTrack = muxer.addTrack(videoFormat);
            }
            if (audioFormat != null) {
                audioTrack = muxer.addTrack(audioFormat);
            }
            muxer.start();
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            Logger.MUXER.e("Muxer", "start failed: " + e);
            muxer = null;
            return false;
        }
    }

    public synchronized void writeVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        write(videoTrack, buffer, info);
    }

    public synchronized void writeAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        write(audioTrack, buffer, info);
    }

    private void write(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (muxer == null || track < 0) {
            return;
        }
        muxer.writeSampleData(track, buffer, info);
        samplesWritten++;
    }

    /** True when the file was finished; false when the muxer never started or had nothing to write. */
    public synchronized boolean stop() {
        if (muxer == null) {
            return false;
        }
        try {
            muxer.stop();
            return samplesWritten > 0;
        } catch (IllegalStateException e) {
            Logger.MUXER.e("Muxer", "stop failed: " + e);
            return false;
        } finally {
            muxer.release();
            muxer = null;
        }
    }
}
