package com.qiniu.pili.droid.shortvideo.gl.egl;

public class EglContextHelper {
}
