package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.graphics.Bitmap;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance.PhotoStorage;

/** Keeps the captured ID-card image in the photo store for the real-name upload. */
public class FaceUploader {

    public boolean upload(Bitmap image) {
        if (image == null || PhotoStorage.getInstance() == null) {
            return false;
        }
        return PhotoStorage.getInstance().saveBitmap(image, "idcard_front.jpg");
    }
}
