/*
 * Helpers for APK packages. They read the running app's version code and version name from the
 * PackageManager and read the version code stored inside an APK file on disk. They also delete a
 * cached APK whose version is lower than the installed one, and launch the system installer for an
 * APK file. deleteOldApk combines the two version readers. installApk builds the same view intent
 * that NotificationHelper.showInstallNotification wraps in a PendingIntent.
 */
package com.azhon.appupdate.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;


import java.io.File;

public final class ApkUtils {

    /**
     * Starts the package installer for apkFile. NEW_TASK is needed because context need not be an
     * Activity. On API 24+, authority must name a FileProvider whose configured paths cover
     * apkFile, or getUriForFile throws IllegalArgumentException.
     */
    public static void installApk(Context context, String authority, File apkFile) {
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
        context.startActivity(intent);
    }

    /**
     * Falls back to 1 when the lookup throws, so a caller cannot tell a failed lookup from a real
     * version 1.
     */
    public static int getVersionCode(Context context) {
        int code = 1;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 删除旧版本的apk
     *
     * @param context 上下文
     * @param path    路径
     * @return true 已删除
     */
    public static boolean deleteOldApk(Context context, String path) {
        // Example: installed version 5 and cached APK of version 4 gives 5 > 4, so the file is
        // deleted and the result of delete is returned; a cached APK of version 5 or higher is
        // kept and false is returned.
        int versionCode = ApkUtils.getVersionCode(context);
        // Any exception, including one raised while reading an archive that cannot be parsed, is
        // caught here and yields false.
        try {
            File oldFile = new File(path);
            //判断本地是否有缓存
            if (oldFile.exists()) {
                //缓存的apk版本号低于当前版本则删除
                if (versionCode > ApkUtils.getApkVersionCode(context, path)) {
                    return oldFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * APK文件的版本号
     *
     * @param context 上下文
     * @param apkPath apk文件的路径
     * @return 版本号
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        // Parses the archive at apkPath without installing it; for a file that cannot be parsed
        // this expression throws, and deleteOldApk's catch turns that into false.
        return context.getPackageManager().getPackageArchiveInfo(
                apkPath, PackageManager.GET_ACTIVITIES).versionCode;
    }

    /**
     * Returns the literal 1.0.0 when the lookup throws, so that string also stands for a failed
     * lookup.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }
}
