package com.norraren.sousoudaojia.newhome.model;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * What a map marker of a provider or chat user stands for: where it is, its marker and avatar,
 * the provider's id, name, score and page. It rides in the marker's extra Bundle, hence
 * Serializable; the map objects are kept in memory only.
 */
public class MapMarkModel implements Serializable {
    private transient LatLng mLatlng;
    private transient Bitmap bitmap;
    private transient Marker marker;
    private String driver_id;
    private String name;
    private String score;
    private String url;

    public LatLng getmLatlng() {
        return mLatlng;
    }

    public void setmLatlng(LatLng mLatlng) {
        this.mLatlng = mLatlng;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
