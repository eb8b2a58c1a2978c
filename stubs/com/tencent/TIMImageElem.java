package com.tencent;

import java.util.ArrayList;

/**
 * Stand-in for the Tencent IM SDK (not served): a picture part of a message, kept as its file path and the
 * compression level asked for. No server stores the picture, so the list of its server copies stays empty.
 */
public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private final ArrayList<TIMImage> imageList = new ArrayList<TIMImage>();

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
