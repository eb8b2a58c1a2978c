/*
 * Mutable holder for an on/off flag and an int count, starting at false and 0; no check links the
 * two.
 */
package com.norraren.allpeoplesavemoney.findcoupon.model;

public class ProgressState {
    private boolean enabled;
    private int count;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
