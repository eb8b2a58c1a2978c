/*
 * Holds one category as fifteen String fields with no checks. Six fields (type, coopert_img,
 * coopert_url, image, item, url) have getters and setters. The other nine, from distance to order,
 * have setters only, so other code can set them but cannot read them back through this class.
 */
package com.norraren.sousoudaojia.model;

import java.io.Serializable;

/**
 * A first-level service category ("first_service").
 */
public class NewFirstServiceModel implements Serializable {

    private String type;
    private String coopert_img;
    private String coopert_url;
    private String image;
    private String item;
    private String distance;
    private String p_type;
    private String area_id;
    private String status;
    private String sort;
    private String c_id;
    private String appellation;
    private String is_special;
    private String url;
    private String order;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoopert_img() {
        return coopert_img;
    }

    public void setCoopert_img(String coopert_img) {
        this.coopert_img = coopert_img;
    }

    public String getCoopert_url() {
        return coopert_url;
    }

    public void setCoopert_url(String coopert_url) {
        this.coopert_url = coopert_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
