package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for the Qiniu PLDroidShortVideo SDK (not served): the size the video is encoded at (a level) and, for re-encoding a file, the source's size,
 * bit rate and frame rate.
 */
public class PLVideoEncodeSetting {
    /** Sizes by height; _1 is 4:3, _2 is 16:9, _3 is square. */
    public enum VIDEO_ENCODING_SIZE_LEVEL {
        VIDEO_ENCODING_SIZE_LEVEL_240P_1(320, 240), VIDEO_ENCODING_SIZE_LEVEL_240P_2(424, 240),
        VIDEO_ENCODING_SIZE_LEVEL_240P_3(240, 240), VIDEO_ENCODING_SIZE_LEVEL_360P_1(480, 360),
        VIDEO_ENCODING_SIZE_LEVEL_360P_2(640, 360), VIDEO_ENCODING_SIZE_LEVEL_360P_3(360, 360),
        VIDEO_ENCODING_SIZE_LEVEL_480P_1(640, 480), VIDEO_ENCODING_SIZE_LEVEL_480P_2(848, 480),
        VIDEO_ENCODING_SIZE_LEVEL_480P_3(480, 480), VIDEO_ENCODING_SIZE_LEVEL_544P_1(720, 544),
        VIDEO_ENCODING_SIZE_LEVEL_544P_2(960, 544), VIDEO_ENCODING_SIZE_LEVEL_544P_3(544, 544),
        VIDEO_ENCODING_SIZE_LEVEL_720P_1(960, 720), VIDEO_ENCODING_SIZE_LEVEL_720P_2(1280, 720),
        VIDEO_ENCODING_SIZE_LEVEL_720P_3(720, 720), VIDEO_ENCODING_SIZE_LEVEL_1088P_1(1440, 1088),
        VIDEO_ENCODING_SIZE_LEVEL_1088P_2(1920, 1088), VIDEO_ENCODING_SIZE_LEVEL_1088P_3(1088, 1088),
        VIDEO_ENCODING_SIZE_LEVEL_1280P_1(960, 1280);

        final int width;
        final int height;

        VIDEO_ENCODING_SIZE_LEVEL(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    VIDEO_ENCODING_SIZE_LEVEL sizeLevel = VIDEO_ENCODING_SIZE_LEVEL.VIDEO_ENCODING_SIZE_LEVEL_480P_1;
    int sourceWidth;
    int sourceHeight;
    int sourceBitrate = 1000 * 1000;
    int sourceFrameRate = 30;

    public PLVideoEncodeSetting setEncodingSizeLevel(VIDEO_ENCODING_SIZE_LEVEL level) {
        this.sizeLevel = level;
        return this;
    }

    public void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    public void setSourceBitrate(int bitrate) {
        sourceBitrate = bitrate;
    }

    public void setSourceFrameRate(int frameRate) {
        sourceFrameRate = frameRate;
    }

    public int getVideoEncodingWidth() {
        return sourceWidth > 0 ? sourceWidth : sizeLevel.width;
    }

    public int getVideoEncodingHeight() {
        return sourceHeight > 0 ? sourceHeight : sizeLevel.height;
    }

    public int getEncodingBitrate() {
        return sourceBitrate;
    }

    public int getVideoEncodingFps() {
        return sourceFrameRate;
    }
}
