package com.norraren.sousoudaojia.model;

/**
 * One gift certificate of the user's: its picture, what it is for and its time.
 */
public class MyGifModel {
    private String big_image_url;
    private String context;
    private String time;

    public String getBig_image_url() {
        return big_image_url;
    }

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }
}
