/*
 * Re-encodes the video track of an input file and copies its audio samples unchanged into a new
 * output file. compose opens the input, picks its first audio and first video track, starts the
 * muxer with both formats and copies every audio sample into it. It then builds encoder settings
 * from the source's size, bitrate and frame rate, and starts a VideoEncoder on the caller's shared
 * context. Frames fed through drawFrame are encoded and written to the muxer by the encoder
 * listener, and stop shuts down the encoder before the muxer.
 */
package com.qiniu.pili.droid.shortvideo.editor;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.encode.VideoEncoder;
import com.qiniu.pili.droid.shortvideo.encode.BaseEncoder.EncoderListener;
import com.qiniu.pili.droid.shortvideo.mux.Muxer;
import com.qiniu.pili.droid.shortvideo.log.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public class FilterVideoComposer {

    private Muxer muxer;
    private VideoEncoder encoder;

    private ReadyListener listener;
    /**
     * Set true when the encoder first reports its output format, set back to false by stop, and
     * read through getReady.
     */
    private boolean ready;
    private String inputPath;
    private String outputPath;

    public FilterVideoComposer(String input, String output) {
        inputPath = input;
        outputPath = output;
    }

    /**
     * Builds a new Muxer on each call; audioFormat is null when the input has no audio track, so
     * the output then has only a video track.
     */
    private void startMuxer(MediaFormat videoFormat, MediaFormat audioFormat) {
        muxer = new Muxer();
        if (!muxer.start(outputPath, videoFormat, audioFormat)) {
            Logger.MUXER.e("FilterVideoComposer", "start muxer failed!");
            return;
        }
    }

    /**
     * Each metadata value arrives as a string and is parsed only when present, so a missing key
     * leaves the setting's default; for example, "1280" and "720" become setSourceSize(1280, 720).
     * Frame rate comes from the extractor's track format instead.
     */
    private PLVideoEncodeSetting buildEncodeSetting(MediaFormat videoFormat) {
        PLVideoEncodeSetting setting = new PLVideoEncodeSetting();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(inputPath);
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        if (width != null && height != null) {
            setting.setSourceSize(Integer.parseInt(width), Integer.parseInt(height));
        }
        String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        if (bitrate != null) {
            setting.setSourceBitrate(Integer.parseInt(bitrate));
        }
        // A failed release is only printed; the setting is still returned.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            setting.setSourceFrameRate(videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE));
        }
        return setting;
    }

    /**
     * Copies compressed audio samples straight into the muxer without decoding them, then releases
     * the extractor, which the caller must not use afterwards.
     */
    private void writeAudioTrack(MediaExtractor extractor, int trackIndex) {
        extractor.selectTrack(trackIndex);
        ByteBuffer buffer = ByteBuffer.allocate(4096);
        // The first pass reads the current sample before any advance; advance() returns false
        // after the last sample, which ends the loop.
        for (boolean more = true; more; more = extractor.advance()) {
            int size = extractor.readSampleData(buffer, 0);
            // A negative size means there is no sample left to read.
            if (size < 0) {
                Logger.EXTRACTOR.i("FilterVideoComposer", "read audio EOF");
                break;
            } else if (extractor.getSampleTrackIndex() != trackIndex) {
                // ignore this track
                continue;
            } else {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                info.flags = extractor.getSampleFlags();
                info.presentationTimeUs = extractor.getSampleTime();
                info.size = size;
                info.offset = 0;
                muxer.writeAudioSample(buffer, info);
            }
        }
        extractor.release();
    }

    /**
     * The muxer must be started before the audio copy, because writeAudioSample writes into it, so
     * all audio is written before any video frame is encoded.
     */
    public void compose(Object sharedContext) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
        } catch (IOException e) {
            e.printStackTrace();
            extractor.release();
            return;
        }

        int vTrack = -1;
        int aTrack = -1;
        // Only the first track of each kind is kept: for tracks [video, audio, audio], vTrack is 0
        // and aTrack is 1.
        for (int i = 0; i < extractor.getTrackCount(); ++i) {
            MediaFormat format = extractor.getTrackFormat(i);
            if (aTrack == -1 && format.getString(MediaFormat.KEY_MIME).startsWith("audio")) {
                Logger.EXTRACTOR.i("FilterVideoComposer", "audio track:" + i);
                aTrack = i;
            }
            if (vTrack == -1 && format.getString(MediaFormat.KEY_MIME).startsWith("video")) {
                Logger.EXTRACTOR.i("FilterVideoComposer", "video track:" + i);
                vTrack = i;
            }
        }

        MediaFormat inputFormat = extractor.getTrackFormat(vTrack);
        MediaFormat audioFormat = aTrack >= 0 ? extractor.getTrackFormat(aTrack) : null;
        startMuxer(inputFormat, audioFormat);

        // Both branches release the extractor, since writeAudioTrack releases it itself.
        if (aTrack >= 0) {
            writeAudioTrack(extractor, aTrack);
        } else {
            extractor.release();
        }

        PLVideoEncodeSetting setting = buildEncodeSetting(inputFormat);
        encoder = new VideoEncoder(setting);

        // The listener is attached before start, so its callbacks are in place when encoding
        // begins.
        encoder.setEncoderListener(new EncoderListener() {
            @Override
            public void onEncoderStarted(boolean sw) {

            }

            @Override
            public void onEncoderStopped() {

            }

            @Override
            public void onFormatChanged(MediaFormat format) {
                ready = true;
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onEncodedFrameAvailable(ByteBuffer buffer, MediaCodec.BufferInfo info) {
                // Each encoded video frame goes directly to the muxer, alongside the audio written
                // earlier.
                muxer.writeVideoSample(buffer, info);
            }

            @Override
            public void onSurfaceCreated(Surface surface) {

            }
        });
        encoder.setSharedContext(sharedContext);
        encoder.start();
    }

    /**
     * Returns false if compose never created an encoder or stop already ran; otherwise it returns
     * the muxer's stop result.
     */
    public boolean stop() {
        ready = false;
        if (encoder == null) {
            return false;
        }
        encoder.stop();
        encoder = null;
        return muxer.stop();
    }

    public boolean getReady() {
        return ready;
    }

    /**
     * Does nothing before compose or after stop, because encoder is null then.
     */
    public void drawFrame(int directBuffer, int bufferWidth, int bufferHeight, long presentationTimeMs) {
        if (encoder != null) {
            encoder.encodeFrame(directBuffer, bufferWidth, bufferHeight, presentationTimeMs);
        }
    }

    public interface ReadyListener {
        void onReady();
    }
}
