/*
 * Holds one alarm picture report as three public final fields, set once in the constructor and
 * never changed afterwards.
 */
package com.norraren.sousoudaojia.kjb_second.model;

/**
 * An alarm picture a device reported.
 */
public class AlarmImageInfo {

    public final int msgId;
    public final String alarmInfo;
    public final int advType;

    public AlarmImageInfo(int msgId, String alarmInfo, int advType) {
        this.msgId = msgId;
        this.alarmInfo = alarmInfo;
        this.advType = advType;
    }
}
