/*
 * A plain holder for one home-screen classification entry: item, type, url, appellation and status
 * strings. There is no constructor that takes values, so each field stays null until its setter
 * runs.
 */
package com.norraren.sousoudaojia.entity;

public class HomeClassifyInfo {
    private String item;
    private String type;
    private String url;
    private String appellation;
    private String status;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field under the label "HomeClassifyinfo", with a lower-case i; a null field
        // shows as the text null.
        return "HomeClassifyinfo{" +
                "item='" + item + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", appellation='" + appellation + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
