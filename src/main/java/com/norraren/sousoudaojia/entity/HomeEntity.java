/*
 * Holds one home entry's type, item, status, url and isSpecial strings. Its three constructors
 * fill different subsets of these and leave the rest null for the setters to fill.
 */
package com.norraren.sousoudaojia.entity;

public class HomeEntity {
    private String type, item, status, url;
    private String isSpecial;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItem() {
        return item;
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

    public HomeEntity() {

    }

    /**
     * Sets only type and item; status, url and isSpecial stay null.
     */
    public HomeEntity(String type, String item) {
        this.type = type;
        this.item = item;
    }

    /**
     * The argument order is status, type, url, which differs from the field declaration order;
     * item and isSpecial stay null.
     */
    public HomeEntity(String status, String type, String url) {
        this.status = status;
        this.type = type;
        this.url = url;
    }

    @Override
    public String toString() {
        // Labels isSpecial as is_special in the output.
        return "HomeEntivity{" +
                "status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", item='" + item + '\'' +
                ", url='" + url + '\'' +
                ", is_special='" + isSpecial + '\'' +
                '}';
    }
}
