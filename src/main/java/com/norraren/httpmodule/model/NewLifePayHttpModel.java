package com.norraren.httpmodule.model;

/**
 * One extra parameter of a MultipartRequest: the value is encrypted before it is sent.
 */
public class NewLifePayHttpModel {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
