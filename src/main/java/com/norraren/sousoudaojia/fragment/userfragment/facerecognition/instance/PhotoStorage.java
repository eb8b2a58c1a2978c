/*
 * Manages one cache directory for captured photos behind a single shared instance. The constructor
 * resolves the directory under the storage path from CameraChecker, passes an existing one to
 * CameraChecker.deleteDir and recreates it, or shows a toast and leaves the path null when no
 * storage path is found. savePhoto and saveBitmap write by appending the given file name to that
 * path. The Controllable start and stop only toggle an enabled flag.
 */
package com.norraren.sousoudaojia.fragment.userfragment.facerecognition.instance;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.BitmapUtils;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.CameraChecker;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.camera.Controllable;

import java.io.File;
import java.io.IOException;

public class PhotoStorage implements Controllable {

    private Context context;

    private boolean enabled = false;

    public static PhotoStorage instance;

    private String photoDir = null;

    private PhotoStorage(Context context) {
        this.context = context;
        if (CameraChecker.getStorageDir() == null) {
            Toast.makeText(this.context, "SD卡不存在，无法保存照片！", Toast.LENGTH_SHORT).show();
        } else {
            // The trailing slash lets callers pass a bare file name such as "face.jpg".
            photoDir = CameraChecker.getStorageDir() + "/PhotoCache/";
            Log.i("test", photoDir);
            File file = new File(photoDir);
            if (file.exists()) {
                CameraChecker.deleteDir(photoDir);
            }
            file.mkdirs();
        }
    }

    public static PhotoStorage getInstance() {
        return instance;
    }

    public static Controllable getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoStorage(context);
        }
        return instance;
    }

    @Override
    public boolean start() {
        enabled = true;
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean stop() {
        enabled = false;
        return true;
    }

    @Override
    public String getLastResult() {
        return null;
    }

    public String getPhotoDir() {
        return this.photoDir;
    }

    public String savePhoto(byte[] buffer, String photoName) {
        try {
            // Returns the string from writeFile, or an empty string when the write throws
            // IOException.
            return CameraChecker.writeFile(buffer, getPhotoDir() + photoName);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Always returns true; it does not report whether BitmapUtils.save wrote the file.
     */
    public boolean saveBitmap(Bitmap bitmap, String photoName) {
        BitmapUtils.save(bitmap, getPhotoDir() + photoName);
        return true;
    }


}
