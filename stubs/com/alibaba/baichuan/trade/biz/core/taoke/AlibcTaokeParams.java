package com.alibaba.baichuan.trade.biz.core.taoke;

/** Stand-in for the Alibaba Baichuan affiliate parameters (not served): it keeps what it is given. */
public class AlibcTaokeParams {
    private String pid;
    private String unionId;
    private String subPid;

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
        this.pid = pid;
        this.unionId = unionId;
        this.subPid = subPid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
