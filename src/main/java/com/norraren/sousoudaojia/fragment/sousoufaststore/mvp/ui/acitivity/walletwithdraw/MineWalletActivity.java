/*
 * Wallet screen that shows the balance and sends taps on to detail, recharge, withdrawal, ranking,
 * income and verification screens. Each onResume sends a real-name status request and a balance
 * request; the replies come back to onRequestSuccess, which tells them apart by RequestCode and
 * stores fields such as authStatus, state and authType. Click handling reads those stored fields,
 * so a tap made before a reply arrives sees the previous values, or null. The verification path
 * runs from a click or a reply through showAuthDialog to startRealNameVerification, which asks for
 * camera permission before opening the real-name or face page.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.request.UserAuthStatusRequest;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.InTheReviewActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.UnlockBalanceActivity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MineWalletActivity extends BaseNewSuperActivity {

    private ImageView walletYueImage; // 余额详情
    private ImageView backImg;
    private TextView titleTv;
    private TextView rightTv; // 明细
    private RelativeLayout walletTopHit; // 余额顶部提示
    private LinearLayout walletBottomHit; // 余额底部提示
    private ImageView balanceLockIv; // 余额锁
    private TextView accountBalance; // 余额数值
    private RelativeLayout relWithdraw; // 提现
    private RelativeLayout relRecharge; // 充值
    private RelativeLayout withListRl; // 提现排行榜
    private RelativeLayout souchatIncomeRel; // 嗖聊收益
    private TextView makeMoneyBtn; //邀请返利
    private Button getMoneyBtn; //获取看家宝页面
    private RelativeLayout shareStatusRl; //分享状态

    private String balanceTixian; //提现的余额
    private String moneyDesc = "";
    private String chargeStatus = "";
    private String maxMoney = ""; // 最大提现额度
    /**
     * Written by both status replies; "0" makes startRealNameVerification open the real-name page,
     * "1" the face recognition page, and any other value opens nothing.
     */
    private String state = ""; // 0 实名认证, 1 人脸识别
    /**
     * Last status from either status reply; the lock icon, the USER_AUTH_STATUS branch and the
     * dialog's OK button each branch on it, and it stays null until the first reply is parsed.
     */
    private String authStatus;
    private String authType = "";
    private String boundStatus = "";
    private String isSubscribe;
    private String userType = "";

    /**
     * Created once and reused by showAuthDialog, which replaces its content on every call.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_minewallet;
    }

    @Override
    protected void initViews() {
        walletYueImage = (ImageView) findView(R.id.wallet_yue_image);
        backImg = (ImageView) findView(R.id.back_img);
        titleTv = (TextView) findView(R.id.title_tv);
        titleTv.setText("我的钱包");
        rightTv = (TextView) findView(R.id.tv_right);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("明细");
        balanceLockIv = (ImageView) findView(R.id.balance_lock_iv);
        accountBalance = (TextView) findView(R.id.account_balance);
        relWithdraw = (RelativeLayout) findView(R.id.rel_withdraw);
        relRecharge = (RelativeLayout) findView(R.id.rel_recharge);
        shareStatusRl = (RelativeLayout) findView(R.id.share_status_rl);
        souchatIncomeRel = (RelativeLayout) findView(R.id.souchat_income_rel);
        // Only an exact "0" (not joined) hides the income row.
        if (userInfo.getIsJoin().equals("0")){
            souchatIncomeRel.setVisibility(View.GONE);
        }else{
            souchatIncomeRel.setVisibility(View.VISIBLE);
        }
        makeMoneyBtn = (TextView) findView(R.id.make_money_btn);
        getMoneyBtn = (Button) findView(R.id.get_money_btn);
        walletTopHit = (RelativeLayout) findView(R.id.wallet_top_hit);
        walletBottomHit = (LinearLayout) findView(R.id.wallet_bottom_hit);
        withListRl = (RelativeLayout) findView(R.id.with_list_rl);


    }

    @Override
    protected void initListeners() {
        // The activity handles every click itself, so each of these views needs a case in onClick
        // or a tap on it only hides the hint views.
        walletYueImage.setOnClickListener(this);
        backImg.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        balanceLockIv.setOnClickListener(this);
        relRecharge.setOnClickListener(this);
        relWithdraw.setOnClickListener(this);
        makeMoneyBtn.setOnClickListener(this);
        getMoneyBtn.setOnClickListener(this);
        walletBottomHit.setOnClickListener(this);
        walletTopHit.setOnClickListener(this);
        withListRl.setOnClickListener(this);
        souchatIncomeRel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // state may be overwritten by either status reply before anything reads it.
            state = intent.getStringExtra("state");
            userType = intent.getStringExtra("userType");
            //deposit 时显示余额提示
            String deposit = intent.getStringExtra("deposit");
            // Comparing from the literal side means a missing extra just leaves both hints hidden.
            if ("deposit".equals(deposit)) {
                walletTopHit.setVisibility(View.VISIBLE);
                walletBottomHit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onResume() {
        // Running both requests here rather than in initData refreshes the balance and the status
        // each time the user comes back from the recharge, withdrawal or verification screens.
        super.onResume();
        loadRealNameStatus();
        loadMoneyBalance();
    }

    /**
     * 余额数额
     */
    private void loadMoneyBalance() {

        // The reply comes back to onRequestSuccess under WALLT_MONEY_BALANCE and is handled by
        // parseBalanceResult.
        MoneyBalanceRequest moneyBalanceRequest = new MoneyBalanceRequest("https://api.wallet-service.example/Frontserver/Wallet/money_balance", MineWalletActivity.this,
                RequestCode.WALLT_MONEY_BALANCE, this);
        moneyBalanceRequest.setValue(userInfo.getUserId());
        moneyBalanceRequest.execute();
    }

    /**
     * 获取实名状态
     */
    private void loadRealNameStatus() {
        // Same endpoint as checkAuthStatus but with the IsRealNmae code, so its reply only updates
        // the status fields, opens nothing and shows no progress dialog.
        AuthStatusRequest request = new AuthStatusRequest("https://api.wallet-service.example/Frontserver/User/user_auth_status", this, RequestCode.IsRealNmae, this);
        request.execute();
    }

    /**
     * 获取实名状态
     */
    private void checkAuthStatus() {

        // Closed again in onRequestSuccess or onRequestFailed, so one of them must run for the
        // dialog to go away.
        progressDialog.show();

        // Its USER_AUTH_STATUS reply decides which page or dialog comes next.
        UserAuthStatusRequest request = new UserAuthStatusRequest("https://api.wallet-service.example/Frontserver/User/user_auth_status", this, RequestCode.USER_AUTH_STATUS, this);
        request.start();
    }

    @Override
    public void onClick(View view) {

        // Any click first hides both deposit hints, so they vanish on the first tap whichever view
        // receives it.
        if (walletTopHit.getVisibility() == View.VISIBLE || walletBottomHit.getVisibility() == View.VISIBLE) {
            walletTopHit.setVisibility(View.GONE);
            walletBottomHit.setVisibility(View.GONE);
        }
        switch (view.getId()) {

            case R.id.back_img:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(context, BalanceActivity.class).putExtra("isWallet", true));
                break;
            case R.id.wallet_yue_image://余额详情
                try {
                    Intent intent = new Intent(context, HandBookWebview.class);
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(AppConstants.balanceDetailUrl);
                    //id加密
                    stringBuilder.append("?enkey=");
                    // The user id is encrypted, Base64-encoded and appended as the enkey query
                    // value; if encryption throws, the catch below logs it and no page opens.
                    stringBuilder.append(CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getUserId())));
                    intent.putExtra("url", stringBuilder.toString());
                    intent.putExtra("title", "余额详情");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.balance_lock_iv://实名解锁
                // status is tested before authType, so authType only chooses between the review
                // page and the failure page once status is neither "2" nor "0", including while
                // status is still null.
                if ("2".equals(authStatus)) {
                    startActivity(new Intent(context, UnlockBalanceActivity.class));
                } else if ("0".equals(authStatus)) {//未实名认证
                    // Empty strings make showAuthDialog use its default text and keep the layout's
                    // button labels.
                    showAuthDialog("", "", "");
                } else if ("0".equals(authType)) {//审核中
                    startActivity(new Intent(context, InTheReviewActivity.class));
                } else {//审核失败
                    startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));
                }
                break;
            case R.id.rel_withdraw://提现
                // This row opens NewBalanceRechargeActivity with isPaying "no" at once, without
                // checking any verification status.
                Intent intent = new Intent(context, NewBalanceRechargeActivity.class);
                intent.putExtra("isPaying", "no");
                startActivity(intent);

                break;
            case R.id.rel_recharge://充值
                // Nothing opens directly here; the page comes from the USER_AUTH_STATUS reply
                // handled in onRequestSuccess.
                checkAuthStatus(); // 获取实名状态
                break;
            case R.id.with_list_rl://提现排行榜
                Intent intent2 = null;
                try {
                    intent2 = new Intent(context, HandBookWebview.class);
                    intent2.putExtra("title", "提现排行榜");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(AppConstants.withdrawRankUrl);
                    //id加密
                    stringBuilder.append(CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getUserId())));
                    intent2.putExtra("url", stringBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent2);
                break;

            case R.id.souchat_income_rel://嗖聊收益
                try {
                    Intent intent1 = new Intent(context, HandBookWebview.class);
                    // Same scheme as the ranking link: the encoded id goes straight after
                    // souIncomeUrl, and an encryption error means no page opens.
                    intent1.putExtra("url", AppConstants.souIncomeUrl + CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getUserId())));
                    intent1.putExtra("title", "嗖聊收益");
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.get_money_btn://获取看家宝
                try {
                    // This link opens in WebviewPublic instead of the HandBookWebview used by the
                    // other links.
                    Intent intent1 = new Intent(context, WebviewPublic.class);
                    intent1.putExtra("title", "获取看家宝");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(AppConstants.cameraIndexUrl);
                    //id加密
                    stringBuilder.append(CryptoUtils2.base64Encode(CryptoUtils.encrypt(userInfo.getUserId())));
                    intent1.putExtra("url", stringBuilder.toString());
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.make_money_btn://邀请返利
                Intent startIntent = new Intent(context, InviteRebateActivity.class);
                startActivity(startIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String res, RequestCode requestCode) {
        // A failed request only closes the progress dialog; the stored fields keep their previous
        // values and the user sees no message.
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String res, RequestCode requestCode) {
        // Cancelled for every reply, including the two sent from onResume that never showed it.
        progressDialog.cancel();
        if (RequestCode.WALLT_MONEY_BALANCE.equals(requestCode)) { // 余额数量
            parseBalanceResult(res);
        } else if (RequestCode.IsRealNmae.equals(requestCode)) {// 实名状态
            parseRealNameResult(res);
        } else if (RequestCode.ADVER_CHECK_SUBSCRIBE.equals(requestCode)) { // 是否订阅
            parseSubscribeResult(res);
        } else if (RequestCode.USER_AUTH_STATUS.equals(requestCode)) {
            try {
                JSONObject object = new JSONObject(res);
                // Replaces the root with its data object; the values below are read with
                // optString, so a missing key gives an empty string and no status branch matches.
                object = object.optJSONObject("data");

                authStatus = object.optString("status");
                state = object.optString("state");
                String info = object.optString("prompt_information");// 提示文案
                // For "0" and "4" the reply's prompt_information becomes the dialog text; with "4"
                // the OK label reads 立即完善 and, because showAuthDialog checks authStatus again, OK
                // then opens NewWithdrewAddInfoActivity instead of verification.
                if (TextUtils.equals(authStatus, "0")){//  弹框提示
                    showAuthDialog(info, "取消", "立即认证");
                } else if (TextUtils.equals(authStatus, "1")) {
                    startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));// 审核中状态
                } else if (TextUtils.equals(authStatus, "3")){
                    startActivity(new Intent(context, AuthenticationFailedAndAuditActivity.class));// 审核中状态
                } else if (TextUtils.equals(authStatus, "2")) {
                    startActivity(new Intent(context, NewWithdrawUserActivity.class).putExtra("type", "3"));
                } else if (TextUtils.equals(authStatus, "4")){
                    showAuthDialog(info, "取消", "立即完善");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseSubscribeResult(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            // is_subscribe is read only when data has at least one key; otherwise isSubscribe
            // keeps its old value.
            if (dataObject.length() > 0) {
                isSubscribe = dataObject.optString("is_subscribe");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 解析余额数据
     */
    private void parseBalanceResult(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            // getString throws JSONException when rt or walle_balance is missing, and the catch
            // then leaves the screen unchanged; any rt other than "1" also leaves it unchanged.
            String rt = jsonObject.getString("rt");
            if (rt.equals("1")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String balance = dataObject.getString("walle_balance");
                String moneyOld = dataObject.optString("walle_balance_old");
                balanceTixian = dataObject.optString("balace_tixian"); // 提现数额
                moneyDesc = dataObject.optString("money_desc");
                chargeStatus = dataObject.optString("charge_status");
                maxMoney = dataObject.optString("max_money");

                // A positive old balance shows the lock icon and flags the user info for refresh;
                // zero or a negative value hides the icon.
                if (Double.valueOf(moneyOld) > 0) {
                    markUserInfoRefresh();
                    balanceLockIv.setVisibility(View.VISIBLE);
                } else {
                    balanceLockIv.setVisibility(View.GONE);
                }
                double d_blance = Double.parseDouble(balance);
                // Always two decimals and no grouping: with a dot as decimal separator, 12.5 shows
                // as "12.50" and 1234.567 as "1234.57".
                DecimalFormat df = new DecimalFormat("######0.00");
                String blanceStr = df.format(d_blance);
                accountBalance.setText(blanceStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理实名认证
     */
    private void parseRealNameResult(String s) {
        try {
            JSONObject jb = new JSONObject(s);
            JSONObject jbb = jb.getJSONObject("data");
            // status uses getString, so a reply without it throws here and state, type and
            // bound_status keep their previous values.
            authStatus = jbb.getString("status");
            state = jbb.optString("state");
            authType = jbb.optString("type");
            boundStatus = jbb.optString("bound_status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存在旧余额时更新用户信息
     */
    private void markUserInfoRefresh() {
        userInfo.setIsRefresh(true);
    }

    /**
     * With empty content the dialog shows the default string and keeps the layout's button labels;
     * otherwise the text and both labels come from the arguments.
     */
    public void showAuthDialog(String content, String cancel, String auth) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        // Setting the content view on each call rebuilds the dialog's views, so the listeners
        // below are attached to fresh buttons every time.
        dialog.setContentView(R.layout.dialog_alert2);
        // Touches outside do not close it, leaving the two buttons or the back key.
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width with content height; the decor padding is cleared so the dialog really
        // reaches both edges.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnDialogCancel);
        TextView btnOk = (TextView) dialog.findViewById(R.id.btnDialogOk);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tvDialogContent);
        if (TextUtils.isEmpty(content)) {
            tvContent.setText(R.string.dialog_balance_anthenticate);
        } else {
            tvContent.setText(content);
            btnOk.setText(auth);
            btnCancel.setText(cancel);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authStatus is read when OK is tapped, so "4" leads to the add-info page and
                // every other status to the camera-gated verification.
                if (TextUtils.equals(authStatus, "4")) {
                    startActivity(new Intent(context, NewWithdrewAddInfoActivity.class).putExtra("type", "3"));
                } else {
                    /* 实名认证页面 或 人脸识别页面 */
                    startRealNameVerification();
                }
                // Runs even while a permission request is still pending, so the dialog closes at
                // once in that case too.
                dialog.cancel();
            }
        });

    }

    /*
     * 跳转实名认证或人脸识别页面，需要相机权限
     */
    private void startRealNameVerification() {
        String[] permission = {Manifest.permission.CAMERA};
        // When permission is already held the page opens at once; otherwise the same choice runs
        // in onGranted after the user allows it, and a denial only shows a toast.
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            //已有权限
            dialog.dismiss();
            if ("0".equals(state)) {
                startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
            } else if ("1".equals(state)) {
                startActivity(new Intent(context, FaceDistinguishStartA.class));
            }
        } else {
            //申请权限
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    dialog.dismiss();
                    if ("0".equals(state)) {
                        startActivity(new Intent(context, RealNameAuthenticationAcitvity.class));
                    } else if ("1".equals(state)) {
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
}
