/*
 * Describes a selectable service option by code, title, level and a list of option strings, all
 * set through setters.
 */
package com.norraren.sousoudaojia.entity;

import java.util.List;

public class ServiceOption {
    private String code;
    private String title;
    private int level;
    private List<String> options;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getOptions.
     */
    public void setOptions(List<String> options) {
        this.options = options;
    }

    public List<String> getOptions() {
        return options;
    }
}
