package com.tencent;

/** Stand-in for the Tencent IM SDK (not served): one server copy of a picture, its kind and address. */
public class TIMImage {
    private final TIMImageType type;
    private final String url;

    public TIMImage(TIMImageType type, String url) {
        this.type = type;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
