package com.qiniu.pili.droid.shortvideo;

public class e_2 {
}
