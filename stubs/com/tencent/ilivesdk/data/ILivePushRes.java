package com.tencent.ilivesdk.data;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Tencent iLive SDK (not served): the addresses of a pushed stream. */
public class ILivePushRes {
    private final List<ILivePushUrl> urls = new ArrayList<ILivePushUrl>();

    public List<ILivePushUrl> getUrls() {
        return urls;
    }
}
