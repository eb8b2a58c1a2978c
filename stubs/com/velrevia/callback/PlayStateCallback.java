package com.velrevia.callback;

import com.velrevia.control.VelreviaCamera;

/** Stand-in for the IP-camera SDK's playback callback (not served): the state of the live picture. */
public interface PlayStateCallback {
    void onPlayState(VelreviaCamera camera, int channel, int state, int param);

    void onPlayMessage(VelreviaCamera camera, int message);
}
