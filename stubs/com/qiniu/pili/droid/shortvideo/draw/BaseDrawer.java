package com.qiniu.pili.droid.shortvideo.draw;

public class BaseDrawer {
}
