package com.qiniu.pili.droid.shortvideo.log;

public class Logger {
}
