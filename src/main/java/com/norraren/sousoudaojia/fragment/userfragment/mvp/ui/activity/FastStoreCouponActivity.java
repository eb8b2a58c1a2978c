/*
 * Shows the user's 嗖钻 balance and routes taps to the detail list, the gift screen, the rule web
 * page or a WeChat mini program. Each onResume sends the balance request. Its reply in
 * onRequestSuccess writes the balance to couponCountTv and then starts a second request for the
 * mini-program settings. That second reply fills the string fields that the useBtn and sureBtn
 * branches of onClick read. Until it arrives, isOpenLite is empty and the use button does nothing.
 * The activity is the click listener for its own views and for the buttons inside the popups, and
 * every popup is kept in the one popup field.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.BalanceActivity;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CenterDialog;
import com.norraren.sousoudaojia.webview.HandBookWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe:速销店的优惠券界面
 */
public class FastStoreCouponActivity extends BaseNewSuperActivity {



    private LinearLayout backLl;
    private TextView titleTv;
    private TextView rightTv;

    private TextView couponCountTv;
    private Button sendSouLiveBtn;
    private Button useBtn;
    private TextView couponRuleTv;

    /**
     * Holds whichever CenterDialog was shown last. The cancelBtn, sureBtn and closeImg branches
     * dismiss it, so they need a show method to have assigned it first.
     */
    private CenterDialog popup;
    private View popupView;
    private int popupWidth;
    private IWXAPI wxApi;
    /**
     * Reassigned on every resume and again after the balance reply, so it only ever holds the
     * latest request.
     */
    private OpenChatRequest request;

    //从网络获取到的数据
    private String userName = "";
    /**
     * These start as empty strings so the TextUtils checks in onClick can tell that the settings
     * reply has not been received yet.
     */
    private String miniProgramPath = "";
    private String programType = "";
    private String liteName = "";
    /**
     * "0" makes the use button show liteCopywriting as a toast. Any other non-empty value opens
     * the mini-program popup.
     */
    private String isOpenLite = "";
    private String liteCopywriting = "";
    private String rule = "";
    private String ruleUrl = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_faststore_coupon;
    }

    @Override
    protected void initViews() {
        // The WeChat API is created and registered with the app id here, before the sureBtn branch
        // calls sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(context,AppConstants.wechatAppId,true);
        wxApi.registerApp(AppConstants.wechatAppId);
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        titleTv.setText("我的嗖钻");
        rightTv = (TextView) findView(R.id.tv_right);
        rightTv.setText("嗖钻明细");
        rightTv.setVisibility(View.VISIBLE);
        couponCountTv = (TextView) findView(R.id.couponCountTv);
        sendSouLiveBtn = (Button) findView(R.id.sendSouLiveBtn);
        useBtn = (Button) findView(R.id.useBtn);
        couponRuleTv = (TextView) findView(R.id.couponRuleTv);


    }

    @Override
    protected void onResume() {
        super.onResume();

        //初始化请求嗖钻的数量
        request = new OpenChatRequest("https://www.store.example/Soustore/UserCenter/get_integral_account", this, RequestCode.COUPON_BALANCE_CODE, context);
        // Because this runs on every resume, the balance is fetched again when the user comes
        // back, for example after the gift screen finishes.
        request.execute();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        useBtn.setOnClickListener(this);
        sendSouLiveBtn.setOnClickListener(this);
        couponRuleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.tv_right://明细
                Intent intent = new Intent(context, BalanceActivity.class);
                intent.putExtra("isWallet", false);
                startActivity(intent);
                break;
            case R.id.sendSouLiveBtn:
                //去做赠送嗖钻
                Intent intent1 = new Intent(context,FreeOfChargeSouDrillActivity.class);
                // Passes the balance text exactly as shown. FreeOfChargeSouDrillActivity parses it
                // as a double to cap the amount that can be given.
                intent1.putExtra("souDrillNumber",couponCountTv.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.useBtn:
                //去用嗖钻，开关为"0"时弹吐司，否则弹出跳转小程序的弹框
                if(!TextUtils.isEmpty(isOpenLite)){
                    if(TextUtils.equals(isOpenLite,"0")){
                        //弹吐司
                        toastUtil.show(context,liteCopywriting);
                    }else{
                        showMiniProgramPopup();
                    }
                }
                break;
            case R.id.couponRuleTv:
                //嗖钻规则
                Intent intent2 = new Intent(context,HandBookWebview.class);
                // ruleUrl comes from the settings reply and stays empty if this is tapped before
                // that reply.
                intent2.putExtra("url",ruleUrl);
                intent2.putExtra("title","嗖钻规则");
                startActivity(intent2);
                break;
            case R.id.cancelBtn:
                    //弹框上的按钮，点击消失
                    popup.dismiss();
                break;
            case R.id.sureBtn:
                //弹框上的按钮，点击消失，打开微信
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                // The path is set only when the server sent one. Otherwise the request keeps its
                // default path.
                if(!TextUtils.isEmpty(miniProgramPath)){
                    req.path = miniProgramPath;
                }
                // Maps program_type 0/1/2 to release/test/preview. Any other value leaves
                // miniprogramType at the request's default.
                if(TextUtils.equals(programType,"0")){
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                }else if(TextUtils.equals(programType,"1")){
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
                }else if(TextUtils.equals(programType,"2")){
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                }
                // Sends the launch request through the API registered in initViews, then closes
                // the confirm popup.
                wxApi.sendReq(req);
                popup.dismiss();
                break;
            case R.id.closeImg:
                //嗖钻规则弹框关闭
                popup.dismiss();
                break;
                default:
                    break;
        }
    }

    /**
     * 显示嗖钻规则弹框
     */
    private void showRulePopup() {
        // The rule popup spans the full screen width and is anchored at the top. Its close image
        // routes back to onClick's closeImg branch.
        popupWidth = ScreenUtil.getScreenWidth(context);
        popupView = getLayoutInflater().inflate(R.layout.coupon_rule_layout_view, null);
        TextView couponRuleTv = (TextView) popupView.findViewById(R.id.couponRuleTv);
        ImageView closeImg = (ImageView) popupView.findViewById(R.id.closeImg);
        closeImg.setOnClickListener(this);
        couponRuleTv.setText(rule);
        popup = new CenterDialog(context,true, popupView, 0.6f, Gravity.TOP, popupWidth);
        popup.show();
    }

    /**
     * 显示跳转小程序的确认弹框
     */
    private void showMiniProgramPopup() {
        // The confirm popup is 80% of the screen width, e.g. a 1080 px screen gives (int)(1080 *
        // 0.8) = 864 px.
        popupWidth = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        popupView = getLayoutInflater().inflate(R.layout.small_program_layout_view, null);
        TextView programTitle = (TextView) popupView.findViewById(R.id.programTitle);
        // Wraps liteName between the double_left and double_right string resources to build the
        // title.
        programTitle.setText("即将带你进入"+getResources().getString(R.string.double_left)+liteName+getResources().getString(R.string.double_right));
        TextView cancelBtn = (TextView) popupView.findViewById(R.id.cancelBtn);
        TextView sureBtn = (TextView) popupView.findViewById(R.id.sureBtn);
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        popup = new CenterDialog(context,true, popupView, 0.6f, Gravity.CENTER, popupWidth);
        popup.show();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {
        if(code == RequestCode.COUPON_BALANCE_CODE){
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                //当前嗖钻的余额
                String account_price = data.optString("account_price");
                //将嗖钻的余额显示在界面上
                couponCountTv.setText(account_price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //获得返回的嗖钻个数后，去获取小程序的信息
            request = new OpenChatRequest("https://www.store.example/Soustore/UserCenter/user_swish_drill", this, RequestCode.GET_SMALL_PROGRAM_CODE, context);
            request.execute();
        }else if(code == RequestCode.GET_SMALL_PROGRAM_CODE){
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // These values overwrite the defaults and are what the useBtn, couponRuleTv and
                // sureBtn branches of onClick use afterwards.
                userName = data.optString("userName");//小程序的id
                miniProgramPath = data.optString("path");//小程序的path
                programType = data.optString("program_type");//小程序的环境，0 正式版  1 测试版  2 体验版
                liteName = data.optString("liteName");//小程序的名称
                isOpenLite = data.optString("is_open_lite");//点击"用"按钮的校验，弹框逻辑 0 关闭 1打开
                liteCopywriting = data.optString("lite_copywriting");//点击关闭状态的"用"按钮时的toast内容
                rule = data.optString("rule");//嗖钻的规则内容
                ruleUrl = data.optString("rule_url");//嗖钻规则链接
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String response, RequestCode request) {

    }
}
