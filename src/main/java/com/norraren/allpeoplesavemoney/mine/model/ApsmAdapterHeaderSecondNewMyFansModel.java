/*
 * Pairs a type string with a content string. Both are given at construction and can be changed
 * through setters; nothing checks or limits either value.
 */
package com.norraren.allpeoplesavemoney.mine.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmAdapterHeaderSecondNewMyFansModel implements Serializable {

    private String type;
    private String content;

    /**
     * Takes both values as given, null included.
     */
    public ApsmAdapterHeaderSecondNewMyFansModel(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
