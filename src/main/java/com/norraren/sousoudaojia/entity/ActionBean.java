/*
 * Holds one image URL given at construction and replaceable through its setter; toString prints it
 * in a braced form for logging.
 */
package com.norraren.sousoudaojia.entity;

public class ActionBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ActionBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "ActionBean{" +
                "imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
