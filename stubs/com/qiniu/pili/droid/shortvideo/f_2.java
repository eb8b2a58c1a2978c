package com.qiniu.pili.droid.shortvideo;

public class f_2 {
}
