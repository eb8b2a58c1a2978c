package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/** Stand-in for the Baidu Map SDK (not served): a marker placed on a BaiduMap. */
public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    /**
     * Kept but never animated in this stub, since only icon is drawn, unlike the SDK, which cycles
     * these frames.
     */
    ArrayList<BitmapDescriptor> icons;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    int period;
    private Bundle extraInfo;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
