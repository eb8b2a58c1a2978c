package com.norraren.sousoudaojia.kjb_second.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the second-kind cameras keep their files on external storage.
 */
public class StoragePathProvider {

    /** The folder live-view screenshots are written to. */
    public static String getScreenshotDir() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "screenshot";
    }
}
