package com.velrevia.callback;

import com.velrevia.control.VelreviaCamera;

/**
 * Stand-in for the IP-camera SDK's session callback (not served): the session state of a camera,
 * and the data it sends back for a command.
 */
public interface CameraCallback {
    void onCommandSent(VelreviaCamera camera, int state);

    void onCameraData(VelreviaCamera camera, int type, byte[] data, int length);
}
