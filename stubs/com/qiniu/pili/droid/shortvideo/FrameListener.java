package com.qiniu.pili.droid.shortvideo;

public interface FrameListener {
}
