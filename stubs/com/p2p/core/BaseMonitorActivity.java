package com.p2p.core;

import android.app.Activity;

/**
 * Stand-in for the p2p camera SDK's live-view screen base class (not served): there is no video,
 * so a screen capture always reports failure; mute, monitor mode and half screen are only kept.
 */
public abstract class BaseMonitorActivity extends Activity {

    /** Reported to onCaptureScreenResult: there is no picture to capture. */
    public static final int ERROR_NO_PICTURE = -1;

    protected P2PView p2pView;

    /** Whether the video view was put in full screen; the screen sets it as the orientation changes. */
    protected boolean isFullScreen;

    private boolean mute;
    private int monitorMode;
    private int monitorType;
    private boolean halfScreen;

    protected abstract void onViewTap();

    protected abstract void onViewFill();

    protected abstract void onGoBackground();

    protected abstract void onGoForeground();

    protected abstract void onCaptureScreenResult(boolean success, int error);

    protected abstract void onVideoTime(long time);

    protected abstract void onMonitorExit();

    public abstract int getActivityType();

    public void setMonitorMode(int mode, int type) {
        monitorMode = mode;
        monitorType = type;
    }

    /** Kept only: there is no picture to lay out. */
    public void setHalfScreen(boolean halfScreen) {
        this.halfScreen = halfScreen;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void captureScreen(int index) {
        onCaptureScreenResult(false, ERROR_NO_PICTURE);
    }
}
