package com.norraren.sousoudaojia.kjb_second.model;

/**
 * A device's arming state, as a device reported it.
 */
public class DefenceInfo {

    public final String contactId;
    public final int state;

    public DefenceInfo(String contactId, int state) {
        this.contactId = contactId;
        this.state = state;
    }
}
