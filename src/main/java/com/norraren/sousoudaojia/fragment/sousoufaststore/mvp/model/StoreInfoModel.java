/*
 * Holds one store's listing data as nine strings. They are set all at once through the constructor
 * or one by one through setters, and read back through getters. Nothing is parsed or checked:
 * coordinates and distance stay text exactly as supplied, and any field may be null. It implements
 * Serializable, so the whole object can be passed wherever Java serialization is used.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;

/**
 * Only the nine-argument constructor is declared, so the class has no no-argument constructor, and
 * code that needs one cannot build it that way.
 */
public class StoreInfoModel implements Serializable{

    private String store_id;
    private String name;
    /**
     * Longitude and latitude are strings, so any maths on them needs parsing first, and that
     * parsing fails on null or non-numeric text.
     */
    private String longitude;
    private String latitude;
    private String log_status;
    private String avatar;
    private String distance;
    private String label_display;
    private String keyword;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLog_status() {
        return log_status;
    }

    public void setLog_status(String log_status) {
        this.log_status = log_status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLabel_display() {
        return label_display;
    }

    public void setLabel_display(String label_display) {
        this.label_display = label_display;
    }

    /**
     * Arguments follow field order and are all strings, so swapping longitude and latitude
     * compiles without complaint.
     */
    public StoreInfoModel(String store_id, String name, String longitude, String latitude, String log_status, String avatar, String distance, String label_display, String keyword) {
        this.store_id = store_id;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.log_status = log_status;
        this.avatar = avatar;
        this.distance = distance;
        this.label_display = label_display;
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' inside the
        // quotes.
        return "StoreInfoModel{" +
                "store_id='" + store_id + '\'' +
                ", name='" + name + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", log_status='" + log_status + '\'' +
                ", avatar='" + avatar + '\'' +
                ", distance='" + distance + '\'' +
                ", label_display='" + label_display + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }
}
