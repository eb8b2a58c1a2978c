/*
 * Wraps one status string set at construction and replaceable through setStatus; toString prints
 * it under the label Newpm.
 */
package com.norraren.sousoudaojia.entity;

public class NewPmStatus {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public NewPmStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Newpm [status=" + status + "]";
    }
}
