package com.norraren.sousoudaojia.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.BuildConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * App and device facts (version, device id, screen), list helpers, and views drawn to bitmaps
 * for map markers.
 */
public class AppInfoUtil {

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /** The version this build was made as. */
    public static String getVersionName() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /** A stable id made from the device's build fields. */
    public static String getDeviceId() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }

    /** The Android id of this device and user. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceInfo(Context context) {
        return Build.MODEL;
    }

    /** Model, system version and app version, joined by "|". */
    public static String getAppInfo() {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + BuildConfig.VERSION_NAME;
    }

    public static String getAppInfo(Context context) {
        return Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + getVersionName(context);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /** Distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * 6378137.0;
    }

    // Views drawn to bitmaps: the view is measured and laid out at its wrapped size first.

    public static Bitmap getViewBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap convertViewToBitmap(View view) {
        return getViewBitmap(view);
    }

    public static Bitmap toBitmap(View view) {
        return getViewBitmap(view);
    }

    // Lists: copies, and copies without repeated entries (first occurrence kept, order kept).

    public static <T> ArrayList<T> copyOf(List<T> list) {
        return new ArrayList<>(list);
    }

    public static <T> ArrayList<T> cloneList(List<T> list) {
        return new ArrayList<>(list);
    }

    public static <T> ArrayList<T> removeDuplicateNames(List<T> list) {
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    public static <T> ArrayList<T> removeDuplicateDriver(List<T> list) {
        return removeDuplicateNames(list);
    }

    public static <T> ArrayList<T> removeDuplicateDrivers(List<T> list) {
        return removeDuplicateNames(list);
    }

    public static <T> ArrayList<T> removeDuplicateMarker(List<T> list) {
        return removeDuplicateNames(list);
    }

    public static <T> ArrayList<T> removeDuplicateMarkers(List<T> list) {
        return removeDuplicateNames(list);
    }

    /**
     * Puts the map's call button in its waiting state: the ring turns while the side images, the
     * car and the label are hidden.
     */
    public static void startLoadingAnimation(Context context, ImageView leftImage, ImageView rightImage, ImageView carImage,
                                             TextView label, ImageView rotateImage) {
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        carImage.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        rotateImage.setVisibility(View.VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotateImage.startAnimation(rotate);
    }

    /**
     * Ends the waiting state and shows the call button with the given text. State "1" (merchants
     * nearby) shows the car; any other state leaves it hidden.
     */
    public static void showFastenState(String text, String state, ImageView rotateImage, RelativeLayout buttonLayout,
                                       ImageView rightImage, ImageView leftImage, ImageView carImage, TextView label, Context context) {
        rotateImage.clearAnimation();
        rotateImage.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        carImage.setVisibility("1".equals(state) ? View.VISIBLE : View.GONE);
        label.setVisibility(View.VISIBLE);
        label.setText(text);
    }

    /** Shows the map's second-level service row. */
    public static void showSecondTitle(Activity activity, RelativeLayout titleLayout) {
        titleLayout.setVisibility(View.VISIBLE);
    }

    /** Hides the map's second-level service row. */
    public static void hideSecondTitle(Activity activity, RelativeLayout titleLayout) {
        titleLayout.setVisibility(View.GONE);
    }

    /** Shows the map's third-level service row. */
    public static void showThirdTitle(Activity activity, RelativeLayout titleLayout) {
        titleLayout.setVisibility(View.VISIBLE);
    }

    /** Hides the map's third-level service row. */
    public static void hideThirdTitle(Activity activity, RelativeLayout titleLayout) {
        titleLayout.setVisibility(View.GONE);
    }
}
