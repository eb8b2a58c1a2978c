/*
 * Manages one download notification that moves through stages: a plain status message, a progress
 * bar, a tap-to-install entry and a tap-to-retry entry. All of them are posted under the same
 * notify id, so each replaces the previous one. The id and an optional custom channel come from
 * the current DownloadManager's UpdateConfiguration, or from a fresh default configuration when no
 * manager exists. buildNotification supplies the shared base (ongoing, not auto-cancelled), and
 * each show method adjusts it. On API 26+ a channel must exist before posting; showNotification
 * and showRetryNotification register it.
 */
package com.azhon.appupdate.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.azhon.appupdate.service.DownloadService;

import java.io.File;

/**
 * 通知栏辅助类
 */
public final class NotificationHelper {

    /**
     * Below API 26 NotificationCompat ignores the channel id, so an empty string is passed there;
     * getChannelId itself may only run on API 26+.
     */
    private static NotificationCompat.Builder buildNotification(Context context, int smallIcon, String contentTitle, String contentText) {
        String channelId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getChannelId() : "";

        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(contentTitle)
                .setWhen(System.currentTimeMillis())
                .setContentText(contentText)
                .setAutoCancel(false)
                .setOngoing(true);
    }

    public static void showNotification(Context context, int smallIcon, String contentTitle, String contentText) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(mNotifyMgr);
        }

        // DEFAULT_SOUND makes this status notification audible, while progress updates are posted
        // silently.
        NotificationCompat.Builder builder = buildNotification(context, smallIcon, contentTitle, contentText)
                .setDefaults(Notification.DEFAULT_SOUND);

        mNotifyMgr.notify(getConfig().getNotifyId(), builder.build());
    }

    public static void showProgressNotification(Context context, int smallIcon, String contentTitle, String contentText, int max, int progress) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A max of -1 makes the bar indeterminate and progress is then ignored; for example max
        // 100 with progress 40 shows a bar 40 percent full.
        NotificationCompat.Builder builder = buildNotification(context, smallIcon, contentTitle, contentText)
                .setProgress(max, progress, max == -1);

        mNotifyMgr.notify(getConfig().getNotifyId(), builder.build());
    }

    public static void showInstallNotification(Context context, int smallIcon, String contentTitle, String contentText, String authority, File apkFile) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mNotifyMgr.cancel(getConfig().getNotifyId());

        // Builds the same installer intent as ApkUtils.installApk, but it is only fired when the
        // user taps the notification.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri data;
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkFile);
        }

        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with request code 0 and the same
        // intent, so a tap opens the apkFile passed in this call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification = buildNotification(context, smallIcon, contentTitle, contentText)
                .setContentIntent(pendingIntent)
                .build();
        // The flag is set on the built Notification, overriding the builder's
        // setAutoCancel(false), so the entry clears once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        mNotifyMgr.notify(getConfig().getNotifyId(), notification);
    }

    public static void showRetryNotification(Context context, int smallIcon, String contentTitle, String contentText) {
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(mNotifyMgr);
        }

        // A tap starts DownloadService again. FLAG_UPDATE_CURRENT keeps an existing matching
        // PendingIntent and only replaces its extras, which this intent does not have.
        Intent downloadIntent = new Intent(context, DownloadService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Overrides the base settings so that this entry can be swiped away and clears itself when
        // tapped.
        NotificationCompat.Builder builder = buildNotification(context, smallIcon, contentTitle, contentText)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND);

        mNotifyMgr.notify(getConfig().getNotifyId(), builder.build());
    }

    public static void cancelNotification(Context c) {
        NotificationManager mNotifyMgr = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.cancel(getConfig().getNotifyId());
    }

    /**
     * Reflects the user's app-wide notification setting, not whether a particular channel is
     * blocked.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 创建通知渠道
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannel(NotificationManager notifyMgr) {
        // A channel supplied in the configuration is registered as it is; otherwise a
        // low-importance default is built from AppConstants. Registering an id that already exists
        // does not reset importance the user has changed.
        NotificationChannel channel = getConfig().getNotificationChannel();

        if (channel == null) {
            channel = new NotificationChannel(AppConstants.CHANNEL_ID,
                    AppConstants.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setShowBadge(true);
        }

        notifyMgr.createNotificationChannel(channel);
    }

    /**
     * 获取通知渠道的id
     *
     * @return id
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static String getChannelId() {
        // Uses the configured channel's id when it is non-empty, and otherwise
        // AppConstants.CHANNEL_ID, which is the id createChannel gives its default channel.
        NotificationChannel customChannel = getConfig().getNotificationChannel();
        if (customChannel == null) {
            return AppConstants.CHANNEL_ID;
        }

        String customChannelId = customChannel.getId();
        if (TextUtils.isEmpty(customChannelId)) {
            return AppConstants.CHANNEL_ID;
        }

        return customChannelId;
    }

    @NonNull
    private static UpdateConfiguration getConfig() {
        // With no DownloadManager instance a new default UpdateConfiguration is built on every
        // call, so the notify id and channel come from its defaults.
        if (DownloadManager.getInstance() == null) {
            return new UpdateConfiguration();
        }

        return DownloadManager.getInstance().getConfiguration();
    }
}
