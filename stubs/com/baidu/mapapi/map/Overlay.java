package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK (not served): something on the map, held in its BaiduMap's list. */
public abstract class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
