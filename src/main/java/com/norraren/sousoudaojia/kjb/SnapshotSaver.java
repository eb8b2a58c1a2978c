package com.norraren.sousoudaojia.kjb;

import android.content.Context;
import android.graphics.Bitmap;

import com.norraren.sousoudaojia.kjb.variables.MediaUtils;

import java.io.File;

/**
 * Keeps the last picture of each camera in the app's files, as snapshot/&lt;uid&gt;.jpg.
 */
public class SnapshotSaver {
    private final File dir;

    public SnapshotSaver(Context context) {
        dir = new File(context.getFilesDir(), "snapshot");
    }

    public boolean save(String uid, Bitmap bitmap) {
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return MediaUtils.saveImage(new File(dir, uid + ".jpg").getAbsolutePath(), bitmap);
    }
}
