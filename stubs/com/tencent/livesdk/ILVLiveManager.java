package com.tencent.livesdk;

import com.tencent.ilivesdk.view.AVRootView;

/** Stand-in for the Tencent live SDK (not served): holds the view the room's video goes to. */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();

    private AVRootView avVideoView;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
        avVideoView = view;
    }

    public void onDestory() {
        if (avVideoView != null) {
            avVideoView.clearUserView();
        }
        avVideoView = null;
    }
}
