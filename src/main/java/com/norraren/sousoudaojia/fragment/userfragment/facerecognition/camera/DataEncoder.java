package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.util.Base64;

/** Encodes the liveness data buffer for upload. */
public class DataEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
