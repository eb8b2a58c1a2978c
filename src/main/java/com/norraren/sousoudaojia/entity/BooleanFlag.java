/*
 * A mutable holder for a single boolean, false until setFlag is called.
 */
package com.norraren.sousoudaojia.entity;

public class BooleanFlag {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
