/*
 * A mutable holder filled field by field through setters. Every field is null or false until it is
 * set.
 */
package com.norraren.sousoudaojia.entity;

/**
 * One phone-book contact: name, number, its index letter and whether it is selected.
 */
public class ContactEntity {
    private String contact_name;
    private String contact_number;
    /**
     * Stored exactly as given. Nothing here derives it from contact_name or checks that it is a
     * single letter.
     */
    private String sortLetters;
    /**
     * False for a new contact until setFlag is called.
     */
    private boolean flag;

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
