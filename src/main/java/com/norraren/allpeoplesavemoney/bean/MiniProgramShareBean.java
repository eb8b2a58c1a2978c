/*
 * Plain holder that the poster fills through setters and the share handler reads through getters:
 * the mini program's app id and page path, an image url, a title, a description and a web url.
 * Nothing is checked or defaulted, so any field the poster does not set reads back as null.
 */
package com.norraren.allpeoplesavemoney.bean;

/**
 * A WeChat share, as a mini program card or a link (EventMessage type 8).
 */
public class MiniProgramShareBean {
    private String appId;
    private String pagePath;
    private String imageUrl;
    private String title;
    private String description;
    private String h5Url;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPagePath(String pagePath) {
        this.pagePath = pagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getAppId() {
        return appId;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getH5Url() {
        return h5Url;
    }
}
