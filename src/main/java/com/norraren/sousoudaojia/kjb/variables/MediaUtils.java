package com.norraren.sousoudaojia.kjb.variables;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Media helpers.
 */
public class MediaUtils {

    /** dp to pixels on the screen of context, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the shared (external) storage is mounted and writable. */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A file name from the current time: type 0 a picture (IMG_20240303_140509.jpg), type 1 a
     * video (VIDEO_20240303_140509.mp4).
     */
    public static String getFileName(int type) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return type == 1 ? "VIDEO_" + time + ".mp4" : "IMG_" + time + ".jpg";
    }

    /** Writes bitmap to path as a JPEG; false when the file cannot be written. */
    public static boolean saveImage(String path, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
