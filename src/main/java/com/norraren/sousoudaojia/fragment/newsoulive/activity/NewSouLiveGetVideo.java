/*
 * Screen for an incoming video-chat order: it shows the caller's avatar, nickname and message from
 * the intent extras and offers decline and accept buttons. initData opens a C2C TIMConversation
 * for the caller's IM account and starts MyReceiver's playback. It also registers a local receiver
 * that closes the screen when a push for this order arrives. Decline sends a cancel-order request;
 * on success it either sends a rejection message through the conversation or just finishes. Accept
 * ensures an IM login, fetching a signature if nobody is logged in, then sends the connect-order
 * request. That response fills MySelfInfo and CurLiveInfo, starts LiveJoinActivity and the chat
 * service, and finishes.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CancelOrderRequest2;
import com.norraren.sousoudaojia.request.ChatOrderRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.CustomMessage;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.jpushutils.MyReceiver;
import com.norraren.sousoudaojia.jpushutils.LocalBroadcastHelper;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.service.ChatServiceHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.SiriWaveView;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSouLiveGetVideo extends BaseNewSuperActivity implements ImCallback {
    /**
     * Static reference to the current instance, set whenever the layout is requested and cleared
     * when that instance is destroyed.
     */
    public static Activity activity = null;
    private CircleImageView headPortrait;
    private TextView nameText, contentText;
    private ImageView noButton, yesButton;
    private SiriWaveView siriWaveView;// 声浪

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built by initViews and read by initData's displayImage, so it must exist before initData
     * runs.
     */
    private DisplayImageOptions displayOptions;

    private String orderId, nickname, avatar, fansId, showMessage;//order_id订单ID, nickname昵称, avatar头像, fans_id粉丝ID,show_msg 显示给用户看的话
    private ArrayList<String> talkComplaints;//举报参数列表
    /**
     * Created in initData from tencentAccount; sendTimMessage sends the rejection message through
     * it.
     */
    private TIMConversation conversation;
    private MessageReceiver messageReceiver;// 接收极光推送的广播

    private ImLoginHelper tencentLoginHelper;
    /**
     * Read from the "peerIsopen" extra. On a successful cancel it picks between sending a
     * rejection message and just finishing, and it is passed on to LiveJoinActivity.
     */
    private boolean peerIsOpen = false;
    private String tencentAccount = "";// 腾讯im账号


    @Override
    protected int getLayoutId() {
        activity = this;
        return R.layout.activity_newsoulive_get_video;
    }

    @Override
    protected void initViews() {
        // The returned options are ignored here; the call matters because it sets the
        // displayOptions field.
        buildDisplayOptions();
        headPortrait = (CircleImageView) findView(R.id.new_soulive_getvide_headportrait);
        nameText = (TextView) findView(R.id.new_soulive_getvide_name);
        contentText = (TextView) findView(R.id.new_soulive_getvide_content);
        noButton = (ImageView) findView(R.id.new_soulive_getvide_no);
        yesButton = (ImageView) findView(R.id.new_soulive_getvide_yes);
        siriWaveView = (SiriWaveView) findView(R.id.new_soulive_getvide_anim);
    }

    private DisplayImageOptions buildDisplayOptions() {
        // A failed load or empty URI shows the default header drawable. Images are cached in
        // memory and on disk, decoded as RGB_565 (2 bytes per pixel) and turned according to their
        // EXIF data.
        displayOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.new_soulive_getvide_default_header).showImageForEmptyUri(
                R.drawable.new_soulive_getvide_default_header).cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(
                Bitmap.Config.RGB_565).considerExifParams(true).build();
        return displayOptions;

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        nickname = intent.getStringExtra("nickname");
        avatar = intent.getStringExtra("avatar");
        fansId = intent.getStringExtra("fans_id");
        showMessage = intent.getStringExtra("show_msg");
        tencentAccount = intent.getStringExtra("tencent_account");
        // A missing extra gives false, so a cancel then finishes without messaging the peer.
        peerIsOpen = intent.getBooleanExtra("peerIsopen", false);
        imageLoader.displayImage(avatar, headPortrait, displayOptions);
        nameText.setText(nickname);
        contentText.setText(showMessage);

        conversation = TIMManager.getInstance().getConversation(
                TIMConversationType.C2C,
                tencentAccount);

        // Starts the playback that releaseMediaPlayer stops on decline, on accept, on the closing
        // push and in onDestroy.
        MyReceiver.playNewSoulive();

        //<editor-fold desc="注册消息广播接收者">
        registerMessageReceiver();
        //</editor-fold>


    }

    /**
     * The receiver goes through LocalBroadcastHelper and matches only the message-received action;
     * onDestroy unregisters it through unregisterMessageReceiver.
     */
    public void registerMessageReceiver() {
        //<editor-fold desc="注册消息广播接收者">
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastHelper.getInstance(this).registerReceiver(messageReceiver, filter);
        //</editor-fold>
    }

    public void unregisterMessageReceiver() {
        //<editor-fold desc="注销消息广播接收者">
        if (messageReceiver != null) {
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(messageReceiver);
        }
        //</editor-fold>
    }

    /**
     * 程序是否在前台运行
     *
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        // True only when a running process has exactly this package name and reports
        // IMPORTANCE_FOREGROUND; a null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断栈顶的Activity是否属于桌面（launcher）应用
     *
     * @return
     */
    private boolean isLauncherOnTop() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Asks for one task, the front one, and compares the package of its top activity with
        // every package that can act as the home screen.
        List<ActivityManager.RunningTaskInfo> forgroundActivities = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo currentActivity; //最在前台的Activity
        currentActivity = forgroundActivities.get(0);
        if (getHomeLauncherPackages().contains(currentActivity.topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取正常进桌面的包名
     */
    private List<String> getHomeLauncherPackages() {
        // Collects the package of each activity that resolves ACTION_MAIN with CATEGORY_HOME under
        // MATCH_DEFAULT_ONLY, so several launchers can be listed at once.
        List<String> pacnames = new ArrayList<>();
        PackageManager pms = getPackageManager();
        // 主要目的是过去Home应用的的Packagename
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // 获取到home的有关信息
        List<ResolveInfo> infos = pms.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            pacnames.add(info.activityInfo.packageName);
        }
        return pacnames;
    }

    /**
     * 接收极光推送的广播
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.norraren.sousoudaojia.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                // The push payload is a JSON string in the "extras" extra; an empty or missing
                // string is ignored.
                String jsonData = intent.getStringExtra("extras");
                if (!TextUtils.isEmpty(jsonData)) {
                    try {
                        // A payload without push_data throws JSONException, which is caught below.
                        JSONObject jpushData = new JSONObject(jsonData).getJSONObject("push_data");
                        String jsonType = jpushData.optString("type");//推送类型
                        String operate_type = jpushData.optString("operate_type");
                        // The push is acted on only while this app is in the foreground and the
                        // launcher is not on top; in any other case it is dropped.
                        boolean topApp = isLauncherOnTop();//栈顶是否为桌面应用
                        boolean appInF = isAppInForeground(context);//程序是否在前台运行
                        if (!topApp && appInF) {
                            // operate_type 7 from the other party (is_self 0) closes this screen
                            // when the pushed order id matches this screen's order.
                            if (!TextUtils.isEmpty(jsonType) && TextUtils.equals("7", operate_type) && TextUtils.equals("0", jpushData.optString("is_self"))
                                    && TextUtils.equals(NewSouLiveGetVideo.this.orderId, jpushData.optString("order_id"))) {
                                String orderId = jpushData.optString("order_id");//订单ID
                                // Playback is stopped before finishing; onDestroy calls
                                // releaseMediaPlayer again.
                                MyReceiver.releaseMediaPlayer();
                                NewSouLiveGetVideo.this.finish();
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    protected void initListeners() {
        // Both buttons go through the activity's onClick, which tells them apart by view id.
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_soulive_getvide_no://no
                // Taps that isFastDoubleClick flags are dropped, so a burst of taps sends one
                // cancel request.
                if (!ScreenUtil.isFastDoubleClick()) {
                    MyReceiver.releaseMediaPlayer();
                    requestCancelOrder();
                }

                break;
            case R.id.new_soulive_getvide_yes://yes
                // With no IM user logged in, accept first fetches a signature and logs in;
                // otherwise it goes straight to the connect request through onImLoginSuccess.
                if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                    MyReceiver.releaseMediaPlayer();

                    requestSignature();// 请求签名
                } else {
                    MyReceiver.releaseMediaPlayer();
                    onImLoginSuccess();
                }

                break;
        }
    }

    /**
     * 请求签名
     */
    private void requestSignature() {
        // The dialog shown here stays up after a signature success and carries over into
        // requestConnectOrder; a failure callback or the connect response dismisses it.
        if (loadingDialog != null) loadingDialog.show();
        SignatureRequest request = new SignatureRequest("https://www.service.example/Souchat/ChatUser/get_signature", this,
                RequestCode.GET_SIGNATURE, context);
        request.send();

    }


    /**
     * 开启视频
     */
    private void requestConnectOrder() {
        // The dialog may already be showing from the signature step, so it is shown only when it
        // is not.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        ChatOrderRequest request = new ChatOrderRequest("https://www.service.example/Souchat/ChatOrder/action_chat_order",
                this, RequestCode.CONNECT_SOULIVE_ORDER_CODE, context);
        request.setOrderId(orderId);
        // The stored location from configSp is sent along with the order id.
        request.setLongitude(configSp.getLongitude());
        request.setLatitude(configSp.getLatitude());
        request.send();
    }

    /**
     * 取消订单接口
     */
    private void requestCancelOrder() {
        if (loadingDialog != null) loadingDialog.show();
        CancelOrderRequest2 request = new CancelOrderRequest2("https://www.service.example/Souchat/ChatOrder/action_cancel_order_new"
                , this,
                RequestCode.TALKORDER_DO_CACEL_ORDER, context);
        request.setOrderId(orderId); // 订单id
        request.setSystemFlag("0");
        request.send();

    }

    @Override
    public void onRequestFailed(String exception, RequestCode code) {
        // Every failed request only dismisses the dialog, so the screen stays open and the user
        // can tap again.
        if (loadingDialog != null) loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {
        if (RequestCode.TALKORDER_DO_CACEL_ORDER.equals(code)) {

            if (loadingDialog != null) loadingDialog.cancel();

            // 对方已开启时发送“已拒绝”消息，否则直接关闭
            if (peerIsOpen) {
                CustomMessage message = new CustomMessage(CustomMessage.Type.VIDEO, "已拒绝");
                // sendTimMessage finishes the screen itself, so this branch does not call finish.
                sendTimMessage(message.getMessage());
            } else {
                finish();
            }


        } else if (RequestCode.GET_SIGNATURE.equals(code)) {
            // The dialog is left showing here, because a successful login goes on to the connect
            // request.
            parseSignatureAndLogin(response);
        } else if (RequestCode.CONNECT_SOULIVE_ORDER_CODE == code) {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            // parseConnectOrder finishes the screen only when the response succeeds; otherwise the
            // screen stays open with the dialog dismissed.
            parseConnectOrder(response);

        }
    }

    /**
     * The send is asynchronous: TencentImHelper is notified with the outgoing message and the
     * activity finishes at once, without waiting. A later success notifies the helper again with
     * null, and a failure is only logged.
     */
    public void sendTimMessage(TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Log.e("X3", code + desc);
            }

            @Override
            public void onSuccess(Object o) {//发送消息成功
                onMessageSent((TIMMessage) o) ;
            }

            public void onMessageSent(TIMMessage message) {
                TencentImHelper.getInstance().notifyMessage(null);
            }
        });

        TencentImHelper.getInstance().notifyMessage(message) ;
        finish();
    }


    private void parseConnectOrder(String response) {
        try {
            JSONObject o = new JSONObject(response);
            // Nothing happens unless rt is 1.
            if (o.optInt("rt") == 1) {

                JSONObject data = o.optJSONObject("data");
                String orderId = data.optString("order_id");//订单ID
                String longitude = data.optString("dlongitude");//经度
                String latitude = data.optString("dlatitude");//纬度
                String houseId = data.optString("house_id");//房间号
                String isFollow = data.optString("is_follow");//是否关注
                String nickname = data.optString("nickname");//聊天对象的昵称
                String avatar = data.optString("avatar");//聊天对象的头像
                String talkAddress = data.optString("talk_address");//主播位置信息
                String call_start_time = data.optString("call_start_time");//通话开始时间
                String call_end_time = data.optString("call_end_time");//通话结束时间
                // A missing others object throws JSONException here, caught below.
                JSONObject others = data.getJSONObject("others");
                String fans_id = others.optString("fans_id");//粉丝ID
                String nicknamehost = others.optString("nickname");//主播昵称
                String avatarhost = others.optString("avatar");//主播头像
                String house_uid = others.optString("house_uid");
                // talkComplaints is rebuilt only when the key is present; otherwise the field
                // keeps its earlier value, null at first, and that is passed as "reportList".
                if (data.has("talk_complaint")) {
                    JSONArray jsonArray = data.optJSONArray("talk_complaint");
                    talkComplaints = new ArrayList<>();
                    if (jsonArray.length() > 0)
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String str = jsonArray.optString(i);
                            talkComplaints.add(str);
                        }
                }
                String talk_system_tip = data.optString("talk_system_tip");//聊天过程中系统公告
                String account_price = data.optString("account_price");//用户账户余额
                String next_has_money = data.optString("next_has_money");
                String price = data.optString("price");//聊天价格

                Intent intent = new Intent(context, LiveJoinActivity.class);
                // NEW_TASK together with EXCLUDE_FROM_RECENTS starts the chat screen in a new task
                // that does not appear in the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.putExtra("videOrder", orderId);
                intent.putExtra("is_follow", isFollow);
                intent.putExtra("talk_address", talkAddress);
                intent.putExtra("reportList", talkComplaints);
                intent.putExtra("tencent_account", tencentAccount);
                intent.putExtra("peerIsopen", peerIsOpen);
                intent.putExtra("call_end_time", call_end_time);
                intent.putExtra("call_start_time", call_start_time);
                intent.putExtra("talk_system_tip", talk_system_tip);
                intent.putExtra("souChatPrice", price);
                intent.putExtra("account_price", account_price);
                intent.putExtra("next_has_money", next_has_money);
                MySelfInfo.getInstance().setIdStatus(0);
                // MySelfInfo takes the nickname and avatar from data, while CurLiveInfo below
                // takes the host nickname and avatar from others.
                MySelfInfo.getInstance().setNickName(nickname);
                MySelfInfo.getInstance().setAvatar(avatar);
                MySelfInfo.getInstance().setFans_id(fans_id);
                MySelfInfo.getInstance().setVideo_order(orderId);
                // house_id, latitude and longitude must be numeric; blank or malformed values
                // throw NumberFormatException, caught below.
                MySelfInfo.getInstance().setMyRoomNum(Integer.parseInt(houseId));
                MySelfInfo.getInstance().setLatitude(Double.parseDouble(latitude));
                MySelfInfo.getInstance().setLongitude(Double.parseDouble(longitude));
                // If a parse above throws, the MySelfInfo setters already run stay applied, but
                // CurLiveInfo, startActivity and finish are skipped.
                CurLiveInfo.setRoomNum(Integer.parseInt(houseId));
                CurLiveInfo.setHostID(house_uid);
                CurLiveInfo.setHostName(nicknamehost);
                CurLiveInfo.setHostAvator(avatarhost);
                // After the chat screen starts, the chat service is started, the shared push list
                // is cleared and this screen closes.
                startActivity(intent);

                //<editor-fold desc="开启服务">
                ChatServiceHelper.start(context);
                //</editor-fold>
                //<editor-fold desc="清空服务列表中信息">
                AppConstants.pushInfoList.clear();
                //</editor-fold>
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the signature from data.SigNature in MySelfInfo. The IM identifier is the user id
     * with "ss" appended, and the same value goes to MySelfInfo and to the login call.
     * ImLoginHelper gets this activity as its callback, so a successful login comes back through
     * onImLoginSuccess.
     */
    private void parseSignatureAndLogin(String response) {
        try {
            JSONObject o = new JSONObject(response);
            JSONObject data = o.optJSONObject("data");
            String signature = data.optString("SigNature");
            MySelfInfo.getInstance().getCache(context);
            tencentLoginHelper = new ImLoginHelper(context, this);
            MySelfInfo.getInstance().setId(userInfo.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);

            // The login user is checked again, and the login is skipped when a session already
            // exists.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                tencentLoginHelper.login(userInfo.getUserId() + "ss", signature);// 腾讯云IM登陆
            } else {
                onImLoginSuccess();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed signature response only dismisses the dialog; no login is attempted.
            if (loadingDialog != null) loadingDialog.cancel();
        }

    }

    @Override
    public void onImLoginFailed() {

    }

    @Override
    public void onImLoginSuccess() {
        // Reached from the IM login callback and directly from onClick and parseSignatureAndLogin
        // when a user is already logged in.
        requestConnectOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMessageReceiver();
        MyReceiver.releaseMediaPlayer();
        // The static reference is cleared only if it still points to this instance, since a newer
        // instance may already have replaced it.
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void onPostInit() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, back included, returns false without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return false;
    }
}
