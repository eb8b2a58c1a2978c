package com.p2p.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the p2p camera SDK's video view (a device picture, not served): a plain view that
 * never shows a picture; it keeps whether it is playing and full screen.
 */
public class P2PView extends View {

    /** The device type and sub-type of the current call, as the app sets them. */
    public static int type;
    public static int subType;

    private boolean playing;
    private boolean fullScreen;

    public P2PView(Context context) {
        super(context);
    }

    public P2PView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlaying() {
        playing = true;
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }
}
