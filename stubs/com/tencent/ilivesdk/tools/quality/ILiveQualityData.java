package com.tencent.ilivesdk.tools.quality;

/** Stand-in for the Tencent iLive SDK (not served): stream quality; no stream flows, so it reads zero. */
public class ILiveQualityData {
    public long getRecvKbps() {
        return 0;
    }
}
