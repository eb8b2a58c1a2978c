package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.FaceCameraInstance;

/** Drops the face-camera state so the next resume starts it afresh. */
public class CameraManager {

    public static void reset() {
        if (FaceCameraInstance.getInstance() != null) {
            FaceCameraInstance.getInstance().stop();
        }
    }
}
