/*
 * Names a point on a Baidu map with a LatLng; the no-argument constructor gives an empty name and
 * no coordinates.
 */
package com.norraren.sousoudaojia.entity;

import com.baidu.mapapi.model.LatLng;

public class LocationPoint {
    private String name;
    private LatLng latLng;

    public LocationPoint() {
        name = "";
        latLng = null;
    }

    public LocationPoint(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    /**
     * Builds the LatLng from latitude first and then longitude, matching the order of the LatLng
     * constructor.
     */
    public LocationPoint(String name, double latitude, double longitude) {
        this.name = name;
        this.latLng = new LatLng(latitude, longitude);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
