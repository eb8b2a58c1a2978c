/*
 * Static helpers for external storage and the camera. getStorageDir checks the mounted state, and
 * getRootPath and isAvailable build on it. deleteDir and writeFile do the file work under such
 * paths.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera;

import android.hardware.Camera;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Storage and camera checks of the face-recognition screens. */
public class CameraChecker {

    /** The external storage directory, or null when it is not mounted. */
    public static String getStorageDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getRootPath() {
        String dir = getStorageDir();
        // Falls back to the internal data directory when external storage is not mounted, so it
        // never returns null.
        return dir != null ? dir : Environment.getDataDirectory().getAbsolutePath();
    }

    public static boolean isAvailable() {
        return getStorageDir() != null;
    }

    public static boolean isCameraAvailable() {
        // True when the device reports at least one camera of any facing.
        return Camera.getNumberOfCameras() > 0;
    }

    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles gives null for a plain file or an unreadable path. In that case only the final
        // delete runs.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recurses into subdirectories first, because a directory can only be deleted
                    // once it is empty.
                    deleteDir(child.getAbsolutePath());
                } else {
                    child.delete();
                }
            }
        }
        // Removes the directory itself last, after its children are gone.
        dir.delete();
    }

    /** Writes the bytes and returns the path written. */
    public static String writeFile(byte[] buffer, String path) throws IOException {
        // Creates or overwrites the file. The stream is closed before the path is returned, and IO
        // errors pass to the caller.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(buffer);
        }
        return path;
    }
}
