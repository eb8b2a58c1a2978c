/*
 * Background service that keeps the floating order list in step with incoming chat orders while
 * the app is in the foreground. A start command schedules a 300 ms timer that hides the list
 * whenever the home screen is on top, and registers a local receiver for push broadcasts. A type 3
 * push with operation 1 adds an order, operation 7 removes a cancelled one, and a "SouLiveOrder"
 * message triggers an HTTP request whose response replaces the list. Both paths keep
 * AppConstants.pushInfoList in arrival order and pushInfoList as its reverse, which is what the
 * view shows.
 */
package com.norraren.sousoudaojia.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveJoinActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.PushInfoEntity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.LogoActivity;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.request.NoParamsRequestSeven;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloatWindowService extends Service implements HttpCallback {

    /**
     * Created on the first start command and cancelled in onDestroy; further start commands reuse
     * it.
     */
    private Timer pollTimer;
    /**
     * Created in the constructor, so it posts to the service's main thread; timer ticks use it to
     * change views off the timer thread.
     */
    private Handler handler;

    private PushReceiver pushReceiver;
    /**
     * Newest-first copy of AppConstants.pushInfoList, rebuilt by replacePushList and handed to the
     * order view, whose deduplication trims it in place.
     */
    private ArrayList<PushInfoEntity> pushInfoList;
    protected AppPreferences userInfo;
    private AppPrefs userSettings;
    /**
     * Taken from the receiver's context on each broadcast; parsePushMessages uses it for its
     * foreground and top-activity checks, and requests are only sent from the receiver, after it
     * is set.
     */
    private Context context;

    public FloatWindowService() {
        pushInfoList = new ArrayList<>();
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stays true until onDestroy, so ChatServiceHelper.isServiceRunning reports true across
        // repeated start commands.
        ChatServiceHelper.serviceRunning = true;
        if (pollTimer == null) {
            pollTimer = new Timer();
            // First tick at once, then every 300 ms, on the timer's own thread.
            pollTimer.scheduleAtFixedRate(new PollTask(), 0, 300);
        }
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(1000);    //设置优先级
            intentFilter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
            LocalBroadcastHelper.getInstance(FloatWindowService.this).registerReceiver(pushReceiver, intentFilter);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Only responses to the chat-order request are handled; other codes are ignored.
        if (RequestCode.HAS_SOULIVE_MESSAGE_CODE == requestCode) {
            parsePushMessages(response);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    /**
     * Expects an object with rt and a data array; rt other than 1 or an empty array leaves the
     * lists and view untouched. A non-empty array replaces the global list wholesale rather than
     * merging, then the view is shown or updated only if the app is in front, home is not on top
     * and none of the three listed activities is on top.
     */
    private void parsePushMessages(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            int rt = jsonObject.optInt("rt");
            if (rt == 1) {
                JSONArray array = jsonObject.optJSONArray("data");
                if (array.length() > 0) {
                    AppConstants.pushInfoList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        PushInfoEntity entity = new PushInfoEntity();
                        JSONObject object = array.optJSONObject(i);
                        entity.setOrder_id(object.optString("order_id"));
                        entity.setAvatar(object.optString("avatar"));
                        entity.setNickname(object.optString("nickname"));
                        entity.setFans_id(object.optString("fans_id"));
                        entity.setTitle(object.optString("title"));
                        AppConstants.pushInfoList.add(entity);
                    }
                    //每次都把Push信息List反转，最新的接单请求显示在第一个位置
                    replacePushList(AppConstants.pushInfoList);

                    if (pushInfoList.size() > 0 && !isTopActivityHome() && isAppForeground(context)) {
                        if (!isActivityOnTop(context, LiveActivity.class.getCanonicalName())
                                && !isActivityOnTop(context, LiveJoinActivity.class.getCanonicalName())
                                && !isActivityOnTop(context, LogoActivity.class.getCanonicalName())) {
                            // When no order view is shown, hideViews first removes any merchant
                            // view so that only the order list floats.
                            if (!ChatServiceHelper.isConnectViewShown()) {
                                ChatServiceHelper.hideViews(FloatWindowService.this);
                                ChatServiceHelper.showConnectView(FloatWindowService.this, pushInfoList);
                            } else {
                                ChatServiceHelper.connectView.setPushInfoEntityList(pushInfoList);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //每次都把Push信息List反转，最新的接单请求显示在第一个位置
    private void replacePushList(ArrayList<PushInfoEntity> entities) {
        pushInfoList.clear();
        for (int i = entities.size() - 1; i >= 0; i--) {
            pushInfoList.add(entities.get(i));
        }
    }

    //从消息List中移除对应的用户订单消息
    private void removeOrder(String order_id) {
        for (int i = 0; i < pushInfoList.size(); i++) {
            if (TextUtils.equals(order_id, pushInfoList.get(i).getOrder_id())) {
                pushInfoList.remove(i--);
            }
        }

        for (int i = 0; i < AppConstants.pushInfoList.size(); i++) {
            if (TextUtils.equals(order_id, AppConstants.pushInfoList.get(i).getOrder_id())) {
                AppConstants.pushInfoList.remove(i--);
            }
        }
    }

    /**
     * The result arrives later through onRequestSuccess or onRequestFailed with
     * HAS_SOULIVE_MESSAGE_CODE.
     */
    private void requestChatOrder(Context context) {
        new NoParamsRequestSeven("https://www.service.example/Souchat/ChatOrder/user_has_chat_order", FloatWindowService.this, RequestCode.HAS_SOULIVE_MESSAGE_CODE, context).execute();
    }

    @Override
    public void onDestroy() {
        // Undoes what onStartCommand set up: the running flag, the poll timer and the push
        // receiver.
        super.onDestroy();
        ChatServiceHelper.serviceRunning = false;
        pollTimer.cancel();
        pollTimer = null;

        LocalBroadcastHelper.getInstance(this).unregisterReceiver(pushReceiver);
    }

    /**
     * Compares the package of the top activity in the most recent task with every package that
     * answers the HOME intent; missing task info counts as not home.
     */
    private boolean isTopActivityHome() {
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty() || runningTaskInfos.get(0).topActivity == null) {
            return false;
        }
        List<String> homePackageList = getHomePackages();
        return homePackageList.contains(runningTaskInfos.get(0).topActivity.getPackageName());
    }

    /**
     * Queried afresh on each call, so it runs on every 300 ms poll tick.
     */
    private List<String> getHomePackages() {
        List<String> packages = new ArrayList<>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            packages.add(resolveInfo.activityInfo.packageName);
        }
        return packages;
    }

    /**
     * Compares the full class name of the top activity in the most recent task with the given
     * name; a null context or empty name yields false.
     */
    public static boolean isActivityOnTop(Context context, String activityName) {
        if (context != null && !TextUtils.isEmpty(activityName)) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
            if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
                ComponentName componentName = runningTaskInfos.get(0).topActivity;
                return activityName.equals(componentName.getClassName());
            }
            return false;
        }
        return false;
    }

    /**
     * True only when a process named exactly as the package has foreground importance; a process
     * whose name carries a suffix does not match.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        String pkgName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(pkgName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only hides the order view, never shows it; showing is driven by broadcasts and responses.
     */
    class PollTask extends TimerTask {
        @Override
        public void run() {
            if (isTopActivityHome()) {
                // The check runs on the timer thread, but the window change is posted to the
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ChatServiceHelper.isConnectViewShown()) {
                            ChatServiceHelper.hideViews(FloatWindowService.this);
                        }
                    }
                });
            }
        }
    }

    private class PushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Saved for parsePushMessages, which runs after the request this receiver may send.
            FloatWindowService.this.context = context;
            // Any exception inside, such as a push without a push_data object, is swallowed by the
            // outer catch, so a bad broadcast ends with no change.
            try {
                if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String title = intent.getStringExtra("title");
                    PushInfoEntity pushInfoEntity = new PushInfoEntity();
                    pushInfoEntity.setTitle(title);
                    String extras = intent.getStringExtra("extras");
                    if (!TextUtils.isEmpty(extras)) {
                        try {
                            JSONObject jsonObject = new JSONObject(extras);
                            JSONObject push_data = jsonObject.optJSONObject("push_data");
                            String type = push_data.optString("type"); //PUSH类型：3为直播相关
                            String operate_type = push_data.optString("operate_type");//op为7代表'用户取消'，op为1代表'新订单信息'
                            // Pushes that arrive while the app is in the background or home is on
                            // top are dropped, not queued.
                            if (!isTopActivityHome() && isAppForeground(FloatWindowService.this.context)) { //当前APP位于前台
                                if (!TextUtils.isEmpty(type) && TextUtils.equals(type, "3")) {
                                    if (TextUtils.equals("1", operate_type)) {
                                        pushInfoEntity.setAvatar(push_data.optString("avatar"));
                                        pushInfoEntity.setOrder_id(push_data.optString("order_id"));
                                        pushInfoEntity.setNickname(push_data.optString("nickname"));
                                        pushInfoEntity.setFans_id(push_data.optString("fans_id"));
                                        if (!isActivityOnTop(context, LiveActivity.class.getCanonicalName())
                                                && !isActivityOnTop(context, LiveJoinActivity.class.getCanonicalName())
                                                && !isActivityOnTop(FloatWindowService.this.context, LogoActivity.class.getCanonicalName())) {
                                            // Appended even if an entry with the same order id
                                            // exists; repeats stay in the global list and only the
                                            // view's copy drops them.
                                            AppConstants.pushInfoList.add(pushInfoEntity);
                                            //每次都把Push信息List反转，最新的接单请求显示在第一个位置
                                            replacePushList(AppConstants.pushInfoList);
                                            if (!ChatServiceHelper.isConnectViewShown()) {
                                                ChatServiceHelper.hideViews(FloatWindowService.this);
                                                ChatServiceHelper.showConnectView(FloatWindowService.this, pushInfoList);
                                            } else {
                                                ChatServiceHelper.connectView.setPushInfoEntityList(pushInfoList);
                                            }
                                        }
                                    } else if (TextUtils.equals("7", operate_type)
                                            && TextUtils.equals("0", push_data.optString("is_self"))) {
                                        String order_id = push_data.optString("order_id");
                                        if (ChatServiceHelper.isConnectViewShown()) {
                                            // With one order left the view is hidden and the
                                            // global list emptied instead of removing the entry.
                                            if (AppConstants.pushInfoList.size() == 1) {
                                                ChatServiceHelper.hideViews(FloatWindowService.this);
                                                AppConstants.pushInfoList.clear();
                                            } else {
                                                // Example: global [A, B], cancelling A leaves global
                                                // [B] and view list [B], which the view then shows.
                                                removeOrder(order_id);
                                                ChatServiceHelper.connectView.setPushInfoEntityList(pushInfoList);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Checked on its own, after the extras branch, so one broadcast can both
                    // change the list and trigger a request.
                    String message = intent.getStringExtra("message");
                    if (TextUtils.equals(message, "SouLiveOrder")) {
                        userInfo = AppPreferences.getInstance(context);
                        userSettings = AppPrefs.getInstance(context);
                        // A request goes out only for a logged-in user whose SouChat setting is
                        // "1".
                        if (userSettings.isLogin()) {
                            if (!TextUtils.isEmpty(userInfo.getIsOpenSouChat()) && TextUtils.equals(userInfo.getIsOpenSouChat(), "1")) {
                                // While the order view is shown, new orders reach it only through
                                // the push branch above.
                                if(!ChatServiceHelper.isConnectViewShown()) {
                                    requestChatOrder(context);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
