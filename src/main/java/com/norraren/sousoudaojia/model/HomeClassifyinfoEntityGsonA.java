/*
 * Carries one classification entry as twelve text fields. Each field has a getter and setter that
 * store and return the value as given, and a toString prints every field. Nothing is checked or
 * defaulted, so each field stays null until its setter is called.
 */
package com.norraren.sousoudaojia.model;

public class HomeClassifyinfoEntityGsonA {

    private String active_url;
    private String item;
    private String type;
    private String url;
    private String status;
    private String appellation;
    private String image;
    /**
     * click_num is text rather than a number, so any arithmetic needs parsing first, and the
     * caller must handle a null or non-numeric value.
     */
    private String click_num;
    /**
     * is_local and is_share hold flags as text, and no accepted values are defined here, so
     * callers compare the strings themselves.
     */
    private String is_local;
    private String click_man;
    private  String is_share;
    private String tag_url;

    public String getTag_url() {
        return tag_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public String getActive_url() {
        return active_url;
    }

    public void setActive_url(String active_url) {
        this.active_url = active_url;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getIs_local() {
        return is_local;
    }

    public void setIs_local(String is_local) {
        this.is_local = is_local;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppellation() {
        return appellation;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getClick_man() {
        return click_man;
    }

    public void setClick_man(String click_man) {
        this.click_man = click_man;
    }

    /**
     * Prints all twelve fields in declaration order, each in single quotes. A null field shows as
     * 'null' inside its quotes, so it reads the same as the literal text null.
     */
    @Override
    public String toString() {
        return "HomeClassifyinfoEntityGsonA{" +
                "active_url='" + active_url + '\'' +
                ", item='" + item + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", appellation='" + appellation + '\'' +
                ", image='" + image + '\'' +
                ", click_num='" + click_num + '\'' +
                ", is_local='" + is_local + '\'' +
                ", click_man='" + click_man + '\'' +
                ", is_share='" + is_share + '\'' +
                ", tag_url='" + tag_url + '\'' +
                '}';
    }
}
