package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): receives camera preview frames (NV21). */
public interface PLCameraPreviewListener {
    boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime);
}
