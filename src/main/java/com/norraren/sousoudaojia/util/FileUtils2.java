/*
 * Resolves Uris to file paths and deletes files or whole folder trees, children first. A path
 * comes either from the Uri itself or from the content provider's data column.
 */
package com.norraren.sousoudaojia.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * File paths from Uris, and deletion of files and folders.
 */
public class FileUtils2 {

    /**
     * The file path of a file: or content: Uri; null when the content provider has no path for
     * it.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as one parsed from "/sdcard/a.jpg", is treated as a plain
        // path, the same as a file: Uri.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the DATA column is requested. A missing column, an empty result or a query
                // error all give null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                // The cursor is closed on every way out, including after the path is returned.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, such as http, end here with null.
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deletePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    public static boolean deleteFile(String path) {
        return deletePath(path);
    }

    public static boolean deleteDirectoryPath(String path) {
        return deletePath(path);
    }

    /**
     * Children are deleted before their folder, because File.delete fails on a folder that is not
     * empty. listFiles is null for a plain file, which goes straight to delete. Only the top-level
     * result is returned.
     */
    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
