/*
 * Waits for a local broadcast carrying the message "SouLiveOrder", asks the server for pending
 * chat orders and, if one arrives, opens NewSouLiveGetVideo with that order's details. Control
 * runs from onStartCommand (registering the receiver) to onReceive, then to requestLiveOrders,
 * onRequestSuccess and handleLiveOrders. Each step is gated: the request needs login, the chat
 * flag "1" and no incoming-video screen on top, and the launch needs the launcher off top, the app
 * process in the foreground and none of three screens on top. The receiver stores appContext, and
 * the response handler reads it.
 */
package com.norraren.sousoudaojia.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveGetVideo;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LogoActivity;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.request.NoParamsRequestSeven;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionSouLiveOrderService extends Service implements HttpCallback {
    /**
     * 设置
     */
    private AppPrefs liveSettings;
    /**
     * 是否开启了搜聊
     */
    protected AppPreferences userInfo;
    /**
     * Stays null until the first start command, so it also marks whether registration has
     * happened.
     */
    private OrderMessageReceiver orderReceiver;
    /**
     * Set by the receiver before any request is sent, which is why handleLiveOrders can use it.
     */
    private Context appContext;
    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command; the receiver is created and registered only once.
        if (orderReceiver == null) {
            orderReceiver = new OrderMessageReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            intentFilter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
            LocalBroadcastHelper.getInstance(this).registerReceiver(orderReceiver, intentFilter);
        }
        // The start mode comes from the Service default.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Detaches the clipboard listener, then reattaches it 2000 ms later on a Handler bound to the
     * calling thread's looper.
     */
    private void pauseClipboardListener() {
        clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
            }
        }, 2000L);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onStartCommand.
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(orderReceiver);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only order-check responses are acted on; other request codes are ignored.
        if (RequestCode.HAS_SOULIVE_MESSAGE_CODE == requestCode) {
            handleLiveOrders(result);
        }
    }

    /**
     * 获取消息
     */
    private class OrderMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            appContext = context;
            if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())
                    && TextUtils.equals(intent.getStringExtra("message"), "SouLiveOrder")) {
                userInfo = AppPreferences.getInstance(context);
                liveSettings = AppPrefs.getInstance(context);
                if (liveSettings.isLogin()) {
                    if (!TextUtils.isEmpty(userInfo.getIsOpenSouChat()) &&
                            TextUtils.equals(userInfo.getIsOpenSouChat(), "1")) {
                        // Skips the request while the incoming-video screen is already showing.
                        if (!isActivityOnTop(context, NewSouLiveGetVideo.class.getCanonicalName())) {
                            requestLiveOrders();
                        }
                    }
                }
            }
        }
    }


    /**
     * 请求订单
     */
    private void requestLiveOrders() {
        new NoParamsRequestSeven("https://www.app.example/Souchat/ChatOrder/user_has_chat_order", this,
                RequestCode.HAS_SOULIVE_MESSAGE_CODE, this).execute();
    }


    private void handleLiveOrders(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray dataArray = object.optJSONArray("data");
            // A missing or empty "data" array launches nothing.
            if (dataArray != null && dataArray.length() > 0) {
                String mOrderId = null, mNickname = null, mAvatar = null, mFansId = null,
                        mShowMshg = null, mTencentAccount = null;
                boolean mPeerIsopen = false;
                // Each pass overwrites the same variables, so the intent carries the values of the
                // last element.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.optJSONObject(i);
                    mOrderId = dataObject.optString("order_id");
                    mAvatar = dataObject.optString("avatar");
                    mNickname = dataObject.optString("nickname");
                    mFansId = dataObject.optString("fans_id");
                    mShowMshg = dataObject.optString("show_msg");
                    mTencentAccount = dataObject.optString("tencent_account");
                    // optBoolean yields false when the key is absent.
                    mPeerIsopen = dataObject.optBoolean("is_open_chat");//状态
                }
                // All three checks must pass: the launcher is not on top, the app process is
                // foreground, and no live, join or logo screen is on top.
                if (!isHomeAppOnTop()) {
                    if (isAppInForeground(appContext)) {
                        if (!isActivityOnTop(appContext, LiveActivity.class.getCanonicalName())
                                && !isActivityOnTop(appContext, LiveJoinActivity.class.getCanonicalName())
                                && !isActivityOnTop(appContext, LogoActivity.class.getCanonicalName())) {
                            Intent intent = new Intent(appContext, NewSouLiveGetVideo.class);
                            intent.putExtra("order_id", mOrderId);
                            intent.putExtra("nickname", mNickname);
                            intent.putExtra("avatar", mAvatar);
                            intent.putExtra("fans_id", mFansId);
                            intent.putExtra("show_msg", mShowMshg);
                            intent.putExtra("tencent_account", mTencentAccount);
                            intent.putExtra("peerIsopen", mPeerIsopen);
                            // Started from the activity held in
                            // BaseNewSuperActivity.context rather than from appContext.
                            BaseNewSuperActivity.context.startActivity(intent);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断当前界面是否是桌面
     */
    private boolean isHomeAppOnTop() {
        ActivityManager activityManager = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        if (taskInfos == null || taskInfos.isEmpty()) {
            return false;
        }
        List<String> home = getHomeLauncherPackages();
        // True when the package of the top task's activity belongs to any app that handles the
        // home intent.
        return home.contains(taskInfos.get(0).topActivity.getPackageName());
    }

    /**
     * 获得属于桌面的应用的应用包名称
     * 返回包含所有包名的字符串列表
     */
    private List<String> getHomeLauncherPackages() {
        List<String> names = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        // MAIN plus HOME resolves the launcher apps; MATCH_DEFAULT_ONLY limits this to activities
        // that accept default-category intents.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo activeInfo : resolveInfo) {
            names.add(activeInfo.activityInfo.packageName);
        }
        return names;
    }

    /****
     * 判断 栈顶activity 是不是指定的activity
     * @param context
     * @param activityName 类名全称
     *
     **/
    public static boolean isActivityOnTop(Context context, String activityName) {
        if (context == null || TextUtils.isEmpty(activityName)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        if (taskInfos != null && taskInfos.size() > 0) {
            // Compares against the full class name; callers pass getCanonicalName(), which matches
            // getClassName() for top-level classes.
            if (activityName.equals(taskInfos.get(0).topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List processes = activityManager.getRunningAppProcesses();
        // A null process list counts as not foreground.
        if (processes == null) {
            return false;
        } else {
            for (Iterator iterator = processes.iterator(); iterator.hasNext(); ) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                //                判断包名是否一致
                if (processInfo.processName.equals(context.getPackageName()) && processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Failed requests are dropped with no retry, so the next broadcast is the next chance to fetch
     * orders.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }
}
