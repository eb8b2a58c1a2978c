/*
 * Holds a web share's link, title, text and image url. The first three have getters and the image
 * url only a setter; nothing is checked, so unset fields read null.
 */
package com.norraren.allpeoplesavemoney.bean;

/**
 * A web page share (EventMessage types 18 and 21).
 */
public class ShareDetailBean {
    private String url;
    private String title;
    private String content;
    private String imageUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
