// Replacement for azhon AppUpdate (not served by the registry): holds what to download (the APK's
// url and file name, the notification icon, the configuration) and starts or cancels the
// DownloadService that fetches it and opens the install page.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.service.DownloadService;
import com.azhon.appupdate.util.AppConstants;

import java.io.File;

public class DownloadManager {

    private static DownloadManager manager;

    private final Context context;
    private String apkUrl = "";
    private String apkName = "";
    private int smallIcon = -1;
    private UpdateConfiguration configuration;
    private volatile boolean cancelled;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager(context);
        }
        return manager;
    }

    /** The instance made by getInstance(Context), or null before it. */
    public static synchronized DownloadManager getInstance() {
        return manager;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = new UpdateConfiguration();
        }
        return configuration;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    /** File name of the APK; it must end in ".apk". */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public String getApkName() {
        return apkName;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    /** Directory the APK is saved in: AppConstants.downloadPath if set, else the app's cache. */
    public String getDownloadPath() {
        if (!TextUtils.isEmpty(AppConstants.downloadPath)) {
            return AppConstants.downloadPath;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return base.getAbsolutePath();
    }

    public Context getContext() {
        return context;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Starts downloading the APK in DownloadService. */
    public void download() {
        if (TextUtils.isEmpty(apkUrl)) {
            throw new IllegalArgumentException("apkUrl can not be empty");
        }
        if (TextUtils.isEmpty(apkName) || !apkName.endsWith(AppConstants.APK_SUFFIX)) {
            throw new IllegalArgumentException("apkName must end with " + AppConstants.APK_SUFFIX);
        }
        if (smallIcon == -1) {
            throw new IllegalArgumentException("smallIcon can not be empty");
        }
        cancelled = false;
        context.startService(new Intent(context, DownloadService.class));
    }

    /** Stops a running download; its listener hears cancel(). */
    public void cancel() {
        cancelled = true;
    }
}
