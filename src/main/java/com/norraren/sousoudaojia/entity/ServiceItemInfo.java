/*
 * Pairs a ServiceOption with a display label and a count; count starts at 0, and detail and label
 * start as null until set.
 */
package com.norraren.sousoudaojia.entity;

public class ServiceItemInfo {
    private ServiceOption detail;
    private String label;
    private int count;

    /**
     * Stores the given option object itself, so later changes to that object show through here.
     */
    public void setDetail(ServiceOption detail) {
        this.detail = detail;
    }

    public ServiceOption getDetail() {
        return detail;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
