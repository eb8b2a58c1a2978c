package com.tencent.ilivesdk.data;

/** Stand-in for the Tencent iLive SDK (not served): one address a pushed stream can be watched at. */
public class ILivePushUrl {
    private final String url;

    public ILivePushUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
