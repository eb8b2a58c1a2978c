package com.qiniu.pili.droid.shortvideo;

/** Stand-in for the Qiniu PLDroidShortVideo SDK (not served): how long a recording may be, in milliseconds. */
public class PLRecordSetting {
    long maxRecordDuration = 10 * 1000L;

    public PLRecordSetting setMaxRecordDuration(long maxRecordDuration) {
        this.maxRecordDuration = maxRecordDuration;
        return this;
    }
}
