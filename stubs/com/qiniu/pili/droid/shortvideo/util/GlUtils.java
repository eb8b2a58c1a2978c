package com.qiniu.pili.droid.shortvideo.util;

public class GlUtils {
}
