/*
 * Fixes image, item and type at construction; only the selected state can change afterwards,
 * through setSelect.
 */
package com.norraren.sousoudaojia.entity;

import java.io.Serializable;

/**
 * A third-level service (image, item title, type) and whether the user has picked it.
 */

public class ThreeServiceEntity implements Serializable {

    private String image;
    private String item;
    private String type;
    /**
     * The only mutable field. A list can toggle it in place on the shared object.
     */
    private boolean select;

    public ThreeServiceEntity(String image, String item, String type, boolean select) {
        this.image = image;
        this.item = item;
        this.type = type;
        this.select = select;
    }

    public String getImage() {
        return image;
    }

    public String getItem() {
        return item;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
