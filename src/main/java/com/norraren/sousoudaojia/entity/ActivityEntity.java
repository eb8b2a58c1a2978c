/*
 * Carries seven string fields for one activity record, each read and written through its own
 * getter and setter with no checks or conversion. No constructor is declared, so a new instance
 * has every field null until a setter fills it, and being Serializable lets a whole instance
 * travel in an Intent extra or Bundle.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * Activity 活动
 */

public class ActivityEntity implements Serializable {

    private String activity_image;  //活动图片
    /**
     * Kept as text, so callers compare it as a string rather than as a number.
     */
    private String share_status;    //分享状态
    private String url;             //活动地址
    private String subscribe;       //回复内容
    private String share_url;       //分享地址
    private String news_url;        //经纪人推广页
    private String end_image;       //弹框底部超链接


    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public String getEnd_image() {
        return end_image;
    }

    public void setEnd_image(String end_image) {
        this.end_image = end_image;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public String getShare_status() {
        return share_status;
    }

    public void setShare_status(String share_status) {
        this.share_status = share_status;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order, printing null for any field not yet set.
        return "ActivityEntity{" +
                "activity_image='" + activity_image + '\'' +
                ", share_status='" + share_status + '\'' +
                ", url='" + url + '\'' +
                ", subscribe='" + subscribe + '\'' +
                ", share_url='" + share_url + '\'' +
                ", news_url='" + news_url + '\'' +
                ", end_image='" + end_image + '\'' +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
