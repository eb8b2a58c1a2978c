package com.qiniu.pili.droid.shortvideo;

public class m {
}
