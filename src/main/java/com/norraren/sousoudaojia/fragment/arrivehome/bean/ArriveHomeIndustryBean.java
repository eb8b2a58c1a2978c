package com.norraren.sousoudaojia.fragment.arrivehome.bean;

/**
 * One industry icon of the door-to-door home grid: its name, icon URL and type (the type asked for
 * its sub-services; "0" opens the order sheet at once).
 */
public class ArriveHomeIndustryBean {
    private String item;
    private String image;
    private String type;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
