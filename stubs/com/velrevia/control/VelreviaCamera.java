package com.velrevia.control;

import android.graphics.Bitmap;
import android.view.View;

import com.velrevia.callback.CameraCallback;
import com.velrevia.callback.PlayStateCallback;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IP-camera SDK's camera (a device, not served). No real camera can be reached
 * from here: connect() ends in STATE_DISCONNECTED and tells the callbacks so, unless a camera with
 * the uid was put on the stand-in's network (answerAt, a test's own call); then it logs in
 * (STATE_LOGIN). Commands go nowhere, and there is no picture, sound or recording. It keeps what
 * it is told (callbacks, monitor, quality).
 */
public class VelreviaCamera {

    /** The session state when the camera is not connected. */
    public static final int STATE_DISCONNECTED = 0;
    /** The session state while connecting. */
    public static final int STATE_CONNECTING = 1;
    /** The session state once logged in to the camera. */
    public static final int STATE_LOGIN = 4;

    /** The uids of the cameras that answer on the stand-in's network. */
    private static final Set<String> answering = ConcurrentHashMap.newKeySet();

    private final String uid;
    private final String username;
    private final String password;
    private final List<CameraCallback> callbacks = new CopyOnWriteArrayList<CameraCallback>();
    private final List<PlayStateCallback> playStateCallbacks = new CopyOnWriteArrayList<PlayStateCallback>();
    private int state = STATE_DISCONNECTED;
    private int videoQuality;
    private View monitor;

    public VelreviaCamera(String uid, String username, String password) {
        this.uid = uid;
        this.username = username;
        this.password = password;
    }

    public String getUid() {
        return uid;
    }

    public int getState() {
        return state;
    }

    public void setCallback(CameraCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(CameraCallback callback) {
        callbacks.remove(callback);
    }

    public void setCallback(PlayStateCallback callback) {
        if (callback != null && !playStateCallbacks.contains(callback)) {
            playStateCallbacks.add(callback);
        }
    }

    public void removeCallback(PlayStateCallback callback) {
        playStateCallbacks.remove(callback);
    }

    /** Puts a camera with this uid on the stand-in's network: connecting to it then logs in. */
    public static void answerAt(String uid) {
        answering.add(uid);
    }

    /**
     * Logs in (STATE_LOGIN) when a camera answers at the uid, else the state goes back to
     * STATE_DISCONNECTED; the callbacks hear the new state.
     */
    public void connect() {
        state = STATE_CONNECTING;
        setState(answering.contains(uid) ? STATE_LOGIN : STATE_DISCONNECTED);
    }

    public void disconnect() {
        setState(STATE_DISCONNECTED);
    }

    private void setState(int newState) {
        state = newState;
        for (CameraCallback callback : callbacks) {
            callback.onCommandSent(this, newState);
        }
    }

    /** Sends nothing: there is no camera to send the command to. */
    public void sendCommand(int command, byte[] data) {
    }

    public void setLiveShowMonitor(View monitor) {
        this.monitor = monitor;
    }

    public void startLiveShow(int quality, View monitor) {
        this.videoQuality = quality;
        this.monitor = monitor;
    }

    public void stopLiveShow() {
    }

    /** The audio type the camera reports; 0 (none known) while no camera has answered. */
    public int getAudioType() {
        return 0;
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int quality) {
        this.videoQuality = quality;
    }

    public void startListening() {
    }

    public void stopListening() {
    }

    public void startTalk() {
    }

    public void stopTalk() {
    }

    public void startRecording(String path) {
    }

    public void stopRecording() {
    }

    /** The last picture shown, or null: no picture has come from a camera. */
    public Bitmap getSnapshot() {
        return null;
    }
}
