// Replacement for the album's media file helper (not served by any registry): where an album's photos
// (type 1) and videos (type 2) are kept in the app's own external files (Pictures/<album>, Movies/<album>),
// listing an album folder's files by ending (and by a part of the name), and sorting them by age.
package com.renvoria;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaFileUtils {

    private MediaFileUtils() {
    }

    /** The folder of the album name holding its photos (type 1) or its videos (type 2). */
    public static String getFolderPath(Context context, int type, String name) {
        File base = context.getExternalFilesDir(type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (base == null) {
            base = new File(context.getFilesDir(), type == 2 ? "Movies" : "Pictures");
        }
        return new File(base, name).getAbsolutePath();
    }

    /** The files of the folder whose name ends with the ending (any case); empty if there is no such folder. */
    public static List<File> listFiles(String dir, String ending) {
        return listFilesMatching(dir, ending, "");
    }

    /** The files of the folder whose name ends with the ending (any case) and holds the part. */
    public static List<File> listFilesMatching(String dir, String ending, String part) {
        List<File> found = new ArrayList<File>();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return found;
        }
        String end = ending.toLowerCase(Locale.ROOT);
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.toLowerCase(Locale.ROOT).endsWith(end) && name.contains(part)) {
                found.add(file);
            }
        }
        return found;
    }

    /** Sorts by time of last change, the oldest first when ascending, else the newest first (ties by name). */
    public static void sortFiles(List<File> files, final boolean ascending) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                int order = a.lastModified() < b.lastModified() ? -1 : a.lastModified() > b.lastModified() ? 1
                        : a.getName().compareTo(b.getName());
                return ascending ? order : -order;
            }
        });
    }
}
