package com.qiniu.pili.droid.shortvideo.mux;

public class Muxer {
}
