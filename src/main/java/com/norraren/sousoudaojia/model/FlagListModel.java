package com.norraren.sousoudaojia.model;

/**
 * Whether the row at the same index of a menu list is the selected one.
 */
public class FlagListModel {
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
