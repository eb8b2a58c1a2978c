package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/** Stand-in for the Baidu Map SDK (not served): the description of a marker. */
public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private float anchorX = 0.5f;
    private float anchorY = 1.0f;
    private int zIndex;
    private int period = 20;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Frames shown in turn, one every {@link #period(int)} ticks. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        this.icons = icons;
        return this;
    }

    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    /**
     * Stored but not used for drawing in this stub, where markers are drawn in list order, unlike
     * the SDK, where a higher zIndex draws on top.
     */
    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = period;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (position == null) {
            throw new IllegalArgumentException("marker's position can not be null");
        }
        if (icon == null && (icons == null || icons.isEmpty())) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon != null ? icon : icons.get(0);
        marker.icons = icons;
        marker.anchorX = anchorX;
        marker.anchorY = anchorY;
        marker.period = period;
        marker.zIndex = zIndex;
        return marker;
    }
}
