package com.qiniu.pili.droid.shortvideo.encode;

public class VideoEncoder {
}
