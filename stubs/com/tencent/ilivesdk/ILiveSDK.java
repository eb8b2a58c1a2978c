package com.tencent.ilivesdk;

import com.tencent.av.sdk.AVContext;
import com.tencent.av.sdk.AVVideoCtrl;

/** Stand-in for the Tencent iLive SDK (not served): holds the audio/video context and video control. */
public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final AVContext avContext = new AVContext();
    private final AVVideoCtrl avVideoCtrl = new AVVideoCtrl();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public AVContext getAVContext() {
        return avContext;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return avVideoCtrl;
    }
}
