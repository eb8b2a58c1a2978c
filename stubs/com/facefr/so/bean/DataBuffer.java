package com.facefr.so.bean;

/** Stand-in for the face liveness SDK's data buffer (not served): the bytes the library fills in. */
public class DataBuffer {
    public byte[] data;
}
