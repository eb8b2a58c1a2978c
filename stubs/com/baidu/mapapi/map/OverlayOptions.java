package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK (not served): the description of something to put on the map. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
