/*
 * Wraps the list of top-level SecondEntity items under the field second, keeping and returning the
 * caller's list itself.
 */
package com.norraren.sousoudaojia.model;

import java.util.List;

public class SecondServiceModel {
    private List<SecondEntity> second;

    public void setSecond(List<SecondEntity> second) {
        this.second = second;
    }

    /**
     * Prints each entry through SecondEntity.toString.
     */
    @Override
    public String toString() {
        return "SecondServiceModel{" +
                "second=" + second +
                '}';
    }

    public List<SecondEntity> getSecond() {
        return second;
    }
}
