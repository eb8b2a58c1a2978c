/*
 * Holds the app id and page path of the mini program to open; both are set by the poster and read
 * back unchanged, and either reads null when unset.
 */
package com.norraren.allpeoplesavemoney.bean;

/**
 * The WeChat mini program to open (EventMessage type 7).
 */
public class EventMiniProgramBean {
    private String appId;
    private String path;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppId() {
        return appId;
    }

    public String getPath() {
        return path;
    }
}
