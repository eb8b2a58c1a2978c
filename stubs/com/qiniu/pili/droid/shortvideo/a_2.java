package com.qiniu.pili.droid.shortvideo;

public class a_2 {
}
