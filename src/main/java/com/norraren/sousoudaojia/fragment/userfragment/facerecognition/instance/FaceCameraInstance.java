/*
 * Process-wide holder of the face-photo check. createInstance makes the single instance, and start
 * launches a PhotoCheckThread. onFrame forwards each preview frame to that thread, and the thread
 * reports back through showHint and showSuccessHint, which become messages on the handler the
 * screen set. stop drops the thread, so the next start creates a fresh one and any held face photo
 * is gone.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.AuthActivity;

/**
 * Face-photo check of the liveness screen: feeds preview frames to a PhotoCheckThread and posts its
 * hints to the screen's handler (MSG_HINT_TEXT; MSG_DETECT_START once a good face photo is held).
 */
public class FaceCameraInstance {

    /**
     * Stays null until createInstance runs, so getInstance callers must handle null.
     */
    private static FaceCameraInstance instance;

    /**
     * Kept as given for the instance's life and handed to each new check thread.
     */
    private final Context context;
    private Handler handler;
    private PhotoCheckThread checkThread;
    private boolean started = false;

    private FaceCameraInstance(Context context) {
        this.context = context;
    }

    public static FaceCameraInstance getInstance() {
        return instance;
    }

    /**
     * Synchronized so concurrent first calls create only one instance. Later calls return it and
     * ignore the context passed.
     */
    public static synchronized FaceCameraInstance createInstance(Context context) {
        if (instance == null) {
            instance = new FaceCameraInstance(context);
        }
        return instance;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // Repeated start calls reuse the running thread instead of starting a second one.
        if (checkThread == null) {
            checkThread = new PhotoCheckThread(context, this);
            checkThread.startWorker();
        }
        started = true;
    }

    public void stop() {
        if (checkThread != null) {
            checkThread.requestStop();
            // Dropped right after the stop request. From then on onFrame discards frames and
            // getFaceBitmap returns null.
            checkThread = null;
        }
        started = false;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void onFrame(Camera.Size size, byte[] data, int displayOrientation, int cameraId) {
        // Frames arriving before start or after stop are dropped.
        if (checkThread != null) {
            checkThread.offerFrame(size, data, displayOrientation, cameraId);
        }
    }

    /** The face photo the check accepted, or null while none is held. */
    public Bitmap getFaceBitmap() {
        return checkThread != null ? checkThread.getBitmap() : null;
    }

    public void showHint(String hint) {
        post(AuthActivity.MSG_HINT_TEXT, hint);
    }

    public void showSuccessHint(String hint) {
        post(AuthActivity.MSG_DETECT_START, hint);
    }

    private void post(int what, String text) {
        // With no handler set, hints are silently discarded.
        if (handler != null) {
            // Message.obtain takes a pooled message whose target is already the handler, with the
            // hint text as its obj.
            Message msg = Message.obtain(handler, what, text);
            handler.sendMessage(msg);
        }
    }
}
