// Replacement for danikula AndroidVideoCache (not served by the registry). Not a local proxy:
// getProxyUrl gives the url of the cached copy of a video (a file url) when there is one; otherwise
// it gives the url itself and downloads the video into the cache in the background, so that the
// next play is from the cache. The cache keeps at most 512 MB, dropping the least recently used.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private static final long MAX_CACHE_SIZE = 512L * 1024 * 1024;
    private static final String PARTIAL_SUFFIX = ".download";

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator;
    private final ExecutorService downloader = Executors.newSingleThreadExecutor();
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    /** The cached copy's file url, or url itself while the video is not cached yet (it is then fetched). */
    public String getProxyUrl(String url) {
        File file = new File(cacheRoot, fileNameGenerator.generate(url));
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (url.startsWith("http") && downloading.add(url)) {
            downloader.execute(new Download(url, file));
        }
        return url;
    }

    private final class Download implements Runnable {
        private final String url;
        private final File file;

        Download(String url, File file) {
            this.url = url;
            this.file = file;
        }

        @Override
        public void run() {
            File partial = new File(file.getPath() + PARTIAL_SUFFIX);
            try {
                // a generated name may hold folders
                File dir = file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs()) return;
                fetch(url, partial);
                if (partial.renameTo(file)) {
                    trim();
                }
            } catch (IOException e) {
                // not cached this time: the next getProxyUrl tries again
            } finally {
                partial.delete();
                downloading.remove(url);
            }
        }
    }

    private static void fetch(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Deletes the least recently used files until the cache fits MAX_CACHE_SIZE. */
    private void trim() {
        List<File> found = new ArrayList<File>();
        collect(cacheRoot, found);
        File[] files = found.toArray(new File[0]);
        long total = 0;
        for (File file : files) total += file.length();
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= MAX_CACHE_SIZE) break;
            if (file.getName().endsWith(PARTIAL_SUFFIX)) continue;
            long length = file.length();
            if (file.delete()) total -= length;
        }
    }

    private static void collect(File dir, List<File> found) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) collect(file, found);
            else found.add(file);
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private FileNameGenerator fileNameGenerator = new FileNameGenerator() {
            @Override
            public String generate(String url) {
                return ProxyCacheUtils.computeMD5(url);
            }
        };

        public Builder(Context context) {
            File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
            this.cacheRoot = new File(base, "video-cache");
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
