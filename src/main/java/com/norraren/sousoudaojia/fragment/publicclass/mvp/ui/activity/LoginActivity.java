/*
 * Runs a phone-number login screen. The user enters an 11-character mobile number and requests a
 * 4-character code, either by SMS (sometimes behind an image captcha) or by voice call, then
 * submits both to a LoginPresenterImpl. Text watchers enable the login button once both fields
 * have the required length, and a 60-second countdown blocks re-requests after a code is sent.
 * Presenter callbacks link the steps: showImageCode, then onPhoneCodeSent, then onLoginSuccess,
 * then onSignature, then navigateAfterLogin. The requestParams and loginModel fields carry state
 * between these callbacks, and the extras read in parseIntent decide the screen opened after
 * login.
 */
package com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.allpeoplesavemoney.lifepay.ui.activity.LifePayCostHomeActivity;
import com.norraren.allpeoplesavemoney.selected.ui.activity.SaveMoneyInputCodeActivity;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.NewHomeEntity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveHomeActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.a.TencentImHelper;
import com.norraren.sousoudaojia.fragment.newsoulive.tencent.utils.TencentLoginUtils;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.model.LoginModel;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.presenter.impl.LoginPresenterImpl;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.view.LoginView;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ConsignmentOrderPlacingActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.PermissionHelper;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.KeyboardHeightWatcher;
import com.norraren.sousoudaojia.util.LogoutHelper;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Login screen that acts as the LoginView for its presenter. It receives the results of code,
 * captcha, login and signature requests through the overridden callbacks and turns them into UI
 * changes and navigation.
 */
public class LoginActivity extends BaseNewSuperActivity implements LoginView {

    @BindView(R.id.loginNewCancelTv)
    TextView loginNewCancelTv;
    @BindView(R.id.loginBgLl)
    LinearLayout loginBgLl;
    @BindView(R.id.loginNewTv)
    TextView loginNewTv;
    @BindView(R.id.loginUserMobileEditText)
    EditText loginUserMobileEditText;
    @BindView(R.id.loginUserPasswordEditText)
    EditText loginUserPasswordEditText;
    @BindView(R.id.loginGetVerificationCodeTv)
    TextView loginGetVerificationCodeTv;
    @BindView(R.id.tvSsProtocol)
    TextView tvSsProtocol;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    /**
     * Anchor view for both popups; the captcha popup is centred on it and the sent-code popup is
     * placed relative to it.
     */
    @BindView(R.id.codeMainView)
    RelativeLayout codeMainView;
    @BindView(R.id.loginGetVoiceVerificationCodeTv)
    TextView loginGetVoiceVerificationCodeTv;
    /**
     * Hint block whose top margin is moved by the keyboard listener; the cast in that listener
     * requires its parent to be a FrameLayout.
     */
    @BindView(R.id.loginHintRl)
    RelativeLayout loginHintRl;
    @Override
    protected int getLayoutId() {
        return R.layout.new_new_login_activity;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        loginNewTv.setEnabled(false);
        KeyboardHeightWatcher keyboardHeightWatcher = new KeyboardHeightWatcher(this);
        // Pulls the hint block up while the soft keyboard is open and drops it back down when the
        // keyboard closes. The actual keyboard height is ignored; only fixed margins are used.
        keyboardHeightWatcher.addKeyboardListener(new KeyboardHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardHeightChanged(int height) {
                if (loginHintRl != null) {
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) loginHintRl.getLayoutParams();
                    // Keyboard shown: 10dp top margin, converted to pixels for the current
                    // density.
                    layoutParams.topMargin = ScreenUtil.dpToPx(LoginActivity.this,10f);
                    loginHintRl.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onKeyboardHidden() {
                if (loginHintRl != null) {
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) loginHintRl.getLayoutParams();
                    // Keyboard hidden: 101dp top margin restores the resting position.
                    layoutParams.topMargin = ScreenUtil.dpToPx(LoginActivity.this,101f);
                    loginHintRl.setLayoutParams(layoutParams);
                }
            }
        });
        loginUserMobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any mobile length other than 11 disables login and greys the code link. For
                // example, "1380013800" (10 chars) disables login, and one more digit enables it,
                // provided the code field already holds exactly 4 characters.
                if (TextUtils.isEmpty(s) || s.toString().length() != 11) {
                    loginNewTv.setEnabled(false);
                    loginNewTv.getBackground().setAlpha(127);
                    loginGetVerificationCodeTv.setTextColor(Color.parseColor("#999999"));
                } else {
                    // The code link turns orange only if the countdown has not disabled it, so a
                    // running countdown keeps it grey even with a valid number.
                    loginGetVerificationCodeTv.setTextColor(Color.parseColor(loginGetVerificationCodeTv.isEnabled() ? "#F66C00" : "#999999"));
                    // This branch only enables; it never disables, so a valid number with an
                    // incomplete code leaves the button in whatever state it already had.
                    if (!TextUtils.isEmpty(loginUserPasswordEditText.getText().toString()) && loginUserPasswordEditText.getText().toString().length() == 4) {
                        loginNewTv.setEnabled(true);
                        loginNewTv.getBackground().setAlpha(255);
                    }
                }
            }
        });
        loginUserPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the mobile watcher: the code must be exactly 4 characters, and the
                // link colour is recomputed from the mobile length and the countdown state in both
                // branches.
                if (TextUtils.isEmpty(s) || s.toString().length() != 4) {
                    loginNewTv.setEnabled(false);
                    loginNewTv.getBackground().setAlpha(127);
                    loginGetVerificationCodeTv.setTextColor(Color.parseColor(loginUserMobileEditText.getText().toString().length() == 11 && loginGetVerificationCodeTv.isEnabled() ? "#F66C00" : "#999999"));
                } else {
                    loginGetVerificationCodeTv.setTextColor(Color.parseColor(loginUserMobileEditText.getText().toString().length() == 11 && loginGetVerificationCodeTv.isEnabled() ? "#F66C00" : "#999999"));
                    if (!TextUtils.isEmpty(loginUserMobileEditText.getText().toString()) && loginUserMobileEditText.getText().toString().length() == 11) {
                        loginNewTv.setEnabled(true);
                        loginNewTv.getBackground().setAlpha(255);
                    }
                }
            }
        });

    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) loadingDialog.show();
    }

    /**
     * Re-enables the button that the login click disabled, so the user can retry.
     */
    @Override
    public void onLoginFailed() {
        loginNewTv.setEnabled(true);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.cancel();
    }

    /**
     * Entry point after a successful login request; it saves account settings first, and the
     * follow-up signature request triggers IM login and navigation. The model is kept in a field
     * because onImLoginSuccess and navigateAfterLogin read it later.
     */
    @Override
    public void onLoginSuccess(LoginModel loginModel) {
        this.loginModel = loginModel;
        userInfo.setLoginFlag(true);
        //是否开启搜聊
        configSp.setIsOpenSouChat(loginModel.getData().getIs_open_souchat());
        //将标签类型存在本地
        configSp.setTagType(loginModel.getData().getTag_type() + "");
        configSp.setTagUrl(loginModel.getData().getTag_url());
        configSp.setTagMoney(loginModel.getData().getTag_money() + "");
        //标示用户等级
        configSp.setMemberRank(loginModel.getData().getMember_rank());
        httpHelper.setUserMobile(loginModel.getData().getMobile());
        // Without a fans token the session is not set up and no signature is requested, so
        // navigateAfterLogin never runs and the screen stays open after the toast.
        if (!TextUtils.isEmpty(loginModel.getData().getFans_token())) {
            userInfo.setFansToken(loginModel.getData().getFans_token());
            httpHelper.setFansToken(loginModel.getData().getFans_token());
            userInfo.setLongitude(loginModel.getData().getLongitude());
            userInfo.setLatitude(loginModel.getData().getLatitude());
            // Clears the logout flag so other code sees the session as active again.
            LogoutHelper.loggingOut = false;
            userInfo.setFansId(loginModel.getData().getFans_id());
            userInfo.setUserType(loginModel.getData().getUser_type());
            userInfo.setIsJoin(loginModel.getData().getIs_join() + "");
            userInfo.setUserPhone(loginModel.getData().getMobile());
            httpHelper.setUserMobile(loginModel.getData().getMobile());
            userInfo.setUserName(loginModel.getData().getNickname());
            userInfo.setAvatar(loginModel.getData().getAvatar());
            MySelfInfo.getInstance().setAvatarMerchant(loginModel.getData().getAvatar());
            // Only the exact string "0" maps to 0; any other value, including null, maps to 1.
            if (TextUtils.equals("0", loginModel.getData().getSex())) {
                userInfo.setPersonalSex(0);
            } else {
                userInfo.setPersonalSex(1);
            }

            //请求签名
            loginPresenter.getSignature();
            userInfo.setLoggedIn(true);
        } else {
            toastUtil.showToast(context, "暂时无法登录，请稍后再试");
        }
        // These two events are posted on every success callback, even when the fans token was
        // empty.
        EventBusHelper.getInstance().post(EventCodes.LOGIN_CHANGED);
        EventBusHelper.getInstance().post(EventCodes.ACCOUNT_CHANGED);
    }

    @Override
    public void onSignature(String signature) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            MySelfInfo.getInstance().getCache(context);
            // Example: a user id of 1024 gives the IM id "1024ss".
            MySelfInfo.getInstance().setId(userInfo.getUserId() + "ss");
            MySelfInfo.getInstance().setUserSig(signature);
            imLoginHelper.login(MySelfInfo.getInstance().getId(), signature);
        } else {
            onImLoginSuccess();
        }
        navigateAfterLogin();

    }

    @Override
    public void onImLoginSuccess() {
        updateFaceUrl(loginModel.getData().getAvatar());
        updateNickName(loginModel.getData().getNickname());
    }

    @Override
    public void onChatOpenResult(String status) {
    }

    /**
     * 修改头像
     */
    private void updateFaceUrl(String faceUrl) {
        // Results are ignored in both callbacks, so a failed avatar update is silent.
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 修改nickName
     */
    private void updateNickName(String nickname) {
        TIMFriendshipManager.getInstance().setNickName(nickname, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 登陆成功后页面跳转
     */
    private void navigateAfterLogin() {
        TencentLoginUtils.login(context);
        //初始化IM
        TencentImHelper.init();
        //打开好友的存储空间
        TIMManager.getInstance().enableFriendshipStorage(true);
        // finish() only schedules closing, so the branches below still run after the consignment
        // case.
        if (!TextUtils.isEmpty(intentTag)) {
            if (TextUtils.equals(intentTag, "ConsignmentOrderPlacingActivity")) {
                finish();
            } else {
                //申请定位权限
                String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
                // Any other non-empty intentTag asks for coarse location before leaving.
                permissionHelper.requestPermission(perms);
            }

        }
        if ("login_share".equals(getIntent().getStringExtra("login_from"))) {
            // Only acts if a banner webview is open: that page is closed and reopened with the
            // same URL.
            if (BannerActivityWebview.currentActivity != null) {
                BannerActivityWebview.currentActivity.finish();
                try {
                    // Appends the user id, encrypted and then Base64-encoded, as a mobile query
                    // parameter unless the URL already contains "mobile". If encryption throws,
                    // the URL is reopened unchanged.
                    if (!TextUtils.isEmpty(newUrl) && !newUrl.contains("mobile")) {
                        newUrl = newUrl + "?mobile=" + CodecUtil.encodeBase64(CryptoUtils.encrypt(userInfo.getUserId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("url", newUrl);
                intent.setClass(this, BannerActivityWebview.class);
                startActivity(intent);
            }
            finish();
        } else if (loginModel.getData().getIs_activation_page().equals("1")) {
            startActivity(new Intent(context, SaveMoneyInputCodeActivity.class));
        } else if ("login_sl".equals(getIntent().getStringExtra("login_from"))) {
            Intent intent = new Intent(context, NewSouLiveHomeActivity.class);
            intent.putExtra("is_open", FastStoreParser.isOpen);
            intent.putExtra("is_home", "yes");
            startActivity(intent);
        } else if ("deposit".equals(getIntent().getStringExtra("deposit"))) {//保证金
            Intent intent = new Intent(context, MineWalletActivity.class);
            intent.putExtra("deposit", "deposit");
            startActivity(intent);
        } else if ("login_sspt".equals(getIntent().getStringExtra("login_from"))) {
            startActivity(new Intent(context, RunSendOrder.class).putExtra("search_name", label));
        } else if ("login_kjb".equals(getIntent().getStringExtra("login_from"))) {
            // Returns early so result 288 and the final finish are skipped; navigateForTarget
            // closes the screen itself when it launches.
            navigateForTarget(0);
            return;
        } else if ("login_sl".equals(getIntent().getStringExtra("login_from"))) {
            navigateForTarget(1);
            return;
        } else if ("from_water".equals(getIntent().getStringExtra("login_from"))) {
            startActivity(new Intent(context, LifePayCostHomeActivity.class));
            finish();
            return;
        } else if ("login_smfw".equals(getIntent().getStringExtra("login_from"))) {
            startActivity(new Intent(context, QuavaNorHomeActivity.class));
        } else if ("login_sswz".equals(getIntent().getStringExtra("login_from"))) {
            EventBus.getDefault().post(new OrderInfo("", "sousouread"));
        } else if ("login_sskd".equals(getIntent().getStringExtra("login_from"))) {
            // The "code" extra defaults to 0. A value of 5 opens the store list, 2 opens a webview
            // built from the NewHomeEntity passed as "list", any other non-zero value opens the
            // fast-store home, and 0 opens nothing.
            int selectTitle = getIntent().getIntExtra("code", 0);
            NewHomeEntity bean = (NewHomeEntity) getIntent().getSerializableExtra("list");
            if (selectTitle == 5) {
                startActivity(new Intent(context, StoreListActivity.class));
            } else if (selectTitle == 2) {
                Intent intent = new Intent(this, BannerActivityWebview.class);
                intent.putExtra("url", bean.recom_url);
                intent.putExtra("title", bean.recom_name);
                intent.putExtra("share", bean.is_share);
                intent.putExtra("share_content", bean.share_content);
                intent.putExtra("share_image", bean.share_image);
                intent.putExtra("share_title", bean.share_title);
                intent.putExtra("share_url", bean.share_url);
                startActivity(intent);
            } else if (selectTitle != 0) {
                startActivity(new Intent(context, HomeFastStoreActivity.class));
            }
        } else if ("login_ss".equals(getIntent().getStringExtra("login_from"))) {
            Intent intent = new Intent(context, WebviewPublic.class);
            intent.putExtra("url", serviceUrl);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if ("login_art".equals(getIntent().getStringExtra("login_from"))) {
            Intent intent = new Intent(context, WebviewPublicSecond.class);
            if (!TextUtils.isEmpty(loginModel.getData().getFans_token())) {
                // With a token the URL becomes the configured base followed by "/fans_token/" and
                // the token.
                intent.putExtra("url", configSp.getSetSouReadUrl() + "/fans_token/" + loginModel.getData().getFans_token());
            } else {
                intent.putExtra("url", configSp.getSetSouReadUrl());
            }
            intent.putExtra("title", articleWord);
            startActivity(intent);
        }
        // The type extra decides which OrderInfo event is posted so other screens can update; any
        // other value posts nothing.
        if (TextUtils.equals(loginType, "256")) {
            EventBus.getDefault().post(new OrderInfo("3"));//发送通知更新界面
        } else if (TextUtils.equals(loginType, "10")) {
            EventBus.getDefault().post(new OrderInfo("2", "store"));
        } else if (TextUtils.equals(loginType, "257")) {
            EventBus.getDefault().post(new OrderInfo("1"));
        }
        loginNewTv.setEnabled(true);
        // Result code 288 tells a caller started for result that login finished.
        setResult(288);
        finish();
    }


    /**
     * Copies launch extras into fields for navigateAfterLogin and the button handlers; absent
     * extras leave the fields null, and is_Search defaults to false.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            intentTag = intent.getStringExtra("intentTag");
            quitLogin = intent.getStringExtra("quitLogin");

            loginType = intent.getStringExtra("type");
            label = intent.getStringExtra("label");

            articleWord = intent.getStringExtra("article_word");
            title = intent.getStringExtra("title");
            serviceUrl = intent.getStringExtra("service_url");
            newUrl = intent.getStringExtra("newUrl");

            isSearch = intent.getBooleanExtra("is_Search", false);
        }
    }

    /**
     * Code typed by the user, captured when login is tapped; doLogin strips spaces from it and
     * dispatchLogin case 2 sends it.
     */
    private String password = "";
    /**
     * Replaced on each request. The captcha refresh reuses whatever map was built last, normally
     * the mobile-only map from the code request.
     */
    private Map<String, String> requestParams;
    private boolean isSearch = false;
    private String label;
    private Button voiceCancelButton;
    private Button voiceSureButton;


    private PermissionHelper permissionHelper;
    //聊天登录
    private ImLoginHelper imLoginHelper;
    /**
     * Set by onLoginSuccess; onImLoginSuccess and navigateAfterLogin read it.
     */
    private LoginModel loginModel;
    private String intentTag;   // 使用该字段标识从那个Activity中启动进行登录，如 intentTag=ConsignmentOrderPlacingActivity
    private LoginPresenterImpl loginPresenter;

    //获取验证码的输入方式：0表示短信验证码，1表示语音验证码
    private int codeType = 0;
    private String quitLogin, loginType, articleWord, title, serviceUrl;
    private View dialogView;
    private EditText imageCodeEdit;
    private ImageView imageCodeImage;
    private Button imageCodeButton;
    /**
     * Captcha popup, recreated each time the captcha is shown and dismissed by onPhoneCodeSent.
     */
    private PopupWindow imageCodePopup;
    //验证码步骤：1表示获取验证码，2表示验证码已发送
    private int smsStep=1;

    private boolean pending = false;
    String newUrl = "";
    private View voiceDialogView;
    private CenterDialog voiceDialog;
    private int voiceDialogWidth;
    private PopupWindow successPopup;
    private LinearLayout footerLayout;

    @Override
    public void onImLoginFailed() {
    }

    @Override
    public void onRequestSuccess(String requestType, RequestCode requestCode) {
    }

    @Override
    public void onRequestFailed(String requestType, RequestCode requestCode) {
    }

    /**
     * This callback is the point where the SMS code counts as sent. It closes the captcha popup,
     * starts the resend countdown, focuses the code field and remembers the mobile number.
     */
    @Override
    public void onPhoneCodeSent(String message) {
        if (imageCodePopup != null)
            imageCodePopup.dismiss();
        //开启倒计时
        smsTimer = new SmsCodeCountDownTimer(60000L, 1000L);
        smsTimer.start();
        loginUserPasswordEditText.setFocusable(true);
        loginUserPasswordEditText.setFocusableInTouchMode(true);
        loginUserPasswordEditText.requestFocus();
        //弹窗提示
        showCodeSuccessPopup();
        // Marks that the code has been sent; the mobile number is saved as entered, without
        // trimming.
        smsStep = 2;
        userInfo.setInputPhone(loginUserMobileEditText.getText().toString());
    }

    //短信验证码倒计时
    class SmsCodeCountDownTimer extends CountDownTimer {

        public SmsCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (loginGetVerificationCodeTv != null) {
                loginGetVerificationCodeTv.setEnabled(true);
                loginGetVerificationCodeTv.setText("获取验证码");
                loginGetVerificationCodeTv.setTextColor(Color.parseColor("#F66C00"));
                // Login is re-enabled at the end even if the fields are not filled.
                loginNewTv.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (loginGetVerificationCodeTv != null) {
                loginGetVerificationCodeTv.setEnabled(false);
                loginGetVerificationCodeTv.setTextColor(Color.parseColor("#999999"));
                // Integer division truncates: 45999 ms left shows as "45s".
                loginGetVerificationCodeTv.setText((millisUntilFinished / 1000) + "s后可重新获取");
            }
        }
    }

    private SmsCodeCountDownTimer smsTimer = null;

    @Override
    public void showImageCode(String imageCode) {
        if (!TextUtils.isEmpty(imageCode)) {
            showImageCodeDialog(imageCode);
        } else
        {
            sendVerificationCode(loginUserMobileEditText.getText().toString().trim(), "");
        }
    }

    @Override
    public void showRefreshedImageCode(String imageCode) {
        if (!TextUtils.isEmpty(imageCode)) {
            imageLoader.displayImage(imageCode, imageCodeImage, displayOptions);
        }
    }

    @Override
    protected void initData() {
        // Extras are read first, so intentTag and the other launch fields are ready before any
        // click.
        parseIntent();
        loginGetVoiceVerificationCodeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        loginGetVoiceVerificationCodeTv.getPaint().setAntiAlias(true);// 抗锯齿
        imLoginHelper = new ImLoginHelper(context, this);
        loginPresenter = new LoginPresenterImpl(this, this);
        permissionHelper = new PermissionHelper(this);
        //设置登录不能点击效果
        loginNewTv.getBackground().setAlpha(127);
        //自动弹出键盘
        loginUserMobileEditText.requestFocus();
        loginUserPasswordEditText.clearFocus();
        // The agreement box starts ticked, so the code can be requested without touching it.
        ivCheck.setSelected(true);
        reportChannelStatistics("530");
    }

    /**
     * 抖音渠道数据上报
     */
    private void reportChannelStatistics(String from) {
        if (TextUtils.equals(UUidIphoneParameter.getStore_from_key(),"douyin")) {
            MultipartRequest request = new MultipartRequest("https://www.app-service.example/group/Statistics/channel_statistics", this, RequestCode.STATISTICS_CHANNEL_STATISTICS, this);
            request.setFirstPair("type", from);
            if (from.equals("530") || from.equals("534")) {
                request.setSecondPair("iden", UUidIphoneParameter.getUuidString());
            } else {
                request.setSecondPair("iden", httpHelper.getIden());
            }
            request.setThirdPair("channel", "1");
            request.start();
        }
    }


    @OnClick({R.id.loginNewCancelTv, R.id.loginNewTv, R.id.tvSsProtocol, R.id.loginGetVerificationCodeTv, R.id.loginGetVoiceVerificationCodeTv, R.id.ivCheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginNewCancelTv:
                if (TextUtils.equals(intentTag, "ConsignmentOrderPlacingActivity")) {
                    // When launched from the consignment screen, cancelling also closes that
                    // screen through its static reference.
                    ConsignmentOrderPlacingActivity.currentActivity.finish();
                }
                finish();
                break;
            case R.id.loginNewTv:
                // Disabled before validation so a double tap cannot send two logins. If the code
                // is not 4 characters, nothing is sent and the button stays disabled until a text
                // change re-enables it.
                loginNewTv.setEnabled(false);
                password = loginUserPasswordEditText.getText().toString();
                if (TextUtils.isEmpty(password) || password.length() != 4) {
                } else {
                    userInfo.setUserPhone(loginUserMobileEditText.getText().toString().trim());
                    // The initial capacity of 16 is ample for the five login fields.
                    requestParams = new HashMap<>(16);
                    requestParams.put("mobile", loginUserMobileEditText.getText().toString().trim());
                    requestParams.put("code_edit", password);
                    requestParams.put("longitude", configSp.getLongitude());
                    requestParams.put("latitude", configSp.getLatitude());
                    //获取验证码的输入方式：0表示短信验证码，1表示语音验证码
                    requestParams.put("code_type", codeType + "");
                    loginPresenter.login(requestParams);
                }
                break;
            case R.id.loginGetVerificationCodeTv:
                // Requesting a code is blocked while the agreement box is unticked.
                if (!ivCheck.isSelected()) {
                    toastUtil.showToast(context, "同意协议才可以获取验证码");
                    return;
                }
                codeType = 0;
                requestParams = new HashMap<>(16);
                requestParams.put("mobile", loginUserMobileEditText.getText().toString().trim());
                // The presenter answers through showImageCode, either with a captcha image URL or with
                // an empty value.
                loginPresenter.getImageCode(requestParams);
                break;
            case R.id.loginGetVoiceVerificationCodeTv:
                showVoiceCodeDialog();
                break;
            case R.id.ivCheck:
                if (ivCheck.isSelected()) {
                    ivCheck.setSelected(false);
                } else {
                    ivCheck.setSelected(true);
                }
                break;
            case R.id.tvSsProtocol:
                Intent intent = new Intent();
                intent.putExtra("url", AppConstants.regHtmlUrl);
                intent.putExtra("title", "邻客用户协议");
                intent.setClass(this, HandBookWebview.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * 获取图片验证码
     */
    private void showImageCodeDialog(String imageCodeUrl) {
        dialogView = getLayoutInflater().inflate(R.layout.dialog_set_image_code, null);
        imageCodeEdit = (EditText) dialogView.findViewById(R.id.image_code_ev);
        imageCodeImage = (ImageView) dialogView.findViewById(R.id.image_code_iv);
        imageCodeButton = (Button) dialogView.findViewById(R.id.image_code_btn);
        //加载图片
        imageLoader.displayImage(imageCodeUrl, imageCodeImage, displayOptions);
        imageCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty captcha only shows a toast and keeps the popup open.
                if (TextUtils.isEmpty(imageCodeEdit.getText().toString())) {
                    Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    sendVerificationCode(loginUserMobileEditText.getText().toString().trim(), imageCodeEdit.getText().toString());
                }
            }
        });
        imageCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPresenter.refreshImageCode(requestParams);
            }
        });
        loginBgLl.setVisibility(View.VISIBLE);
        imageCodePopup = new PopupWindow(dialogView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent background, outside-touchable flag and the touch interceptor below let a
        // tap outside close the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        imageCodePopup.setBackgroundDrawable(dw);
        imageCodePopup.update();
        // Input method mode and resize mode let the keyboard open for the captcha field without
        // covering the popup.
        imageCodePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        imageCodePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imageCodePopup.setTouchable(true);
        imageCodePopup.setOutsideTouchable(true);
        imageCodePopup.setFocusable(true);
        imageCodePopup.showAtLocation(codeMainView, Gravity.CENTER, 0, 0);
        imageCodePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                loginBgLl.setVisibility(View.GONE);
            }
        });
        imageCodePopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    imageCodePopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * An empty number shows a toast; otherwise it goes through doLogin with type 1, which requests
     * the SMS code.
     */
    private void sendVerificationCode(String mobile, String imageCode) {
        if (TextUtils.isEmpty(mobile)) {
            toastUtil.showToast(this, "手机号码不能为空！");
        } else {
            //发送验证码接口调用逻辑参数分发
            doLogin(1, imageCode);
        }
    }

    /**
     * 进行登录操作
     *
     * @param codeType  1 发送验证码，2 登录
     * @param imageCode 图片验证码
     */
    public void doLogin(int codeType, String imageCode) {
        if (password != null) {
            password = password.replace(" ", "");
        }
        final String phone = loginUserMobileEditText.getText().toString().replace(" ", "");
        //存储权限请求
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(this, perms)) {
            dispatchLogin(codeType, password, phone, imageCode);
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    dispatchLogin(codeType, password, phone, imageCode);
                }

                @Override
                public void onDenied(String denied) {
                    Toast.makeText(LoginActivity.this, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 根据类型调用发送验证码接口或登录接口
     *
     * @param codeType  1 发送验证码，2 登录
     * @param password  用户输入密码
     * @param phone     登录手机号
     * @param imageCode 图片验证码
     */
    private void dispatchLogin(int codeType, String password, String phone, String imageCode) {
        switch (codeType) {
            case 1:
                requestParams = new HashMap<>(16);
                requestParams.put("mobile", loginUserMobileEditText.getText().toString().trim());
                requestParams.put("code", imageCode);
                loginPresenter.sendPhoneCode(requestParams);
                break;
            case 2:
                requestParams = new HashMap<>(16);
                requestParams.put("mobile", loginUserMobileEditText.getText().toString().trim());
                requestParams.put("code_edit", this.password);
                requestParams.put("longitude", configSp.getLongitude());
                requestParams.put("latitude", configSp.getLatitude());
                //获取验证码的输入方式：0表示短信验证码，1表示语音验证码
                requestParams.put("code_type", this.codeType + "");
                loginPresenter.login(requestParams);
                break;
            default:
                break;
        }
    }

    /**
     * Requires camera and microphone permission. When both are held and the target is 0, it starts
     * KjbLauncher with the user token, access id and signing secret, then closes this screen.
     * Missing permissions are requested, the same choice runs in onGranted, and denial only shows
     * a toast, leaving this screen open.
     */
    private void navigateForTarget(final int target) {
        String[] perms = new String[]{
                Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO};
        if (PermissionsManager.getInstance().hasAllPermissions(context, perms)) {
            if (target == 0) {
                new KjbLauncher(context, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
                finish();
            } else if (target == 1 && !StatusBarUtils.isNetworkAvailable(context)) {
                String[] recheckPerms = new String[]{
                        Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO};
                if (PermissionsManager.getInstance().hasAllPermissions(context, recheckPerms)) {
                    if (target == 0) {
                        new KjbLauncher(context, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
                        finish();
                    } else if (target == 1 && !StatusBarUtils.isNetworkAvailable(context)) {
                        navigateForTarget(1);
                    }
                }
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (target == 0) {
                        new KjbLauncher(context, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
                        finish();
                    } else if (target == 1 && !StatusBarUtils.isNetworkAvailable(context)) {
                        String[] grantedPerms = new String[]{
                                Manifest.permission.CAMERA
                                , Manifest.permission.RECORD_AUDIO};
                        if (PermissionsManager.getInstance().hasAllPermissions(context, grantedPerms)) {
                            if (target == 0) {
                                new KjbLauncher(context, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
                                finish();
                            } else if (target == 1 && !StatusBarUtils.isNetworkAvailable(context)) {
                                navigateForTarget(1);
                            }
                        }
                    }
                }

                @Override
                public void onDenied(String denied) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Asks for confirmation before requesting a voice code. The dialog is 80% of the screen width;
     * for example, 1080 px gives 864 px.
     */
    private void showVoiceCodeDialog() {
        voiceDialogWidth = (int) (0.8 * ScreenUtil.getScreenWidth(context));

        voiceDialogView = getLayoutInflater().inflate(R.layout.voicecode_dialog_view, null);
        voiceCancelButton = (Button) voiceDialogView.findViewById(R.id.cancelBtn);
        voiceSureButton = (Button) voiceDialogView.findViewById(R.id.sureBtn);
        voiceCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
            }
        });
        voiceSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取验证码的输入方式：0表示短信验证码，1表示语音验证码
                codeType = 1;
                requestParams = new HashMap<>(16);
                requestParams.put("mobile", loginUserMobileEditText.getText().toString().trim());
                loginPresenter.sendVoiceCode(requestParams);
                if (voiceDialog != null) {
                    voiceDialog.dismiss();
                }
            }
        });
        voiceDialog = new CenterDialog(context, true, voiceDialogView, 0.5f, Gravity.CENTER, voiceDialogWidth);
        voiceDialog.show();
    }

    /**
     * 验证码已发送提示框
     */
    private void showCodeSuccessPopup() {
        dialogView = getLayoutInflater().inflate(R.layout.get_code_sucess_dialog_view, null);
        if (successPopup == null) {
            successPopup = new PopupWindow(dialogView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        ColorDrawable dw = new ColorDrawable(0x00000000);
        successPopup.setBackgroundDrawable(dw);
        successPopup.update();
        successPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        successPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        successPopup.setTouchable(true);
        successPopup.setOutsideTouchable(true);
        successPopup.setFocusable(true);
        // Measuring with 0, 0 (unspecified) gives the content's natural width for centring. For
        // example, a 1080 px screen and a 600 px popup give x = 240.
        successPopup.getContentView().measure(0, 0);
        int x_ = (ScreenUtil.getScreenWidth(context) - successPopup.getContentView().getMeasuredWidth()) / 2;
        if (successPopup != null) {
            if (!successPopup.isShowing()) {
                successPopup.showAtLocation(codeMainView, Gravity.NO_GRAVITY, x_, ScreenUtil.dpToPx(context, 150f));
            }
        }
        successPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The voice code link appears only once the sent notice has closed, however it was
                // dismissed.
                loginGetVoiceVerificationCodeTv.setVisibility(View.VISIBLE);
            }
        });
        successPopup.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    successPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                successPopup.dismiss();
            }
        }, 1500);
        //自动弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setKeyboardVisible(true, loginUserPasswordEditText);
            }
        },1800);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, like cancel, also closes the consignment screen when that screen launched this
        // login.
        if (keyCode == KeyEvent.KEYCODE_BACK && (TextUtils.equals(intentTag, "ConsignmentOrderPlacingActivity"))) {
            ConsignmentOrderPlacingActivity.currentActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating this screen after it is destroyed.
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }
    }
}
