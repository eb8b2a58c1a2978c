package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): the kinds of message element. */
public enum TIMElemType {
    Text, Face, Image, Sound, Video, Custom
}
