package com.norraren.sousoudaojia.kjb_second.model;

/**
 * The alarm ids bound to a device, as the device reported them.
 */
public class BindAlarmIdInfo {

    public final int msgId;
    public final int groups;
    public final int nNumGroup;
    public final String[] sNumArray;

    public BindAlarmIdInfo(int msgId, int groups, int nNumGroup, String[] sNumArray) {
        this.msgId = msgId;
        this.groups = groups;
        this.nNumGroup = nNumGroup;
        this.sNumArray = sNumArray;
    }
}
