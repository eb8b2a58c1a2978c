/*
 * Holds the image, item, type and is_local strings of one service entry, set through the only
 * constructor, which takes all four in that order, and changed through plain setters.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * Service In Second Request
 */

public class SecondServiceEntity implements Serializable {


    private String image;
    private String item;
    private String type;
    /**
     * Kept as text, so checks on it compare strings rather than booleans.
     */
    private String is_local;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_local() {
        return is_local;
    }

    public void setIs_local(String is_local) {
        this.is_local = is_local;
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

    public SecondServiceEntity(String image, String item, String type, String is_local) {
        this.image = image;
        this.item = item;
        this.type = type;
        this.is_local = is_local;
    }

    @Override
    public String toString() {
        // Prints the four fields in declaration order, showing null for any unset one.
        return "SecondServiceEntity{" +
                "image='" + image + '\'' +
                ", item='" + item + '\'' +
                ", type='" + type + '\'' +
                ", is_local='" + is_local + '\'' +
                '}';
    }
}
