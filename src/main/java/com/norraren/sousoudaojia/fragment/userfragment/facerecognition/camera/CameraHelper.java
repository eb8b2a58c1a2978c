package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.util.Log;

/** Reports a camera screen that could not be prepared. */
public class CameraHelper {

    public static void onPrepareFailed() {
        Log.w("CameraHelper", "camera screen not prepared");
    }
}
