// Replacement for azhon AppUpdate (not served by the registry): the options of an APK download:
// logging, the progress notification (its id and channel) and the listener.
package com.azhon.appupdate.config;

import android.app.NotificationChannel;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {

    private static final int DEFAULT_NOTIFY_ID = 1011;

    private boolean enableLog = true;
    private boolean showNotification = true;
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    /** Whether the download shows its progress, and its end, in a notification. */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }

    public int getNotifyId() {
        return DEFAULT_NOTIFY_ID;
    }

    /** The channel of the notifications; null: the default one. */
    public NotificationChannel getNotificationChannel() {
        return null;
    }
}
