/*
 * A mutable pair of strings with no logic; each getter returns what its setter last stored, or
 * null until then.
 */
package com.norraren.httpmodule.utils;

public class ValueHolder {
    private String firstValue;
    private String secondValue;


    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }
}
