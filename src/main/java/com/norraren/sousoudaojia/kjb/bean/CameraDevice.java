package com.norraren.sousoudaojia.kjb.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norraren.sousoudaojia.kjb.variables.CameraRegistry;
import com.velrevia.control.VelreviaCamera;

/**
 * A bound home camera: the SDK camera plus what the app keeps about it, the id of its binding on
 * the server, the name the user gave it, whether its sound is on and the last picture taken of it.
 */
public class CameraDevice extends VelreviaCamera {
    private final String cameraId;
    private final String name;
    private boolean voiceEnabled = true;
    /** The last picture of the camera, shown in its row of the camera list; null until one is taken. */
    public Bitmap snapshot;

    public CameraDevice(String cameraId, String name, String uid, String username, String password) {
        super(uid, username, password);
        this.cameraId = cameraId;
        this.name = name;
    }

    /** The id of the binding on the server (the "id" of the bound list). */
    public String getCameraId() {
        return cameraId;
    }

    public String getName() {
        return name;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    /**
     * Takes a snapshot the camera sent: the picture becomes this camera's snapshot. Returns false
     * when the data is no picture, so there is nothing new to show.
     */
    public boolean handleData(byte[] data) {
        if (data == null || data.length == 0) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return false;
        }
        snapshot = bitmap;
        return true;
    }

    /** Keeps the camera in the shared list, unless a camera with the same uid is there already. */
    public void save() {
        for (CameraDevice device : CameraRegistry.cameras) {
            if (device.getUid().equals(getUid())) {
                return;
            }
        }
        CameraRegistry.cameras.add(this);
    }
}
