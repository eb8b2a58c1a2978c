package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): a picture part of a message, kept as its file path. */
public class TIMImageElem extends TIMElem {
    private String path = "";

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
