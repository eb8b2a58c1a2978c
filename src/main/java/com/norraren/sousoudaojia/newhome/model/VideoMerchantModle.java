/*
 * Serializable value object with six private strings: title, keyword, service time, description,
 * image and URL. The only constructor requires all six values, so an instance can't be built empty
 * and filled through the setters alone. Each getter and setter reads or replaces one field with no
 * checks, and toString prints every field for logging.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class VideoMerchantModle implements Serializable {

    private String title;
    private String keyword;
    private String service_time;
    private String service_desc;
    private String service_img;
    private String service_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getService_desc() {
        return service_desc;
    }

    public void setService_desc(String service_desc) {
        this.service_desc = service_desc;
    }

    public String getService_img() {
        return service_img;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Arguments go to the fields in declaration order, title and keyword first, unlike the getter
     * order; swapping two adjacent string arguments still compiles.
     */
    public VideoMerchantModle(String title, String keyword, String service_time, String service_desc, String service_img, String service_url) {
        this.title = title;
        this.keyword = keyword;
        this.service_time = service_time;
        this.service_desc = service_desc;
        this.service_img = service_img;
        this.service_url = service_url;
    }

    /**
     * Each field is printed inside single quotes; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "VideoMerchantModle{" +
                "title='" + title + '\'' +
                ", keyword='" + keyword + '\'' +
                ", service_time='" + service_time + '\'' +
                ", service_desc='" + service_desc + '\'' +
                ", service_img='" + service_img + '\'' +
                ", service_url='" + service_url + '\'' +
                '}';
    }
}
