package com.intsig.idcardscan.sdk;

/** Stand-in for the Intsig ID-card scan result (not served): the fields the app reads. */
public class ResultData {
    private boolean front;
    private String trimImagePath;
    private String name;
    private String id;

    public ResultData(boolean front, String trimImagePath, String name, String id) {
        this.front = front;
        this.trimImagePath = trimImagePath;
        this.name = name;
        this.id = id;
    }

    public boolean isFront() {
        return front;
    }

    public String getTrimImagePath() {
        return trimImagePath;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
