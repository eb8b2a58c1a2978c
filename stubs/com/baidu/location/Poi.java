package com.baidu.location;

/** Stand-in for the Baidu Location SDK (not served): a place near the position. */
public class Poi {
    private final String name;

    public Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
