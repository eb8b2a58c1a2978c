/*
 * Shows the wallet balance and walks the user through the three steps that unlock withdrawal:
 * WeChat authorization, account binding and real-name verification. On start it loads the balance.
 * On each resume it either finishes a pending WeChat login, when WXEntryActivity.authCode holds a
 * code, or asks the app server for the current auth status. The WeChat path is a chain of
 * callbacks: the code is traded for an access token, the token for the user's profile, and the
 * profile is posted to the app server, whose reply carries the new bound_status. Every response
 * lands in onRequestSuccess, which routes by RequestCode, and the status strings it stores drive
 * refreshStatusViews and the click handlers.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.orhanobut.logger.Logger;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.CommitWxAuthRequest;
import com.norraren.sousoudaojia.request.WxUserInfoRequest;
import com.norraren.sousoudaojia.request.WxAccessTokenRequest;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.WithdrawDeposit;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class WithdrawalsActivity extends BaseNewSuperActivity {

    private TextView moneyText;
    private Button authorizeButton;
    private Button bindButton;
    private Button verifyButton;
    private Button withdrawButton;
    private LinearLayout backLayout;

    //是否授权授权成功的图标
    private ImageView authorizedIcon;
    //是否绑定成功的图标
    private ImageView boundIcon;
    //是否认证成功的图标
    private ImageView verifiedIcon;
    //实名认证的状态
    private String realNameState;
    //实名认证审核状态
    private String auditStatus;
    //是否绑定成功
    private String boundStatus;

    /**
     * Set in getLayoutId; the authorize click sends its login request through it, so it must exist
     * before that button can be tapped.
     */
    private IWXAPI wxApi;

    /**
     * Besides returning the layout, creates the WeChat API handle and registers the app id with
     * it, so wxApi is ready once the layout has been requested.
     */
    @Override
    protected int getLayoutId() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConstants.wechatAppId);
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        // Uses moneyText, so initViews must already have bound it. A non-empty money extra is
        // shown at once and is later overwritten by the formatted server balance in
        // parseWalletBalance.
        Intent intent = getIntent();
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("money"))) {
            moneyText.setText(intent.getStringExtra("money"));
        }
        requestWalletBalance();
    }


    @Override
    protected void initListeners() {
        authorizeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        moneyText = (TextView) findView(R.id.money_number);
        authorizeButton = (Button) findView(R.id.btn_qushouquan);
        bindButton = (Button) findView(R.id.btn_qubangding);
        verifyButton = (Button) findView(R.id.btn_qurenzheng);
        withdrawButton = (Button) findView(R.id.btn_qutixian);
        // Withdrawal starts disabled; only refreshStatusViews enables it, and nothing here
        // disables it again.
        withdrawButton.setEnabled(false);
        backLayout = (LinearLayout) findView(R.id.withdrawals_back);
        authorizedIcon = (ImageView) findView(R.id.icon_yishouquan);
        boundIcon = (ImageView) findView(R.id.icon_yibangding);
        verifiedIcon = (ImageView) findView(R.id.icon_yirenzheng);
    }

    /**
     * Maps the server status strings onto the screen. Any value not listed, including the empty
     * string optString gives for a missing key, leaves the related views as they were.
     */
    private void refreshStatusViews() {
        // bound_status "0": neither authorized nor bound, so both buttons show and both icons
        // hide. "1": done, icons only. "2": authorized but not bound, so only the bind button
        // remains.
        if ("0".equals(boundStatus)) {
            authorizeButton.setVisibility(View.VISIBLE);
            bindButton.setVisibility(View.VISIBLE);
            authorizedIcon.setVisibility(View.GONE);
            boundIcon.setVisibility(View.GONE);
        } else if ("1".equals(boundStatus)) {
            authorizeButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
            authorizedIcon.setVisibility(View.VISIBLE);
            boundIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(boundStatus)) {
            authorizeButton.setVisibility(View.GONE);
            bindButton.setVisibility(View.VISIBLE);
            authorizedIcon.setVisibility(View.VISIBLE);
            boundIcon.setVisibility(View.GONE);
        }
        // Audit "0" and "3" both offer the verify button, "1" relabels it as under review, and "2"
        // swaps it for the verified icon.
        if ("0".equals(auditStatus)||"3".equals(auditStatus)) {
            verifyButton.setVisibility(View.VISIBLE);
            verifiedIcon.setVisibility(View.GONE);
        } else if ("1".equals(auditStatus)) {
            verifyButton.setText("审核中");
            verifyButton.setVisibility(View.VISIBLE);
            verifiedIcon.setVisibility(View.GONE);
        } else if ("2".equals(auditStatus)) {
            verifyButton.setVisibility(View.GONE);
            verifiedIcon.setVisibility(View.VISIBLE);
        }
        // Withdrawal unlocks only when both checks pass. For example, bound "2" with audit "2"
        // shows the verified icon but keeps the button disabled, because binding is unfinished.
        if ("1".equals(boundStatus) && "2".equals(auditStatus)) {
            withdrawButton.setEnabled(true);
            withdrawButton.setText("马上去提现");
            withdrawButton.setBackgroundResource(R.drawable.click_solid_true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Shows the loading dialog and sends a WeChat login request for the user-info scope.
            // onResume later picks up any code found in WXEntryActivity.authCode.
            case R.id.btn_qushouquan:
                loadingDialog.show();
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wx_auth_info";
                wxApi.sendReq(req);
                break;
            case R.id.btn_qubangding:
                intent = new Intent(this, BindDialogActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_qurenzheng:
                // Audit "0" starts verification, while "1" and "3" open the status screen instead.
                // For "2" the button is hidden, so no case is needed.
                if ("0".equals(auditStatus)) {
                    startRealNameAuth();
                } else if ("1".equals(auditStatus)||"3".equals(auditStatus)) {
                    intent = new Intent(context,AuthenticationFailedAndAuditActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_qutixian:
                intent = new Intent(context, WithdrawDeposit.class);
                // These values come from the last successful balance response. Before that,
                // withdrawableBalance is still null and the other three are empty strings.
                intent.putExtra("format", withdrawableBalance);
                intent.putExtra("money_desc", moneyDesc);
                intent.putExtra("recharge_status", rechargeStatus);
                intent.putExtra("max_money", maxMoney);
                startActivity(intent);
                // Closes this screen after launching the withdrawal screen, so going back from it
                // does not return here.
                finish();
                break;
            case R.id.withdrawals_back:
                finish();
                break;
        }
    }

    /**
     * 实名认证
     */
    private void startRealNameAuth() {
        // Verification needs the camera. A state of "0" opens the real-name form, and other states
        // open face recognition.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            // When the permission is already held, any state other than "0" goes to face
            // recognition. After a fresh grant, only "1" does, and any other value opens nothing.
            if ("0".equals(realNameState)) {
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            } else {
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if ("0".equals(realNameState)) {
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(realNameState)) {
                        startActivity(new Intent(context, FaceDistinguishStartA.class));
                    }


                }

                @Override
                public void onDenied(String permission) {
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Defaults to empty strings so the withdrawal intent carries non-null values even before the
     * balance has loaded.
     */
    private String moneyDesc = "";
    private String maxMoney = "";
    private String rechargeStatus = "";


    /**
     * Stays null until parseWalletBalance reads balace_tixian from a response whose rt is "1".
     */
    private String withdrawableBalance;

    /**
     * 请求钱包余额
     */
    private void requestWalletBalance() {
        loadingDialog.show();
        // The balance is requested for the logged-in user's id; the reply is routed by
        // WALLT_MONEY_BALANCE.
        MoneyBalanceRequest request = new MoneyBalanceRequest("https://www.app-server.example/Frontserver/Wallet/money_balance", this, RequestCode.WALLT_MONEY_BALANCE, this);
        request.setValue(userInfo.getUserId());
        request.send();
    }

    /**
     * 查询认证状态
     */
    private void requestAuthStatus() {
        loadingDialog.show();
        AuthStatusRequest request = new AuthStatusRequest("https://www.app-server.example/Frontserver/User/user_auth_status", this, RequestCode.IsRealNmae, this);
        request.send();
    }

    private void requestWxAccessToken(String code) {
        loadingDialog.show();
        WxAccessTokenRequest request = new WxAccessTokenRequest("https://api.weixin.qq.com/sns/oauth2/access_token", this, RequestCode.WX_GETOPENID, getApplicationContext());
        request.setAppId(AppConstants.wechatAppId);
        request.setCode(code);
        request.setSecret(AppConstants.wechatAppSecret);
        request.sendUnsigned();
        // Clears the shared code right after the exchange is sent, so the next onResume queries
        // auth status rather than exchanging the same code again.
        WXEntryActivity.authCode=null;
    }

    /**
     * Second step of the WeChat chain, called from parseAccessToken; its reply, under WX_USERINFO,
     * goes to parseWxUserInfo.
     */
    private void requestWxUserInfo(String openid, String access_token, String unionId) {
        WxUserInfoRequest request = new WxUserInfoRequest("https://api.weixin.qq.com/sns/userinfo", this, RequestCode.WX_USERINFO, getApplicationContext());
        request.setAccessToken(access_token);
        request.setOpenid(openid);
        request.setLang("zh-CN");
        request.sendUnsigned();
    }

    /**
     * Last step of the chain: posts the WeChat profile to the app server. Its reply, under
     * COMMIT_WX, holds the updated bound_status.
     */
    private void commitWxAuthInfo(String openid, String unionId, String nickName, String sex, String headImgUrl) {
        CommitWxAuthRequest request = new CommitWxAuthRequest("https://www.app-server.example/Frontserver/User/wx_auth_info", this, RequestCode.COMMIT_WX, getApplicationContext());
        request.setOpenid(openid);
        request.setUnionid(unionId);
        request.setNickname(nickName);
        request.setSex(sex);
        request.setHeadImgUrl(headImgUrl);
        request.send();
    }

    @Override
    public void onRequestFailed(String url, RequestCode requestCode) {
        // A failure only closes the dialog; the stored statuses and views keep their previous
        // values.
        if (loadingDialog != null) loadingDialog.cancel();

    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // Routes each response by its code. Only the auth-status and commit branches close the
        // loading dialog here.
        if (RequestCode.IsRealNmae.equals(requestCode)) {
            if (loadingDialog != null) loadingDialog.cancel();
            parseAuthStatus(data);
        } else if (RequestCode.WX_USERINFO.equals(requestCode)) {
            parseWxUserInfo(data);
        } else if (RequestCode.WX_GETOPENID.equals(requestCode)) {
            parseAccessToken(data);
        } else if (RequestCode.COMMIT_WX.equals(requestCode)) {
            // Only bound_status is taken from the commit reply; the audit and real-name states
            // keep the values from the last status query.
            if (loadingDialog != null) loadingDialog.cancel();
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject data1 = jsonObject.getJSONObject("data");
                boundStatus = data1.optString("bound_status");
                refreshStatusViews();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.WALLT_MONEY_BALANCE.equals(requestCode)) {
            parseWalletBalance(data);
        }
    }

    private void parseWalletBalance(String walletData) {
        Logger.d(walletData);
        try {
            JSONObject jsonObject = new JSONObject(walletData);
            // The fields are read only when rt is "1". Otherwise the balance text and the
            // withdrawal extras stay unchanged.
            if (jsonObject.getString("rt").equals("1")) {
                JSONObject data = jsonObject.getJSONObject("data");
                String walleBalance = data.getString("walle_balance");
                String walle_balance_old = data.optString("walle_balance_old");
                withdrawableBalance = data.optString("balace_tixian");
                moneyDesc = data.optString("money_desc");
                rechargeStatus = data.optString("charge_status");
                maxMoney = data.optString("max_money");
                double balance = Double.parseDouble(walleBalance);
                // Pads to two decimals with at least one integer digit and no grouping. For
                // example, 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                walleBalance = df.format(balance);
                moneyText.setText(walleBalance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAuthStatus(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // optString yields "" for a missing key, which refreshStatusViews treats as no change.
            // A missing data object throws, and the views stay as they were.
            realNameState = dataObject.optString("state");
            auditStatus = dataObject.optString("status");
            boundStatus = dataObject.optString("bound_status");
            refreshStatusViews();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseAccessToken(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Missing keys become empty strings, so the user-info request is still sent, just with
            // empty values.
            requestWxUserInfo(jsonObject.optString("openid"),
                    jsonObject.optString("access_token"),
                    jsonObject.optString("unionid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseWxUserInfo(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Forwards the profile fields as strings; sex is read with optString, so a numeric
            // value arrives as its text.
            commitWxAuthInfo(jsonObject.optString("openid"),
                    jsonObject.optString("unionid"),
                    jsonObject.optString("nickname"),
                    jsonObject.optString("sex"),
                    jsonObject.optString("headimgurl"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending WeChat code takes priority. Only without one is the auth status reloaded, and
        // this runs every time the screen returns to the foreground, so statuses refresh after the
        // bind or verify screens close.
        if (!TextUtils.isEmpty(WXEntryActivity.authCode)) {
            requestWxAccessToken(WXEntryActivity.authCode);
        }else{
             requestAuthStatus();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to an activity that has been
        // destroyed.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

}
