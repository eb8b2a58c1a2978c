package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Tencent iLive SDK (not served): one video area of an AVRootView. No video reaches it, so
 * the picture size and angle read zero; it remembers whose video it is bound to and passes touches to the
 * gesture listener set.
 */
public class AVVideoView extends View {
    String identifier = "";
    int srcType;
    boolean mirror;
    private GestureDetector gestureDetector;

    public AVVideoView(Context context) {
        super(context);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = listener == null ? null : new GestureDetector(getContext(), listener);
    }

    public int getImageAngle() {
        return 0;
    }

    public int getImageHeight() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
