package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the Alibaba Baichuan page-open modes (not served). */
public enum OpenType {
    Auto, Native
}
