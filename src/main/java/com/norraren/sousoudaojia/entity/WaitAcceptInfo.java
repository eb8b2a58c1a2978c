package com.norraren.sousoudaojia.entity;

import com.baidu.mapapi.model.LatLng;

/**
 * A courier near an errand that waits to be taken: the position as the server sent it and as a
 * map point.
 */
public class WaitAcceptInfo {
    private String latitude;
    private String longitude;
    private LatLng point;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public LatLng getPoint() {
        return point;
    }

    public void setPoint(LatLng point) {
        this.point = point;
    }
}
