/*
 * Generates cache file names for video URLs. A URL whose last dot lies more than 18 characters in
 * is named by its tail from 18 characters before that dot. Other URLs are named by their MD5, plus
 * the extension when one is short enough.
 */
package com.norraren.sousoudaojia.util;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class VideoCacheFileNameGenerator implements FileNameGenerator {
    /**
     * An extension is accepted only while dotIndex + 2 + 4 exceeds the URL length, which allows at
     * most four characters after the dot. For "a/b.mp4", 3 + 6 = 9 > 7, so the extension is "mp4".
     */
    private static final int EXTENSION_PADDING = 4;

    @Override
    public String generate(String url)
    {
        String extension = extractExtension(url);
        int maxNameLen = 18;
        int index = url.lastIndexOf('.');
        // For example, a URL of length 40 whose last dot is at 30 is named by substring(12): 18
        // characters, the dot, and everything after it.
        int subName = index - maxNameLen;
        // Long URLs are named after their tail, starting 18 characters before the last dot
        if (url.length() > maxNameLen && index > maxNameLen) {
            return url.substring(subName);
        }
        String name = ProxyCacheUtils.computeMD5(url);
        // With no accepted extension, the bare hash is the name.
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String extractExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + EXTENSION_PADDING > url.length() ?
                url.substring(dotIndex + 1, url.length()) : "";
    }

}
