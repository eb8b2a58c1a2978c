package com.alibaba.baichuan.trade.biz.context;

/** Stand-in for the Alibaba Baichuan trade result (not served): the two fields the app reads. */
public class AlibcTradeResult {
    public Object payResult;
    public Object resultType;
}
