/*
 * Keeps a banner's fields as strings with no checks or defaults, so each field is null until its
 * setter runs.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * A banner entry of a service list ("common_data"): picture, link and share text.
 */
public class CommonDataBean implements Serializable {

    private String image;
    private String url;
    /**
     * Stored as a string flag, not a boolean. This class gives its values no meaning, so readers
     * have to compare the text.
     */
    private String is_share;
    private String title;
    private String share_title;
    private String share_url;
    private String share_image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
