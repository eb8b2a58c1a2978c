/*
 * Plain holder filled through setters. The goods id and type can be read back through getters,
 * while the video url and the context are only set here. Nothing is checked or defaulted, so unset
 * fields stay null.
 */
package com.norraren.allpeoplesavemoney.bean;

import android.content.Context;

/**
 * The goods to open in the goods screen (EventMessage type 16).
 */
public class EventGoodsInfo {
    private String goodsId;
    private String goodsType;
    private String videoUrl;
    private Context context;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
