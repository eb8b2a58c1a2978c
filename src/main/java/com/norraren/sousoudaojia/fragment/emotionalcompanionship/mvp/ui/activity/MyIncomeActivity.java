/*
 * Runs the income screen: initData sends one wallet-center request, and onRequestSuccess copies
 * the response into the three income text views, the two button titles and the fields that the
 * buttons read. The drill-exchange button opens a web view at the stored URL. The give-away button
 * either shows the stored text as a toast or opens a confirm dialog whose OK button launches a
 * WeChat mini program through the IWXAPI registered in initViews. A button tap before the stored
 * field is filled sends the wallet request again instead of acting. So initViews must run before
 * any confirm tap, and a successful response must arrive before either button does more than
 * reload.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.EmptyRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.model.MyIncomeModel;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 陪聊邦------我的收益页面
 */

public class MyIncomeActivity extends BaseNewSuperActivity {

    /**
     * Bound views are assigned and cleared by MyIncomeActivity_ViewBinding; they are null after
     * its unbind.
     */
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.myIncomeShowSouDrillTv)
    TextView myIncomeShowSouDrillTv;//用户的收益钻
    @BindView(R.id.todayIncomeTv)
    TextView todayIncomeTv;//今日收益
    @BindView(R.id.accumulateIncomeTv)
    TextView accumulateIncomeTv;//累计收益
    @BindView(R.id.useSouDrillConvertMoneyTv)
    TextView useSouDrillConvertMoneyTv;//用嗖钻兑换现金
    @BindView(R.id.goGiveAwayConvertMoneyTv)
    TextView goGiveAwayConvertMoneyTv;//赠送兑换现金
    /**
     * This field and the give-away and mini-program fields below are written only in
     * onRequestSuccess.
     */
    private String useSouDrillUrl;//嗖钻兑换现金页面地址
    /**
     * The value "0" shows giveAwayUrl as a toast; any other non-empty value opens the mini-program
     * dialog.
     */
    private String giveAwayType;//赠送类型
    private String giveAwayUrl;//赠送路径
    private String miniProgramName;//小程序名称
    private String miniProgramPath;//小程序地址
    /**
     * Only "0", "1" and "2" are mapped to a WeChat mini-program type in onClick.
     */
    private String miniProgramType;//小程序类型
    private String miniProgramUserName;//小程序userName
    private View miniProgramView;//调用小程序界面
    /**
     * A new dialog is created each time showMiniProgramDialog runs, and onClick dismisses
     * whichever was created last.
     */
    private CenterDialog miniProgramPopup;
    private int popupWidth;
    private IWXAPI wxApi;//微信接口，用于打开小程序

    @Override
    protected int getLayoutId() {
        return R.layout.my_income_activity;
    }

    @Override
    protected void initViews() {
        // createWXAPI takes the context, the app id and a check-signature flag, here true.
        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.wechatAppId, true);
        // registerApp registers the app id with WeChat, which the later sendReq depends on.
        wxApi.registerApp(AppConstants.wechatAppId);
    }

    @Override
    protected void initData() {
        titleTv.setText("我的收益");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("明细");

        // Until this response arrives, every server-driven field stays null. A tap on either
        // exchange button then requests the data again.
        requestWalletCenter();
    }

    @OnClick({R.id.back_ll, R.id.tv_right, R.id.useSouDrillConvertMoneyTv, R.id.goGiveAwayConvertMoneyTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll://返回
                finish();
                break;
            case R.id.tv_right://明细
                Intent showDetails = new Intent(this, ShowDetailsActivity.class);
                startActivity(showDetails);
                break;
            case R.id.useSouDrillConvertMoneyTv://用嗖钻兑换现金
                // An empty URL means the wallet data has not loaded, so the tap reloads it rather
                // than opening an empty page.
                if (TextUtils.isEmpty(useSouDrillUrl)) {
                    requestWalletCenter();
                    return;
                }
                // The URL and a fixed page title are passed to the web view as the extras "url"
                // and "title".
                Intent drillTistribution = new Intent(context, HandBookWebview.class);
                drillTistribution.putExtra("url", useSouDrillUrl);
                drillTistribution.putExtra("title", "用嗖钻兑换现金");
                startActivity(drillTistribution);
                break;
            case R.id.goGiveAwayConvertMoneyTv://赠送兑换现金
                // A null or empty type means the wallet data has not loaded, so the tap requests
                // it again.
                if (TextUtils.isEmpty(giveAwayType)) {
                    requestWalletCenter();
                    return;
                }

                // In this branch giveAwayUrl is passed to the toast as the message text, not
                // opened as an address.
                if (TextUtils.equals(giveAwayType, "0")) {
                    toastUtil.show(context, giveAwayUrl);
                } else {
                    showMiniProgramDialog();
                }

                break;
        }
    }

    private void showMiniProgramDialog() {
        //弹出进入小程序的确认框
        popupWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        miniProgramView = getLayoutInflater().inflate(R.layout.small_program_layout_view, null);
        TextView programTitle = (TextView) miniProgramView.findViewById(R.id.programTitle);
        // The mini-program name sits between the double_left and double_right string resources.
        programTitle.setText("即将带你进入" + getResources().getString(R.string.double_left)+ miniProgramName + getResources().getString(R.string.double_right));
        TextView cancelTv = (TextView) miniProgramView.findViewById(R.id.cancelBtn);
        TextView sureTv = (TextView) miniProgramView.findViewById(R.id.sureBtn);
        // The activity itself listens, so both dialog buttons are handled by onClick below.
        cancelTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        miniProgramPopup = new CenterDialog(context, true, miniProgramView, 0.6f, Gravity.CENTER, popupWidth);
        miniProgramPopup.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                miniProgramPopup.dismiss();

                break;
            case R.id.closeImg:
                miniProgramPopup.dismiss();

                break;
            case R.id.sureBtn:
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = miniProgramUserName;// 小程序原始id
                // The path is set only when the server sent one; an empty value leaves req.path
                // unset.
                if (!TextUtils.isEmpty(miniProgramPath)) {
                    req.path = miniProgramPath;
                }

                // Any value other than "0", "1" or "2" leaves miniprogramType at the SDK request's
                // default.
                if (TextUtils.equals(miniProgramType, "0")) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//正式版
                } else if (TextUtils.equals(miniProgramType, "1")) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;//测试版
                } else if (TextUtils.equals(miniProgramType, "2")) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;//预览版
                }
                // The dialog is dismissed right after sending, whatever sendReq returns.
                wxApi.sendReq(req);
                miniProgramPopup.dismiss();

                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 加载我的收益相关数据
     */
    private void requestWalletCenter() {
        // The activity is both context and callback, so the answer comes back through
        // onRequestSuccess or onRequestFailed with LIVEWALLET_WALLET_CENTER. Each call sends a new
        // request.
        new EmptyRequest("https://api.example/Soulive/LiveWallet/wallet_center", this, RequestCode.LIVEWALLET_WALLET_CENTER, this).send();
    }

    @Override
    public void onRequestSuccess(String json, RequestCode request_code) {
        // Answers for other request codes are ignored.
        if (RequestCode.LIVEWALLET_WALLET_CENTER.equals(request_code)) {
            MyIncomeModel model = new Gson().fromJson(json, MyIncomeModel.class);
            // Expects data, drillExchange and giveAway all to be present; if any of them is null,
            // this line or the next throws NullPointerException.
            useSouDrillUrl = model.getData().getDrillExchange().getUrl();
            giveAwayType = model.getData().getGiveAway().getType();
            miniProgramName = model.getData().getGiveAway().getMiniProgramName();
            giveAwayUrl = model.getData().getGiveAway().getUrl();
            miniProgramPath = model.getData().getGiveAway().getMiniProgramPath();
            miniProgramType = model.getData().getGiveAway().getMiniProgramType();
            miniProgramUserName = model.getData().getGiveAway().getMiniProgramUserName();
            // The three amounts are shown exactly as the server formats them.
            myIncomeShowSouDrillTv.setText(model.getData().getSouDrill());//设置用户的收益钻
            todayIncomeTv.setText(model.getData().getTodayIncome());//设置今日收益
            accumulateIncomeTv.setText(model.getData().getAccumulateIncome());//设置累计收益
            useSouDrillConvertMoneyTv.setText(model.getData().getDrillExchange().getTitle());//用嗖钻兑换现金
            goGiveAwayConvertMoneyTv.setText(model.getData().getGiveAway().getTitle());//设置赠送兑换现金
        }
    }

    /**
     * Failures show a message; the fields keep their previous values and stay null after a failed
     * first load.
     */
    @Override
    public void onRequestFailed(String json, RequestCode request_code) {
        if (RequestCode.LIVEWALLET_WALLET_CENTER.equals(request_code)) {
            toastUtil.show(context, "加载失败，请稍后重试");
        }
    }

    @Override
    protected void onPostInit() {

    }
}
