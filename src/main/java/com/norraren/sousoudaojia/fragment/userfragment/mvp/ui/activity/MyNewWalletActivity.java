/*
 * Shows the user's wallet balances and routes taps to detail pages or a withdrawal flow. Each
 * resume fetches wallet info, and its response fills the amounts and toggles the shopkeeper row. A
 * withdraw row stores payType and requests the real-name auth status. The response, keyed by
 * RequestCode, either opens a page directly or shows a dialog whose confirm button opens a page or
 * starts camera-gated verification. payType, authStatus and authState are fields shared across the
 * click handler, the response handler and the dialog callbacks.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.commission.ui.activity.MyInviteIncomeActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.MineWalletActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.NewWithdrawUserActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.NewWithdrewAddInfoActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmMyCommissionActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw.SmWithdrawDepositActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppMyNewWalletModel;
import com.norraren.sousoudaojia.request.HttpRequest2;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNewWalletActivity extends BaseNewSuperActivity {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.appBuyRedBagResidueMoneyTv)
    TextView appBuyRedBagResidueMoneyTv;
    @BindView(R.id.appBuyRedBagMoneyTv)
    TextView appBuyRedBagMoneyTv;
    @BindView(R.id.appBuyRedBagKitingTv)
    TextView appBuyRedBagKitingTv;
    @BindView(R.id.appBuyRedBagRl)
    RelativeLayout appBuyRedBagRl;
    @BindView(R.id.appBuyRedBagKitingRightImageView)
    ImageView appBuyRedBagKitingRightImageView;
    @BindView(R.id.appBuyRedBagKitingRl)
    RelativeLayout appBuyRedBagKitingRl;
    @BindView(R.id.appFansResidueMoneyTv)
    TextView appFansResidueMoneyTv;
    @BindView(R.id.appFansMoneyTv)
    TextView appFansMoneyTv;
    @BindView(R.id.appFansTv)
    TextView appFansTv;
    @BindView(R.id.appFansRl)
    RelativeLayout appFansRl;
    @BindView(R.id.appFansKitingRightImageView)
    ImageView appFansKitingRightImageView;
    @BindView(R.id.appFansKitingTv)
    TextView appFansKitingTv;
    @BindView(R.id.appFansKitingRl)
    RelativeLayout appFansKitingRl;
    @BindView(R.id.appShopKeeperResidueMoneyTv)
    TextView appShopKeeperResidueMoneyTv;
    @BindView(R.id.appShopKeeperMoneyTv)
    TextView appShopKeeperMoneyTv;
    @BindView(R.id.appShopKeeperRl)
    RelativeLayout appShopKeeperRl;
    @BindView(R.id.appShopKeeperKitingRl)
    RelativeLayout appShopKeeperKitingRl;
    @BindView(R.id.appQuavaNorWalletMoneyTv)
    TextView appQuavaNorWalletMoneyTv;
    @BindView(R.id.appQuavaNorWalletTv)
    TextView appQuavaNorWalletTv;
    @BindView(R.id.appQuavaNorWalletRl)
    RelativeLayout appQuavaNorWalletRl;
    @BindView(R.id.appQuavaNorWalletKitingRightImageView)
    ImageView appQuavaNorWalletKitingRightImageView;
    @BindView(R.id.appQuavaNorWalletKitingTv)
    TextView appQuavaNorWalletKitingTv;
    @BindView(R.id.appQuavaNorWalletKitingRl)
    RelativeLayout appQuavaNorWalletKitingRl;
    @BindView(R.id.appQuavaNorWalletImageView)
    ImageView appQuavaNorWalletImageView;
    @BindView(R.id.appFansImageView)
    ImageView appFansImageView;
    /**
     * Any value other than "1", including null, leaves the commission row visible. The value is
     * passed unchanged to MineWalletActivity.
     */
    private String userType; //用户类型，为 1 时隐藏佣金入口

    @Override
    protected void initData() {
        apsTitleTv.setText("我的钱包");
        userType = getIntent().getStringExtra("userType");
        if (!TextUtils.equals("1", userType)) {
            appFansRl.setVisibility(View.VISIBLE);
        } else {
            appFansRl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.appBuyRedBagRl, R.id.appBuyRedBagKitingRl, R.id.appFansRl, R.id.appFansKitingRl, R.id.appShopKeeperRl, R.id.appShopKeeperKitingRl, R.id.appQuavaNorWalletRl, R.id.appQuavaNorWalletKitingRl, R.id.apsTitleBackLl})
    public void onViewClicked(View view) {
        // Only the wallet case uses this shared Intent. The other navigation cases build their
        // own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.appBuyRedBagRl:  //提取囧币
                Intent intent1 = new Intent(this, SmWithdrawDepositActivity.class);
                startActivity(intent1);
                break;
            case R.id.appBuyRedBagKitingRl:  //囧币提现
                // payType must be set before requestAuthStatus, because the auth-status response
                // forwards it to the withdraw or info pages.
                payType = "1";
                requestAuthStatus();
                break;
            case R.id.appFansRl:  //提取佣金
                Intent intent2 = new Intent(this, SmMyCommissionActivity.class);
                startActivity(intent2);
                break;
            case R.id.appFansKitingRl:  //佣金提现
                payType = "2";
                requestAuthStatus();
                break;
            case R.id.appShopKeeperRl:   //店主赚钱
                Intent in = new Intent(this, MyInviteIncomeActivity.class);
                startActivity(in);
                break;
            case R.id.appShopKeeperKitingRl:  //店主提现
                payType = "4";
                requestAuthStatus();
                break;
            case R.id.appQuavaNorWalletRl:  //搜搜钱包
                intent.setClass(this, MineWalletActivity.class);
                intent.putExtra("userType", userType);
                startActivity(intent);
                break;
            case R.id.appQuavaNorWalletKitingRl:  //搜搜提现
                payType = "3";
                requestAuthStatus();
                break;
            case R.id.apsTitleBackLl:
                finish();
                break;
        }
    }

    /**
     * 查询实名认证状态
     */
    private void requestAuthStatus() {
        loadingDialog.show();
        // The activity is passed as the callback, so the result comes back through
        // onRequestSuccess or onRequestFailed tagged USER_AUTH_STATUS.
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.wallet.example/Frontserver/User/user_auth_status", this,
                RequestCode.USER_AUTH_STATUS, this);
        httpRequest2.execute();
    }

    /**
     * Holds "1", "2", "3" or "4", set by the withdraw row that was tapped. It is null until one is
     * tapped. It is forwarded as the "type" extra to the withdraw-info and add-info pages.
     */
    private String payType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_wallet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the pages this screen opens, so balances
        // are re-fetched each time the screen is shown.
        requestWalletInfo();
    }

    /**
     * 获取剩余的钱
     */
    private void requestWalletInfo() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        HttpRequest2 httpRequest2 = new HttpRequest2("https://api.wallet.example/Sougroup/UserCenter/get_wallet_info", this,
                RequestCode.USERCENTER_PERSONNAL_CENTER, this);
        httpRequest2.execute();
    }


    @Override
    public void onRequestFailed(String jsonString, RequestCode requestCode) {
        // A failure of either request only closes the loading dialog. Fields and views keep their
        // previous values and nothing is retried.
        super.onRequestFailed(jsonString, requestCode);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    /**
     * It is also read when the dialog's confirm button is tapped, so that button acts on the most
     * recent status response.
     */
    private String authStatus;  //根据接口来判断是否需要认证填写或者需要审核
    private String authState; //接口获取到的值  0为未实名认证显示实名认证，1为实名认证未人脸识别则显示人脸识别
    @Override
    public void onRequestSuccess(String jsonString, RequestCode requestCode) {
        super.onRequestSuccess(jsonString, requestCode);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (RequestCode.USERCENTER_PERSONNAL_CENTER.equals(requestCode)) {
            AppMyNewWalletModel appMyNewWalletModel = new Gson().fromJson(jsonString, AppMyNewWalletModel.class);
            // Only "1" shows the shopkeeper row. Any other value, or a missing one, hides it.
            if(TextUtils.equals("1", appMyNewWalletModel.getData().getPromoter_show())) {
                appShopKeeperRl.setVisibility(View.VISIBLE);
            } else {
                appShopKeeperRl.setVisibility(View.GONE);
            }

            // Builds three colored spans: a grey label, the orange amount followed by 元, and a
            // grey suffix. A settled_operate_price of "12.50" shows as 剩余 12.50元 待结算.
            appBuyRedBagResidueMoneyTv.setText(Html.fromHtml( "<font color= '#999999'>"+"剩余"+"</font>"
                    + "<font color= '#F98D38'>"+appMyNewWalletModel.getData().getSettled_operate_price()+"元" +"</font>"
                    + "<font color= '#999999'>"+"待结算" +"</font>"));
            appFansResidueMoneyTv.setText(Html.fromHtml( "<font color= '#999999'>"+"剩余"+"</font>"
                    + "<font color= '#F98D38'>"+appMyNewWalletModel.getData().getSettled_commission_price()+"元" +"</font>"
                    + "<font color= '#999999'>"+"待结算" +"</font>"));
            appShopKeeperResidueMoneyTv.setText(Html.fromHtml( "<font color= '#999999'>"+"剩余"+"</font>"
                    + "<font color= '#F98D38'>"+appMyNewWalletModel.getData().getSettled_promoter_price()+"元" +"</font>"
                    + "<font color= '#999999'>"+"待结算" +"</font>"));
            // These balances are set as the raw strings from the response, with no formatting.
            appBuyRedBagMoneyTv.setText(appMyNewWalletModel.getData().getOperate_price());
            appFansMoneyTv.setText(appMyNewWalletModel.getData().getCommission_price());
            appQuavaNorWalletMoneyTv.setText(appMyNewWalletModel.getData().getSs_wallet_price());
            appShopKeeperMoneyTv.setText(appMyNewWalletModel.getData().getPromoter_price());
        } else if (RequestCode.USER_AUTH_STATUS.equals(requestCode)) {
            try {
                JSONObject status = new JSONObject(jsonString);
                JSONObject data = status.optJSONObject("data");
                // optString returns an empty string for a missing key. An empty status matches
                // none of the branches below, so nothing is opened or shown.
                authStatus = data.optString("status");
                // state is read later, in startVerification, to choose between the real-name page and
                // the face-recognition page.
                authState = data.optString("state");
                String promptInformation = data.optString("prompt_information");
                // Routing by status: "0" gives a verify dialog, "1" or "3" opens the failed/audit
                // page, "2" opens the withdraw-info page with payType, and "4" gives a
                // complete-info dialog. Any other value does nothing.
                if (TextUtils.equals(authStatus, "0")) {
                    showAlertDialog(promptInformation, "取消", "立即认证");
                } else if (TextUtils.equals(authStatus, "1") || TextUtils.equals(authStatus, "3")) {
                    Intent intent = new Intent(context, AuthenticationFailedAndAuditActivity.class);
                    startActivity(intent);
                } else if (TextUtils.equals(authStatus, "2")) {
                    //去往填写信息提现页面
                    Intent intent = new Intent(context, NewWithdrawUserActivity.class);
                    intent.putExtra("type", payType);
                    startActivity(intent);
                } else if (TextUtils.equals(authStatus, "4")) {
                    showAlertDialog(promptInformation, "取消", "立即完善");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Created once on first use and reused for every later prompt.
     */
    private Dialog alertDialog;

    /**
     * If dialogContent is empty, the default string resource is shown and the button labels stay
     * as the layout defines them. btnOk and btcCancel are applied only when there is content.
     */
    public void showAlertDialog(String dialogContent, String btcCancel, final String btnOk) {
        // 初始化认证提示弹窗
        if (alertDialog == null) {
            alertDialog = new Dialog(context, R.style.MyDialog);
        }
        // The content view is set again on each call, so the views and both listeners are
        // recreated every time the dialog is shown.
        alertDialog.setContentView(R.layout.dialog_alert2); //加载布局
        alertDialog.setCanceledOnTouchOutside(false); // 点击外部不消失

        //控制弹框样式
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window attributes are applied before show, so the dialog opens at full width with
        // its height fitted to its content.
        WindowManager.LayoutParams lp = window.getAttributes();  // 获得window窗口的属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置窗口宽度为充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//设置窗口高度为包裹内容
        window.setAttributes(lp);  // 将属性设置给窗口

        alertDialog.show();
        TextView tvContent = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
        TextView btnCertainView = (TextView) alertDialog.findViewById(R.id.btnDialogOk);
        TextView btnCancelView = (TextView) alertDialog.findViewById(R.id.btnDialogCancel);

        if (TextUtils.isEmpty(dialogContent)) {
            tvContent.setText(R.string.dialog_balance_anthenticate);
        } else {
            tvContent.setText(dialogContent);
            btnCertainView.setText(btnOk);
            btnCancelView.setText(btcCancel);
        }
        //取消
        btnCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        //确认
        btnCertainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With status "4", confirm opens the add-info page carrying payType. Any other
                // status, in practice "0", goes through startVerification.
                if (TextUtils.equals(authStatus, "4")) {
                    //去往立即完善页面
                    Intent intent = new Intent(context, NewWithdrewAddInfoActivity.class);
                    intent.putExtra("type", payType);
                    startActivity(intent);
                } else {
                    startVerification();
                }
                // The dialog closes right after the action is started. A permission request in
                // startVerification finishes later, after the dialog is already cancelled.
                alertDialog.cancel();
            }
        });
    }

    /**
     * 实名认证
     */

    private void startVerification() {

        // Verification requires the camera permission before either verification page is opened.
        String[] permissions = {Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permissions)) {
            alertDialog.dismiss();
            // authState "0" opens real-name entry and "1" opens face recognition. Any other value
            // only dismisses the dialog.
            if ("0".equals(authState)) {
                Intent intent = new Intent(context, RealNameAuthenticationAcitvity.class);
                startActivity(intent);
            } else if ("1".equals(authState)) {
                Intent intent = new Intent(context, FaceDistinguishStartA.class);
                startActivity(intent);
            }
        } else {
            // If the permission is missing, it is requested and the result arrives asynchronously.
            // onGranted repeats the same routing by authState.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    alertDialog.dismiss();
                    if ("0".equals(authState)) {
                        Intent intent = new Intent(context, RealNameAuthenticationAcitvity.class);
                        startActivity(intent);
                    } else if ("1".equals(authState)) {
                        Intent intent = new Intent(context, FaceDistinguishStartA.class);
                        startActivity(intent);
                    }

                }

                @Override
                public void onDenied(String permissions) {

                    // When the permission is denied, the user sees only a long toast and no page
                    // is opened.
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();

                }
            });
        }
    }


}
