package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.util.Log;

/** Reports a face-camera screen that could not be set up. */
public class FaceCameraHelper {

    public static void onInitFailed() {
        Log.w("FaceCameraHelper", "face camera not set up");
    }
}
