/*
 * Describes one entry with fourteen text fields and plain accessors, and is the element type of
 * SecondServiceModel's list. Values are stored and returned exactly as set, with no parsing or
 * defaults, so any field may be null.
 */
package com.norraren.sousoudaojia.model;

public class SecondEntity {

    private String image;
    private String item;
    /**
     * distance is kept as text, so sorting or comparing by distance needs the caller to parse it
     * and to handle a null or non-numeric value.
     */
    private String distance;
    private String area_id;
    private String type;
    private String url;
    /**
     * is_special, like is_h5, holds a flag as text, and no accepted values are defined here.
     */
    private String is_special;
    private String ctime;
    private String p_type;
    private String ttime;
    private String appellation;
    /**
     * order is also text, and sorting it as a string puts "10" before "9", so numeric ordering
     * needs parsing first.
     */
    private String order;
    private String status;
    private String is_h5;

    public String getIs_h5() {
        return is_h5;
    }

    public void setIs_h5(String is_h5) {
        this.is_h5 = is_h5;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIs_special(String is_special) {
        this.is_special = is_special;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public void setAppellation(String appellation) {
        this.appellation = appellation;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage() {
        return image;
    }

    public String getItem() {
        return item;
    }

    public String getDistance() {
        return distance;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getIs_special() {
        return is_special;
    }

    public String getCtime() {
        return ctime;
    }

    public String getP_type() {
        return p_type;
    }

    public String getTtime() {
        return ttime;
    }

    public String getAppellation() {
        return appellation;
    }

    public String getOrder() {
        return order;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Prints thirteen fields in declaration order but leaves out is_h5. A null field appears as
     * 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "SecondEntity{" +
                "image='" + image + '\'' +
                ", item='" + item + '\'' +
                ", distance='" + distance + '\'' +
                ", area_id='" + area_id + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", is_special='" + is_special + '\'' +
                ", ctime='" + ctime + '\'' +
                ", p_type='" + p_type + '\'' +
                ", ttime='" + ttime + '\'' +
                ", appellation='" + appellation + '\'' +
                ", order='" + order + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
