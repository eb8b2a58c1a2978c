// Replacement for azhon AppUpdate (not served by the registry): downloads the APK that the
// DownloadManager names on a worker thread, reports start, progress, end, cancel or error to the
// configured listener on the main thread (and in a notification when the configuration says so),
// then opens the install page for the downloaded APK.
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.util.ApkUtils;
import com.azhon.appupdate.util.AppConstants;
import com.azhon.appupdate.util.FileUtils;
import com.azhon.appupdate.util.Logger;
import com.azhon.appupdate.util.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadService extends Service {

    private static final String TAG = AppConstants.LOG_TAG_PREFIX + "DownloadService";

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final DownloadManager manager = DownloadManager.getInstance();
        if (manager == null || running) {
            if (manager == null) stopSelf();
            return START_NOT_STICKY;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(manager);
                } finally {
                    running = false;
                    stopSelf();
                }
            }
        }, AppConstants.THREAD_NAME).start();
        return START_NOT_STICKY;
    }

    private void download(DownloadManager manager) {
        final Context context = getApplicationContext();
        UpdateConfiguration config = manager.getConfiguration();
        final OnDownloadListener listener = config.getOnDownloadListener();
        final boolean notify = config.isShowNotification();
        final int icon = manager.getSmallIcon();
        Logger.setEnabled(config.isEnableLog());

        String path = manager.getDownloadPath();
        FileUtils.createDirectory(path);
        final File apk = FileUtils.getFile(path, manager.getApkName());
        File partial = FileUtils.getFile(path, manager.getApkName() + ".download");
        ApkUtils.deleteOldApk(context, apk.getAbsolutePath());

        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.start();
                if (notify) NotificationHelper.showNotification(context, icon, "Downloading update", "");
            }
        });
        try {
            boolean finished = fetch(manager, partial, listener, notify, context, icon);
            if (!finished) {
                partial.delete();
                Logger.info(TAG, "download cancelled");
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (notify) NotificationHelper.cancelNotification(context);
                        if (listener != null) listener.cancel();
                    }
                });
                return;
            }
            if (apk.exists()) apk.delete();
            if (!partial.renameTo(apk)) {
                throw new IOException("cannot rename " + partial + " to " + apk);
            }
            // the app's FileProvider
            final String authority = context.getPackageName() + ".provider";
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.done(apk);
                    if (notify) {
                        NotificationHelper.showInstallNotification(context, icon, "Download complete", "Tap to install", authority, apk);
                    }
                    ApkUtils.installApk(context, authority, apk);
                }
            });
        } catch (final Exception e) {
            partial.delete();
            Logger.error(TAG, "download failed: " + e);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.error(e);
                    if (notify) NotificationHelper.showRetryNotification(context, icon, "Download failed", "Tap to try again");
                }
            });
        }
    }

    /** Copies the APK into target; false when the manager was cancelled meanwhile. */
    private boolean fetch(DownloadManager manager, File target, final OnDownloadListener listener, final boolean notify,
                          final Context context, final int icon) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(manager.getApkUrl()).openConnection();
        connection.setConnectTimeout(AppConstants.TIMEOUT_MS);
        connection.setReadTimeout(AppConstants.TIMEOUT_MS);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            final int max = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int total = 0;
                int lastStep = -1;
                while ((read = in.read(buffer)) != -1) {
                    if (manager.isCancelled()) return false;
                    out.write(buffer, 0, read);
                    total += read;
                    // a callback for each percent, or for each 64 KB when the size is unknown
                    int step = max > 0 ? (int) (total * 100L / max) : total / 65536;
                    if (step != lastStep) {
                        lastStep = step;
                        final int progress = total;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.downloading(max, progress);
                                if (notify && max > 0) {
                                    NotificationHelper.showProgressNotification(context, icon, "Downloading update",
                                            (progress * 100L / max) + "%", max, progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return !manager.isCancelled();
        } finally {
            connection.disconnect();
        }
    }

    private void post(Runnable runnable) {
        main.post(runnable);
    }
}
