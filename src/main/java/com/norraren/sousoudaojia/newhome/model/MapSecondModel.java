/*
 * Serializable bean holding two package-private strings, imageurl and styp, read and written
 * through plain getters and setters; both stay null until set.
 */
package com.norraren.sousoudaojia.newhome.model;

import java.io.Serializable;

public class MapSecondModel implements Serializable {

    String imageurl;
    String styp;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getStyp() {
        return styp;
    }

    public void setStyp(String styp) {
        this.styp = styp;
    }
}
