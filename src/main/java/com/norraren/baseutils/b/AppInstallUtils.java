/*
 * Answers whether a package is installed, in two ways, and launches activities from web-style
 * intent: URIs. isAppInstalled asks the PackageManager for one package and treats
 * NameNotFoundException as absent, while isPackageInstalled scans the full installed list. The
 * four open methods share one body: each parses the URI through parseWebIntent, stores the result
 * in the static lastIntent and starts it, printing and swallowing parse errors and no-activity
 * errors.
 */
package com.norraren.baseutils.b;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;


import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class AppInstallUtils {

    /**
     * 应用是否安装？
     *
     * @param context
     * @param packageName 应用包名
     * @return
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            //抛出找不到的异常，说明该程序已经被卸载
            installed = false;
        }
        return installed;
    }

    /**
     * 应用是否安装？
     *
     * @param context
     * @param packageName 应用包名
     * @return
     */
    // 是否安装了某个应用
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for no extra package details; only the package names are collected, and the
        // final match is an exact, case-sensitive string comparison.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }




    /**
     * Holds the intent most recently parsed by any open method. It is assigned before
     * startActivity, so it keeps the intent even when no activity handles it, and it keeps the
     * previous value when parsing throws.
     */
    static Intent lastIntent;


    /**
     * h5 转app 解析intent:协议
     * @param context
     * @param url
     */
    public static void openIntentUri(Context context, String url) {
        try {
            lastIntent = parseWebIntent(url);
            context.startActivity(lastIntent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
           e.printStackTrace();
        }

    }

    public static void openIntentUriAlt(Context context, String url) {
        try {
            lastIntent = parseWebIntent(url);
            context.startActivity(lastIntent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
           e.printStackTrace();
        }
    }


    public static void openIntentUriSecond(Context context, String url) {
        try {
            lastIntent = parseWebIntent(url);
            context.startActivity(lastIntent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
           e.printStackTrace();
        }
    }


    public static void openIntentUriThird(Context context, String url) {
        try {
            lastIntent = parseWebIntent(url);
            context.startActivity(lastIntent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
           e.printStackTrace();
        }
    }

    /**
     * Turns an intent: URI into an Intent that only activities accepting the BROWSABLE category
     * can receive. The component and selector named in the URI are cleared, so resolution goes
     * through intent filters. The four URI-grant flags are masked off, so no read, write,
     * persistable or prefix grants travel with the intent.
     */
    private static Intent parseWebIntent(String url) throws URISyntaxException {
        Intent intent = Intent.getIntent(url);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }



}
