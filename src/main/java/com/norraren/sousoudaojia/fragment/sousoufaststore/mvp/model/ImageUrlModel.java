package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

/** One uploaded review photo, as the review is sent (img_list_json, written by Gson). */
public class ImageUrlModel {
    private String img_url;

    public ImageUrlModel(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }
}
