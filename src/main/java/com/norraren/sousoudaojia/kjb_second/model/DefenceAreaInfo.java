package com.norraren.sousoudaojia.kjb_second.model;

import java.util.ArrayList;

/**
 * A device's defence areas, as a device reported them (group 1: a get result, else a set result).
 */
public class DefenceAreaInfo {

    public final int group;
    public final ArrayList<int[]> array;
    public final int type;
    public final int mesId;

    public DefenceAreaInfo(int group, ArrayList<int[]> array, int type, int mesId) {
        this.group = group;
        this.array = array;
        this.type = type;
        this.mesId = mesId;
    }
}
