/*
 * Manages chat media files in a chat folder under the app cache directory, which getTempFile and
 * getFilePath(String) each create if it is missing. getTempFile gives a fresh, uniquely named file
 * per media type, and getFilePath(String) maps a bare name into that folder. getFilePath(Context,
 * Uri) turns a picked image's file or content uri into a filesystem path. A temp file that cannot
 * be created and a uri that cannot be resolved both give null, so callers must check.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.norraren.sousoudaojia.util.CaughtApplication;

import java.io.File;
import java.io.IOException;

/**
 * 聊天用到的文件：拍照、录音、录像的临时文件和选图的路径
 */
public class FileUtil {

    public enum FileType {
        IMG,
        AUDIO,
        VIDEO,
    }

    private FileUtil() {
    }

    /**
     * 聊天文件目录（应用缓存目录下的 chat）
     */
    private static File getChatDir() {
        File dir = new File(CaughtApplication.getContext().getCacheDir(), "chat");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 新建一个临时文件，失败返回 null
     */
    public static File getTempFile(FileType type) {
        String suffix;
        switch (type) {
            case IMG:
                suffix = ".jpg";
                break;
            case AUDIO:
                suffix = ".mp4";
                break;
            // VIDEO falls to the default and shares AUDIO's .mp4 suffix.
            default:
                suffix = ".mp4";
                break;
        }
        try {
            // The prefix is the lowercased type name and createTempFile inserts a unique number,
            // e.g. IMG gives img<number>.jpg; all three prefixes meet createTempFile's
            // three-character minimum.
            return File.createTempFile(type.name().toLowerCase(), suffix, getChatDir());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 聊天目录里某个文件的完整路径
     */
    public static String getFilePath(String fileName) {
        // Only builds the path; the file need not exist.
        return new File(getChatDir(), fileName).getAbsolutePath();
    }

    /**
     * 选图返回的 uri 对应的文件路径，解析不到返回 null
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the MediaStore image data column is asked for and only the first row is read;
            // the finally block closes the cursor whether the method returns a path or falls
            // through to null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
