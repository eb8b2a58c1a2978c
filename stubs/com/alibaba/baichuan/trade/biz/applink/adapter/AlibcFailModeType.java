package com.alibaba.baichuan.trade.biz.applink.adapter;

/** Stand-in for the Alibaba Baichuan fallback modes when the shopping app can't be opened (not served). */
public enum AlibcFailModeType {
    AlibcNativeFailModeJumpH5
}
