/*
 * Runs the splash screen: it checks three runtime permissions, starts the third-party SDKs,
 * fetches a start-up advert and then hands over to the home screen. If all permissions are held,
 * initViews goes straight to initSdksAndStart. Otherwise a consent dialog comes first, and
 * LogoPermissions calls back into proceedAfterPermission or, on refusal, startWithoutPermissions,
 * which starts fewer SDKs. Both paths request the advert after 100 ms, and the advert is shown
 * with a countdown. Failures, missing data, a skip tap or the count reaching zero all end in
 * goHome, which runs once; for a logged-in user it also fetches an IM signature and logs in before
 * finishing.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.anthonycr.grant.PermissionsManager;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AdvertRequest;
import com.norraren.sousoudaojia.request.SignatureRequest;
import com.norraren.sousoudaojia.base.BaseNewActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.TencentLoginUtils;
import com.norraren.sousoudaojia.fragment.soulive.im.ImInitializer;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.message.ImSdkUtils;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.service.DetectionSouLiveOrderService;
import com.norraren.sousoudaojia.util.CaughtApplication;
import com.norraren.sousoudaojia.util.SdkInitializer;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.LogoWeviewShowActivity;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;
import com.tencent.TIMManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import com.norraren.sousoudaojia.util.LocationUtils;

/**
 * logo页面
 */
@RuntimePermissions
public class LogoActivity extends BaseNewActivity implements View.OnClickListener,HttpCallback,ImCallback {


    private ImageView logoView;
    private TextView countdownView;
    public ImageLoader imageLoader;// 图片加载器
    public DisplayImageOptions displayOptions;// 图片显示配置
    private AppPreferences configStore;
    AdvertRequest advertRequest;
    /**
     * Seconds left on the advert countdown, read from count_down_time and lowered by
     * loadingRunnable once a second.
     */
    private int countdown;
    private String [] permissions;

    /**
     * Fields of the last advert response, all kept as strings. It stays null until an advert
     * arrives, which keeps logo taps inert.
     */
    private HashMap<String, String> adParams;

    private ImLoginHelper signatureHelper;
    /**
     * Set by the first goHome call, so later triggers (countdown end, skip tap, advert failure) do
     * not start the home screen twice.
     */
    private boolean navigated;// 导航

    private Dialog permissionDialog;   //请求权限的界面


    /**
     * 再次隐私告知
     */
    private Dialog privacyDialog;

    /**
     * Cleared when the advert is tapped and opened, so the countdown reaching zero no longer calls
     * goHome.
     */
    private boolean skipAllowed = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an existing instance brought forward. This instance
        // then finishes, but only after super.onCreate has already run.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //如果发现该activity已经启动  则直接关闭该activity
            finish();
        }

    }

    @Override
    protected void initData() {
        // Passes the user id and the token to LocationUtils, each only when it is non-empty.
        // initViews assigns userInfo before requestPermissions can lead here.
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            LocationUtils.setUserId(userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            LocationUtils.setToken(userInfo.getToken());
        }
    }

    @Override
    protected void initViews() {
        // Preferences, views, the image loader and signatureHelper are set up before
        // requestPermissions. With permissions already held, it goes straight into
        // initSdksAndStart, whose initData reads userInfo and whose advert path uses the image
        // loader.
        configStore = AppPreferences.getInstance(context);
        userInfo = AppPrefs.getInstance(context);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        countdownView = (TextView) findViewById(R.id.tv_deadtime);
        countdownView.setOnClickListener(this);
        logoView.setOnClickListener(logoClickListener);
        initImageLoader();  //初始化图片加载类
        signatureHelper = new ImLoginHelper(context, this);
        requestPermissions();

    }

    private void requestPermissions() {
        // The annotations on proceedAfterPermission and on the two refusal handlers list the same
        // three permissions, so a change must be made in every place.
        permissions = new String[]
                {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            // All permissions granted
            initSdksAndStart();
        } else {
            showPermissionDialog();
        }

    }

    /**
     * 初始化各SDK后进入首页
     */
    public void initSdksAndStart() {
        org.xutils.x.Ext.init(CaughtApplication.getInstance());
        // SdkInitializer and ImInitializer run only in the main process. The advert request waits
        // 100 ms and is then posted on this thread's looper.
        if (isMainProcess()) {
            SdkInitializer.init(getApplicationContext());
            ImInitializer.init(getApplicationContext());
        }
        JPushInterface.setDebugMode(false); // 关闭JPush调试日志
        JPushInterface.init(CaughtApplication.getContext()); // 初始化 JPush
        UMConfigure.init(CaughtApplication.getContext(), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initStatSdk();
        initAppLog();
        initData();

        //延迟100ms后请求开屏广告，无广告时进入首页
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestAdvert();
            }
        }, 100);
    }

    /**
     * Builds and shows the consent dialog, reusing one Dialog instance. setContentView runs on
     * each call, so texts and listeners are bound afresh. The dialog cannot be cancelled, so only
     * its two buttons close it: next starts the permission request, and the other button leads to
     * showPrivacyDialog.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null){
            permissionDialog = new Dialog(context, R.style.MyDialog);
        }
        permissionDialog.setContentView(R.layout.dialog_newlogopermissions_layout);
        Window window = permissionDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);

        TextView nextText = permissionDialog.findViewById(R.id.dialog_newlogopermissions_nexttext);
        TextView titleText = permissionDialog.findViewById(R.id.dialog_newlogopermissions_title);
        TextView contentText = permissionDialog.findViewById(R.id.dialog_newlogopermissions_content);
        TextView notText = permissionDialog.findViewById(R.id.dialog_newlogopermissions_imnot);
        titleText.setText("温馨提示");
        // The spans use fixed offsets into the string resource: 0–47 in apsm_666666, 47–71 a
        // tappable link, and 71 to the end in apsm_666666 again. The resource text must be at
        // least 71 characters long, with its link wording at those offsets.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.dialog_newpermissions_content));
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.apsm_666666));
        builder.setSpan(redSpan, 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the linked part opens LogoWeviewShowActivity. updateDrawState gives the link the
        // apsm_F66C00 color with no underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, LogoWeviewShowActivity.class);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context,R.color.apsm_F66C00));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, 47, 71, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.apsm_666666));
        builder.setSpan(redSpan2, 71, getString(R.string.dialog_newpermissions_content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The highlight color
        // replaces the default tap highlight with wh.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(builder);
        contentText.setHighlightColor(ContextCompat.getColor(context, R.color.wh));
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.cancel();
                // LogoPermissions asks for the missing permissions and then calls
                // proceedAfterPermission, onPermissionsDenied or onPermissionNeverAskAgain.
                LogoPermissions.requestPermissionsWithCheck(LogoActivity.this);
            }
        });
        notText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.cancel();
                showPrivacyDialog();
            }
        });
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Shown when the user declines. It reuses the same layout in its own Dialog with new texts.
     * Next reopens the permission dialog and the other button finishes the activity, so the two
     * dialogs alternate until the user agrees or leaves.
     */
    private void showPrivacyDialog(){
        if (privacyDialog == null){
            privacyDialog = new Dialog(context, R.style.MyDialog);
        }
        privacyDialog.setContentView(R.layout.dialog_newlogopermissions_layout);
        Window window = privacyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);

        TextView titleText = privacyDialog.findViewById(R.id.dialog_newlogopermissions_title);
        TextView contentText = privacyDialog.findViewById(R.id.dialog_newlogopermissions_content);
        TextView imNotText = privacyDialog.findViewById(R.id.dialog_newlogopermissions_imnot);
        TextView nextText = privacyDialog.findViewById(R.id.dialog_newlogopermissions_nexttext);
        titleText.setText("您需要同意本隐私政策才能继续使用易购优选");
        contentText.setText("若您不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
        imNotText.setText("退出应用");
        nextText.setText("再次查看");

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.cancel();
                showPermissionDialog();
            }
        });
        imNotText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.cancel();
                finish();
            }
        });
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            privacyDialog.show();
        }

    }

    /**
     * Reached through LogoPermissions once all three permissions are granted.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void proceedAfterPermission() {
        initSdksAndStart();
    }

    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionsDenied() {
        startWithoutPermissions();
    }

    /**
     * Fallback start when permissions are refused. After a toast it does the same xutils,
     * main-process and Logger setup and the same delayed advert request as initSdksAndStart. It
     * skips JPush, UMConfigure, MobclickAgent and the TeaAgent setup in initAppLog.
     */
    public void startWithoutPermissions() {
        Toast.makeText(this, R.string.access_reject_hit, Toast.LENGTH_LONG).show();

        org.xutils.x.Ext.init(CaughtApplication.getInstance());
        if (isMainProcess()) {
            SdkInitializer.init(getApplicationContext());
            ImInitializer.init(getApplicationContext());
        }
        initStatSdk();
        initData();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                requestAdvert();
            }
        }, 100);

    }

    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION})
    public void onPermissionNeverAskAgain() {
        startWithoutPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without passing the result to LogoPermissions, none of the annotated permission handlers
        // would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to generated method
        LogoPermissions.onRequestPermissionsResult(this, requestCode, grantResults);

    }


    /**
     * Returns true only when a running process entry has this process's pid and a name equal to
     * the package name. Any process with a different name gets false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initAppLog() {
        com.ss.android.common.applog.TeaAgent.init(TeaConfigBuilder.create(CaughtApplication.getContext())
                .setAppName("demo_app")
                .setChannel("demo_app_toutiao") // 渠道 channel
                .setAid(165454)
                .create());
    }

    private void initStatSdk() {
        PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
                .tag("X3")
                .build();
        // The adapter's isLoggable always returns false, so Logger calls routed to it print
        // nothing.
        Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter(config) {
            //重写该方法，使其什么都不输出
            @Override
            public boolean isLoggable(int i, String s) {
                return false;
            }
        });
    }

    /**
     * Both branches open HomeFastStoreActivity, handle any incoming link and start
     * DetectionSouLiveOrderService. Only a logged-in user also requests the IM signature, whose
     * response continues in onRequestSuccess. handleIncomingLink calls finish in both branches.
     */
    public void goHome() {
        if (!navigated) {
            navigated = true;
            if (userInfo.isLogin()) {
                startActivity(new Intent(context, HomeFastStoreActivity.class));
                handleIncomingLink();
                startService(new Intent(getApplicationContext(), DetectionSouLiveOrderService.class));
                fetchSignature();
            } else {
                startActivity(new Intent(context, HomeFastStoreActivity.class));
                handleIncomingLink();
                startService(new Intent(getApplicationContext(), DetectionSouLiveOrderService.class));
                finish();
            }
        }
    }

    private void fetchSignature() {
        new SignatureRequest("https://www.shop-server.example/Souchat/ChatUser/get_signature", this, RequestCode.GET_SIGNATURE, this).send();
    }

    /**
     * The whole link is decoded once and parsed again before to_url is read. A page opens only for
     * scheme sssbandroid, host shop-server.example and a to_url that isShopServerUrl accepts. The
     * transition and finish run whether or not a link was present.
     */
    private void handleIncomingLink() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String urlDecode = Uri.decode(data.toString());
                Uri uri = Uri.parse(urlDecode);

                //link的scheme
                String scheme = uri.getScheme();
                //link的HOST
                String host = uri.getHost();
                //link的路径
                String toUrl = uri.getQueryParameter("to_url");
                if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host) && "sssbandroid".equals(scheme)
                        && host.equals("shop-server.example") && !TextUtils.isEmpty(toUrl)
                        && isShopServerUrl(toUrl)) {
                    //打开特定页面
                    openLinkPage(toUrl);
                }
            }
        }
        this.overridePendingTransition(R.anim.start_page_background_enter, R.anim.start_page_background_enter);
        finish();
    }

    private boolean isShopServerUrl(String url) {
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        Uri target = Uri.parse(url.trim());
        String targetHost = target.getHost();
        if (!"https".equalsIgnoreCase(target.getScheme()) || TextUtils.isEmpty(targetHost)
                || target.getUserInfo() != null) {
            return false;
        }
        targetHost = targetHost.toLowerCase(Locale.ROOT);
        return targetHost.equals("shop-server.example") || targetHost.endsWith(".shop-server.example");
    }

    private void openLinkPage(String toUrl) {
        Intent intent = new Intent(this, WebviewPublicSecond.class);
        intent.putExtra("url", toUrl + "/fans_token/" + userInfo.getToken());
        intent.putExtra("title", "易购优选文摘");
        startActivity(intent);
    }


    /**
     * 初始化图片加载类
     */
    private void initImageLoader() {
        // The shared ImageLoader instance and displayOptions must be ready before showAdImage
        // runs.
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    /**
     * 初始化显示参数
     */
    private void initDisplayOptions() {
        // 初始化显示参数
        displayOptions = ImageOptionsFactory.create();
    }

    /**
     * 处理返回按钮事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the splash screen cannot be left with it; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 过滤系统返回键
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request codes other than the two checked here are ignored.
     */
    @Override
    public void onRequestFailed(String volleyError, RequestCode requestCode) {
        // A failed signature request ends the splash screen; a failed advert request goes home.
        if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            finish();
        } else if (RequestCode.adert_image_data.equals(requestCode)) {
            goHome();
        }
    }

    /**
     * Routes the advert body to handleAdData and the signature body to loginIm; other codes are
     * ignored.
     */
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.adert_image_data)) {
            handleAdData(response);
        } else if (RequestCode.GET_SIGNATURE.equals(requestCode)) {
            loginIm(response);
        }
    }

    /**
     * Reads SigNature from data. With no IM user logged in, it logs in as the user id with ss
     * appended, and the result returns through onImLoginSuccess or onImLoginFailed. With a user
     * already logged in, it goes straight to onImLoginSuccess. A JSON parse error is only printed.
     */
    private void loginIm(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // A response without a data object ends the splash screen like a failed request.
            if (dataObject == null) {
                finish();
                return;
            }
            String signature = dataObject.optString("SigNature");
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                signatureHelper.login(userInfo.getUserId() + "ss", signature);
            } else {
                onImLoginSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logo taps act only after an advert has loaded, and only when its tag is 2. The advert url
     * and title then open in HandBookWebview, skipAllowed is cleared and the activity finishes
     * without calling goHome.
     */
    View.OnClickListener logoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_logo:
                    if (adParams != null) {
                        if ("2".equals(adParams.get("tag"))) {
                            Intent intent = new Intent();
                            intent.setClass(context, HandBookWebview.class);
                            intent.putExtra("url", adParams.get("url"));
                            intent.putExtra("title", adParams.get("title"));
                            intent.putExtra("is_from", "logoActivity");
                            startActivity(intent);
                            skipAllowed = false;
                            finish();
                        }
                    }
                    break;
            }
        }
    };

    // 初始化Handler
    Handler myHandler = new Handler();

    // 自定义Runnable接口loadingRunnable
    Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // 倒计时描画
            countdown--;
            // Schedules the next tick before checking for zero. The handler keeps posting after
            // goHome until the activity is destroyed, and the count carries on below zero.
            countdownView.setText(Integer.toString(countdown) + " 跳过");
            myHandler.postDelayed(this, 1000);
            // Example: with count_down_time 3, showAdImage shows 3. The ticks after one, two and
            // three seconds show 2, 1 and 0, and the third calls goHome unless the advert was
            // opened.
            if (countdown == 0&&skipAllowed) {
                goHome();
            }
        }
    };

    /**
     * The parameter holds the advert response body, not an error. Missing data goes straight home,
     * and bad JSON is logged and also goes home.
     */
    private void handleAdData(String volleyError) {
        try {
            JSONObject jsonObject = new JSONObject(volleyError);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // Each call replaces adParams with a fresh map. Only image, url, title, tag and
                // count_down_time are read back in this class.
                adParams = new HashMap<String, String>();
                String image = dataObject.optString("image");
                String url = dataObject.optString("url");
                String title = dataObject.optString("title");
                String tag = dataObject.optString("tag");
                String share_title = dataObject.optString("share_title");
                String share_content = dataObject.optString("share_content");
                String is_share = dataObject.optString("is_share");
                String share_image = dataObject.optString("share_image");
                String share_url = dataObject.optString("share_url");
                String is_count_down = dataObject.optString("is_count_down");
                String count_down_time = dataObject.optString("count_down_time");
                adParams.put("image", image);
                adParams.put("url", url);
                adParams.put("title", title);
                adParams.put("tag", tag);
                adParams.put("share_title", share_title);
                adParams.put("share_content", share_content);
                adParams.put("is_share", is_share);
                adParams.put("share_image", share_image);
                adParams.put("share_url", share_url);
                adParams.put("is_count_down", is_count_down);
                adParams.put("count_down_time", count_down_time);
                showAdImage();// 显示广告图片
            } else {
                goHome();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            goHome();
        }
    }

    /**
     * 广告页显示
     */
    private void showAdImage() {
        // 显示倒计时及跳过按钮
        try {
            // A missing or non-integer count_down_time makes Integer.valueOf throw, which ends the
            // advert at once through goHome.
            countdown = Integer.valueOf(adParams.get("count_down_time"));
        } catch (NumberFormatException e) {
            goHome();
            return;
        }
        String url = adParams.get("image");
        // 显示SplashAd图片
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The countdown, its skip handler and the first tick start only once the image has loaded;
        // a failed or cancelled load goes home instead.
        imageLoader.displayImage(url, logoView, displayOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        goHome();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        countdownView.setVisibility(View.VISIBLE);
                        countdownView.setText(Integer.toString(countdown) + " 跳过");
                        myHandler.postDelayed(loadingRunnable, 1000);

                        // Replaces the listener set in initViews; both call goHome.
                        countdownView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 跳转首页
                                goHome();
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        goHome();
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Even before an advert loads, tapping the countdown text goes to the home screen.
        switch (v.getId()) {
            case R.id.tv_deadtime:
                goHome();
                break;
        }
    }


    /**
     * The response returns through onRequestSuccess or onRequestFailed with the adert_image_data
     * code.
     */
    public void requestAdvert() {
        advertRequest = new AdvertRequest("https://www.shop-server.example/Frontserver/Advert/advert_start_new", this, RequestCode.adert_image_data, context);
        advertRequest.send();
    }

    /**
     * 获取WiFi的IP地址
     */
    private String getWifiIp() {
        // Turns WiFi on if it is off, then formats the current connection's address.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        String ip = formatIpAddress(wifiinfo.getIpAddress());
        return ip;
    }


    /**
     * The int holds the first octet in its lowest byte, so the bytes are read from low to high.
     * Example: 0x0101A8C0 gives 192.168.1.1.
     */
    private String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    @Override
    public void onImLoginFailed() {

    }

    @Override
    public void onImLoginSuccess() {
        // Runs after an IM login, whether just made or already present. It sets up the Tencent and
        // IM helpers and then finishes the splash screen.
        TencentLoginUtils.init(context);
        ImSdkUtils.setup();
        TIMManager.getInstance().enableFriendshipStorage(true);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting countdown tick; without this it would keep running and
        // writing to countdownView after the activity is gone.
        myHandler.removeCallbacks(loadingRunnable);

    }
}
