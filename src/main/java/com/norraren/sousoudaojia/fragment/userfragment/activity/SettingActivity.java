package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.MessageFactory;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.model.ConversationItem2;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.viewfeatures.ConversationView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SettingModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.AppNewMessageNotificationActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.OrderMessageActivity;
import com.norraren.sousoudaojia.request.UserRequest;
import com.norraren.sousoudaojia.network.DownloadService;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.norraren.sousoudaojia.util.LocationUtils;

/**
 * Settings screen. It shows the app version, a message badge that combines the server unread count
 * with the unread count of instant-messaging conversations, and links to the other account pages.
 */
public class SettingActivity extends BaseNewSuperActivity implements ConversationView {

    @SuppressLint("StaticFieldLeak")
    public static Activity activityInstance;
    public TextView titleTv;
    public LinearLayout titleBackLayout;
    private RelativeLayout personalInfoLayout;
    private RelativeLayout offlinePushLayout;
    private RelativeLayout changePwdLayout;
    private RelativeLayout onlineServiceLayout;
    private RelativeLayout serviceAgreementLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout currentVersionLayout;
    private RelativeLayout securityAuthLayout;
    private TextView customerPhoneTv;
    private TextView versionTv;
    private String versionName;
    private int versionCode;
    private String pwdStatus;
    private DownloadService.LocalBinder downloadBinder;
    private RelativeLayout messageLayout;
    private TextView messageCountTv;
    private RelativeLayout newMessageLayout;
    private String unreadNum;
    private List<ConversationItem> conversationList = new LinkedList<>();


    @Override
    protected int getLayoutId() {
        // API 23 is the first level with light status bar icons, so the transparent bar and
        // immersive mode are only set from that level up.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setLightStatusBar(this, false);
            setImmersiveMode(true);
        }
        activityInstance = this;
        return R.layout.setting_activity;
    }

    @Override
    protected void onDestroy() {
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleBackLayout = findView(R.id.appSettingTitleBackLl);
        titleTv = findView(R.id.appSettingTitleTv);
        personalInfoLayout = findView(R.id.gerenziliao_rl);
        offlinePushLayout = findView(R.id.lixiantuisong_rl);
        changePwdLayout = findView(R.id.xiugaitixianmima_rl);
        onlineServiceLayout = findView(R.id.zaixiankefu_rl);
        serviceAgreementLayout = findView(R.id.fuwuxieyi_rl);
        feedbackLayout = findView(R.id.yijianfankui_rl);
        aboutUsLayout = findView(R.id.guanyuwomen_rl);
        currentVersionLayout = findView(R.id.dangqianbanben_rl);
        customerPhoneTv = findView(R.id.tv_zaixiankefu_phone);
        versionTv = findView(R.id.iv_dangqianbanben_menu);
        securityAuthLayout = findView(R.id.anqunarenzheng_rl);
        messageLayout = findView(R.id.message_rl);
        messageCountTv = findView(R.id.tv_message_item_number);
        newMessageLayout = findView(R.id.newMessageRl);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        titleTv.setText("设置");
        customerPhoneTv.setText(userInfo.getCompanyTel());
        //显示版本名称
        if (!TextUtils.isEmpty(userInfo.getVersions())) {
            // An update is flagged when the installed versionCode is below the server's code. A
            // non-numeric server value throws NumberFormatException.
            if (getVersionCode() < Integer.parseInt(userInfo.getVersions())) {
                versionTv.setText("检测到新版本");
            } else {
                versionTv.setText("V " + getVersionName());
            }
        }

        //启动并绑定下载的服务
        Intent intent = new Intent(this, DownloadService.class);
        // The download service is started and then bound, so it can keep running after this screen
        // unbinds.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder arg1) {
            downloadBinder = (DownloadService.LocalBinder) arg1;
        }
    };

    /**
     * Asks whether a withdrawal password exists. Its result decides
     * which screen opens next.
     */
    private void requestDrawPwdStatus() {
        UserRequest request1 = new UserRequest("https://api.example/Frontserver/Wallet/get_draw_pwd", this, RequestCode.WALLET_GET_DRAW_PWD, this);
        request1.setUserId(userInfo.getUserId());
        request1.execute();

    }

    /**
     * Loads the user info, which holds the unread count and the push
     * switch.
     */
    private void requestUserInfo() {
        loadingDialog.show();
        UserRequest request = new UserRequest("https://api.example/Frontserver/User/get_userinfo", this, RequestCode.USER_GET_USER_INFO, this);
        request.execute();
    }

    @Override
    protected void initListeners() {
        titleBackLayout.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        offlinePushLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        serviceAgreementLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        currentVersionLayout.setOnClickListener(this);
        customerPhoneTv.setOnClickListener(this);
        securityAuthLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String errString, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // Responses for get_rongyun_token are ignored completely.
        if (!requestCode.equals(RequestCode.get_rongyun_token)) {
            if (RequestCode.WALLET_GET_DRAW_PWD.equals(requestCode)) {
                parseDrawPwdStatus(result);
            } else if (RequestCode.USER_GET_USER_INFO.equals(requestCode)) {
                SettingModel settingModel = new Gson().fromJson(result, SettingModel.class);
                unreadNum = settingModel.getData().getUnread_num();
                LocationUtils.setPushSwitch(settingModel.getData().getPush_switch());
                if (userInfo.isLogin()) {
                    if (!TextUtils.isEmpty(unreadNum)) {
                        messageCountTv.setVisibility(View.VISIBLE);
                        // When instant messaging is logged in, the badge is recomputed so
                        // conversation unread counts are added to the server count. Otherwise only
                        // the server count is shown.
                        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) { //如果TIMManager.getInstance().getLoginUser()不为空，说明当前im已经登录
                            refreshConversations();
                        } else {
                            messageCountTv.setText("" + Long.parseLong(unreadNum));
                        }
                    } else {
                        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) { //如果TIMManager.getInstance().getLoginUser()不为空，说明当前im已经登录
                            refreshConversations();
                        } else {
                            messageCountTv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    private void parseDrawPwdStatus(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.optJSONObject("data");
            pwdStatus = data.optString("pwd_status");
            // "1" means a password already exists, so the phone is verified before changing it.
            // "0" opens the screen that sets a password. Any other value does nothing.
            if ("1".equals(pwdStatus)) {
                startActivity(new Intent(this, VerifyTheMobilePhoneNumberActivity.class));
            } else if ("0".equals(pwdStatus)) {
                Intent setIntent = new Intent(this, SettingPsdActivity.class);
                setIntent.putExtra("status", "1");
                startActivity(setIntent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed versionCode. If the lookup fails, it
     * returns whatever value the field held before, initially 0.
     */
    private int getVersionCode() {
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the installed versionName, or the previous field value
     * (initially null) if the lookup fails.
     */
    private String getVersionName() {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onClick(View v) {
        // All taps are debounced together, so a quick second tap on any row shows a toast instead
        // of running.
        if (!ScreenUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.appSettingTitleBackLl://返回
                    finish();
                    break;
                case R.id.fuwuxieyi_rl://用户协议
                    Intent agreementIntent = new Intent(this, HandBookWebview.class);
                    agreementIntent.putExtra("title", "用户协议");
                    agreementIntent.putExtra("url", AppConstants.regHtmlUrl);
                    startActivity(agreementIntent);
                    break;
                case R.id.xiugaitixianmima_rl://修改提现密码
                    requestDrawPwdStatus();
                    break;
                case R.id.zaixiankefu_rl://在线客服
                    Intent onLineIntent = new Intent(this, HandBookWebview.class);
                    onLineIntent.putExtra("title", "在线客服");
                    onLineIntent.putExtra("url", "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM&source=2");
                    startActivity(onLineIntent);
                    break;
                case R.id.tv_zaixiankefu_phone://客服电话
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfo.getCompanyTel())));
                    break;
                case R.id.dangqianbanben_rl://当前版本更新
                    if (!TextUtils.isEmpty(userInfo.getVersions())
                            && getVersionCode() < Integer.parseInt(userInfo.getVersions())) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(userInfo.getDownLoadUrl()));
                        startActivity(Intent.createChooser(intent, null));
                    }
                    break;
                case R.id.guanyuwomen_rl://关于我们
                    Intent aboutIntent = new Intent(this, HandBookWebview.class);
                    aboutIntent.putExtra("title", "关于我们");
                    aboutIntent.putExtra("url", AppConstants.aboutUsUrl);
                    startActivity(aboutIntent);
                    break;
                case R.id.anqunarenzheng_rl://安全认证
                    Intent authIntent = new Intent(context, HandBookWebview.class);
                    authIntent.putExtra("url", "https://credit.cecdc.com/CX20190403211077087300710.html");
                    authIntent.putExtra("title", "安全认证");
                    startActivity(authIntent);
                    break;
                case R.id.yijianfankui_rl://意见反馈
                    startActivity(new Intent(this, FeedbackActivity.class));
                    break;
                case R.id.gerenziliao_rl://个人资料
                    startActivity(new Intent(context, PersonalCenterActivity.class));
                    break;
                case R.id.lixiantuisong_rl://离线推送
                    Intent offlineIntent = new Intent(context, HandBookWebview.class);
                    offlineIntent.putExtra("title", "离线推送");
                    offlineIntent.putExtra("url", AppConstants.pushNoteUrl);
                    startActivity(offlineIntent);
                    break;
                case R.id.message_rl://消息通知
                    startActivity(new Intent(this, OrderMessageActivity.class).putExtra("unread_num", unreadNum));
                    break;
                case R.id.newMessageRl://我的消息
                    startActivity(new Intent(context, AppNewMessageNotificationActivity.class));
                    break;
            }
        } else {
            toastUtil.show(context, "你点击的过快，稍后重试");
        }
    }

    public void loadConversationProfile(String userId, final TIMMessage timMessage) {
        final List<String> list = new ArrayList<>();
        list.add(userId);
        TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                onProfilesLoaded(result);
            }

            public void onProfilesLoaded(List<TIMUserProfile> profiles) {
                // Only the first profile is used, because exactly one user id was requested.
                ConversationItem2 item = new ConversationItem2(timMessage.getConversation(), profiles.get(0));
                Iterator<ConversationItem> iterator = conversationList.iterator();
                while (iterator.hasNext()) {
                    ConversationItem next = iterator.next();
                    // An existing item equal to the new one is taken out and reused, then added
                    // back at the end. This way each conversation appears only once and keeps its
                    // unread state.
                    if (item.equals(next)) {
                        item = (ConversationItem2) next;
                        iterator.remove();
                        break;
                    }
                }
                item.setLastMessage(MessageFactory.createFromMessage(timMessage));
                //只保留标识含 kk 的会话
                if (item.getIdentifier().contains("kk")) {
                    conversationList.add(item);
                }
            }

        });
    }

    /**
     * Sums unread counts only for conversations whose identifier contains "kk", matching the
     * filter used when they are added.
     */
    private long getUnreadCount() {
        long cnt = 0;
        for (ConversationItem item : conversationList) {
            if (item.getIdentifier().contains("kk"))
                cnt += item.getUnreadCount();
        }
        return cnt;
    }

    @Override
    public void showConversationList(List<TIMConversation> list) {
        this.conversationList.clear();
    }

    @Override
    public void showNewMessage(TIMMessage timMessage) {
        if (timMessage == null) return;
        loadConversationProfile(timMessage.getConversation().getPeer(),
                timMessage);
    }

    @Override
    public void refreshConversations() {

        // The badge is shown when either source has unread messages. A non-numeric unreadNum
        // throws NumberFormatException.
        if ((!TextUtils.isEmpty(unreadNum) && Long.parseLong(unreadNum) > 0) || getUnreadCount() > 0) {
            if (userInfo.isLogin()) {
                if (!TextUtils.isEmpty(unreadNum)) {
                    messageCountTv.setVisibility(View.VISIBLE);
                    if (getUnreadCount() > 0) {
                        // Worked example: server count 3 plus instant-messaging count 2 shows "5".
                        messageCountTv.setText("" + (getUnreadCount() + Long.parseLong(unreadNum)));
                    } else {
                        messageCountTv.setText("" + Long.parseLong(unreadNum));
                    }
                } else {
                    messageCountTv.setText("" + getUnreadCount());
                }
            } else {
                messageCountTv.setVisibility(View.INVISIBLE);
            }
        } else {
            messageCountTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user info is refetched on every resume so the badge and push switch stay current.
        requestUserInfo();
    }
}
