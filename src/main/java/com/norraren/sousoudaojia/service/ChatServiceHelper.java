/*
 * Keeps at most one floating order-list view and one merchant chat view on screen as overlay
 * windows, holding them in static fields so any caller can check, update or remove them. Each show
 * method builds its view and adds it through a cached WindowManager only when its field is null.
 * hideViews detaches each shown view, starts its slide-out animation and clears the field, which
 * is what isConnectViewShown and isMerchantViewShown report. The service-control methods start and
 * stop FloatWindowService and read the serviceRunning flag that service sets.
 */
package com.norraren.sousoudaojia.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 处理显示的view的类
 */
public class ChatServiceHelper {

    /**
     * Fetched from the first Context passed in and reused for every later add and remove call.
     */
    private static WindowManager windowManager;
    /**
     * Layout params for the order-list window, built on the first showConnectView call and kept,
     * so later windows reuse the size and offset computed then.
     */
    private static WindowManager.LayoutParams layoutParams;
    /**
     * Non-null exactly while the order-list window is attached; FloatWindowService also uses it
     * directly to push new lists into the live view.
     */
    public static ConnectVideoView connectView;
    public static MerchantChatView merchantView;

    /**
     * Does nothing if the view already exists; callers change what a shown view lists through
     * connectView.setPushInfoEntityList instead.
     */
    public static void showConnectView(Context context, ArrayList<PushInfoEntity> pushInfoEntityList) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        if (connectView == null) {
            connectView = new ConnectVideoView(context, pushInfoEntityList);
            if (layoutParams == null) {
                layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
                layoutParams.format = PixelFormat.TRANSPARENT;
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                // viewWidth is a static that the ConnectVideoView constructor sets from its
                // inflated layout, so it is only meaningful after the view above has been created.
                layoutParams.width = ConnectVideoView.viewWidth;
                layoutParams.height = ScreenUtil.dpToPx(context, 100F);
                layoutParams.x = screenWidth;
                layoutParams.y = 0;
            }
            windowManager.addView(connectView, layoutParams);
        }
    }

    /**
     * Unlike showConnectView, builds fresh layout params on each call rather than caching them.
     */
    public static void showMerchantView(Context context, HashMap<String, String> map) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        if (merchantView == null) {
            merchantView = new MerchantChatView(context, map);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            if (merchantView != null) {
                layoutParams.format = PixelFormat.TRANSPARENT;
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                //不能抢占焦点
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        //窗口外的触摸交给后面的窗口
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                layoutParams.width = MerchantChatView.viewWidth;
                layoutParams.height = ScreenUtil.dpToPx(context, 100F);
                layoutParams.x = screenWidth;
                layoutParams.y = 0;
            }
            windowManager.addView(merchantView, layoutParams);
        }
    }

    /**
     * Safe to call when neither view is shown; afterwards both is...Shown checks return false and
     * the next show call builds a new view.
     */
    public static void hideViews(Context context) {
        if (connectView != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(connectView);
            connectView.slideOut();
            connectView = null;
        }
        if (merchantView != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(merchantView);
            merchantView.slideOut();
            merchantView = null;
        }
    }

    public static boolean isConnectViewShown() {
        return connectView != null;
    }

    public static boolean isMerchantViewShown() {
        return merchantView != null;
    }

    /** Set by FloatWindowService while it runs (between a start command and its destruction). */
    static boolean serviceRunning;

    /** Starts FloatWindowService, which polls and shows the incoming chat orders. */
    public static void start(Context context) {
        context.startService(new Intent(context, FloatWindowService.class));
    }

    /**
     * Stopping the service runs its onDestroy, which clears serviceRunning, cancels its timer and
     * unregisters its receiver.
     */
    public static void stopService(Context context) {
        context.stopService(new Intent(context, FloatWindowService.class));
    }

    /**
     * Alias for stopService.
     */
    public static void stop(Context context) {
        stopService(context);
    }

    public static boolean isServiceRunning() {
        return serviceRunning;
    }

    /**
     * Alias for isServiceRunning.
     */
    public static boolean isRunning() {
        return isServiceRunning();
    }

    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
