package com.facefr.so.bean;

/** Stand-in for the face liveness SDK's photo frame (not served): an NV21 frame and its size. */
public class PhotoFrameBuffer {
    public byte[] data;
    public int width;
    public int height;
}
