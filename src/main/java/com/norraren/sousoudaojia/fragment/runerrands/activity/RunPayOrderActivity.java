/*
 * Lets the user pay for an errand order from the account balance, Alipay, WeChat, or the balance
 * plus one of the two, and submits that choice to the server. The fee and balance strings come
 * from intent extras. initPayMode picks a starting payType from how the balance compares with the
 * total, and the three click handlers then move payType among the codes 1 to 5 while
 * setPayTypeSelected keeps the check icons matching. Confirming sends robId and payType. A
 * successful reply either completes a balance payment, hands the signed order string to
 * AliPayHelper, or builds a WeChat PayReq. WeChat outcomes are read back from userInfo in
 * onResume, Alipay outcomes arrive through the AliPayCallback methods, and both success paths open
 * RunOrderActivity and close RunSendOrder.currentActivity.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.RobIdRequest;
import com.norraren.sousoudaojia.request.RobOrderTypeRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RunPayOrderActivity extends BaseNewSuperActivity implements AliPayHelper.AliPayCallback {
    private String remark, addressText, goodsName, couponCode, cityName, userPhone;
    private IWXAPI wxApi;
    private boolean isCancel;
    /**
     * Holds the "before_encry" string from the pay reply, which is passed unchanged as the first
     * argument of AliPayHelper.pay3.
     */
    private String encryptedOrderData;
    private AliPayHelper payHelper;

    private PopupWindow popupWindow;
    /**
     * Set only after a WeChat request has been sent. onResume checks it so the stored result is
     * read once the user comes back from WeChat.
     */
    private boolean waitingPayResult = false;// 等待微信支付结果
    /**
     * Each balance tap flips this flag when the balance covers or partly covers the amount. In the
     * partial case it also decides whether additionalPayText shows the full amount or the
     * remainder.
     */
    private boolean thirdPartyPayEnabled = true; // 余额切换状态，决定微信、支付宝选项是否可点

    /**
     * Decimal strings from the intent. A missing extra leaves null, which TextUtils.isEmpty treats
     * as empty, so the pay-mode handlers then do nothing. payableAmount is copied from totalFee in
     * initData and is the value those handlers compare with accountPrice.
     */
    private String accountPrice = "", totalFee = "", runFee = "", payableAmount = "";
    /**
     * The code is sent to the server as a string and also chooses the branch taken in
     * parsePayResponse.
     */
    private int payType = 1;   // 1、余额；2、支付宝；3、微信；4、余额+微信；5、余额+支付宝
    private String robId = "";

    @Override
    protected int getLayoutId() {
        // The fee fields are filled here, and initPayMode and initData parse them, so they depend
        // on this having run first.
        readIntentExtras();
        return R.layout.run_payorder_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a WeChat payment sets the flag, so returning from any other screen does not re-read
        // a stale result.
        if (waitingPayResult){
            handlePayResult();
        }
    }

    private void readIntentExtras() {
        // This id is used by the pay request, the delete request and the RunOrderActivity intent.
        robId = getIntent().getStringExtra("rob_id");//订单id

        totalFee = getIntent().getStringExtra("total_fee");//订单总价
        accountPrice = getIntent().getStringExtra("account_price");// 余额
        runFee =  getIntent().getStringExtra("run_fee");//提交界面跑腿费

        // When true, leaving the screen deletes the order, and a failed WeChat payment opens
        // MineOrderActivity.
        isCancel = getIntent().getBooleanExtra("isCancel", false);

    }

    LinearLayout backLayout, payLayoutShow;
    RelativeLayout balancePayLayout, additionalPayLayout, wxPayLayout, alipayLayout;
    ImageView balanceCheckImage, wxCheckImage, alipayCheckImage;
    TextView titleText, runPayMoneyText, errandMoneyText, balanceText, additionalPayText, confirmPayText;
    @Override
    protected void initViews() {

        // The app id is registered here, before payWithWx calls sendReq on the same instance.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        wxApi.registerApp(AppConstants.wechatAppId);

        backLayout = findView(R.id.back_ll);

        titleText = findView(R.id.title_tv);

        runPayMoneyText = findView(R.id.run_pay_money_tv);
        errandMoneyText = findView(R.id.errand_money_tv);

        payLayoutShow = findView(R.id.pay_layout_show_rl);

        balancePayLayout = findView(R.id.pay_yue_rl);
        additionalPayLayout = findView(R.id.in_addition_to_pay_rl);
        wxPayLayout = findView(R.id.pay_wx_rl);
        alipayLayout = findView(R.id.pay_zhifubao_rl);

        balanceText = findView(R.id.pay_yue_money_tv);
        balanceCheckImage = findView(R.id.pay_yue_img_right);

        additionalPayText = findView(R.id.in_addition_to_pay_money_tv);

        wxCheckImage = findView(R.id.pay_wx_img_right);
        alipayCheckImage = findView(R.id.pay_zhifubao_img_right);

        confirmPayText = findView(R.id.confirm_pay_tv);

        // Must run after the findView calls, because it changes the visibility and icons of the
        // views found above.
        initPayMode();
    }

    /**
     * 用于初始化界面支付默认逻辑：余额够用，选余额
     *                    余额不足，余额+微信；余额0，全微信
     */
    private void initPayMode() {
        // If either amount is missing, no default is shown and payType stays 1. With a total of 30
        // and a balance of 12, payType becomes 4 and the extra line shows "18.00". With a balance
        // of 0, payType becomes 3 and the balance row is disabled. With a balance of 50, payType
        // becomes 1.
        if (!TextUtils.isEmpty(totalFee) && !TextUtils.isEmpty(accountPrice)){
            double totalPrice = Double.parseDouble(totalFee);
            double putUpAccountPrice = Double.parseDouble(accountPrice);

            if (putUpAccountPrice == 0){    // 余额0，跑腿订单全微信
                additionalPayLayout.setVisibility(View.GONE);
                setPayTypeSelected("3", true);
                payType = 3;
                balancePayLayout.setEnabled(false);
            }else if (putUpAccountPrice < totalPrice){  // 余额不足，两笔支付：余额，微信
                additionalPayLayout.setVisibility(View.VISIBLE);
                // The pattern always prints at least one integer digit and two decimals: 18
                // becomes "18.00" and 0.5 becomes "0.50".
                DecimalFormat df1 = new DecimalFormat("######0.00");
                String havePrice = df1.format(totalPrice - putUpAccountPrice);

                additionalPayText.setText(havePrice);
                setPayTypeSelected("4", true);
                payType = 4;
            }else {
                //  余额能用，收起层二层
                additionalPayLayout.setVisibility(View.GONE);
                payType = 1;
                setPayTypeSelected("1", true);
            }
        }
    }

    @Override
    protected void initData() {
        titleText.setText("订单支付");
        payLayoutShow.setVisibility(View.VISIBLE);

        // payableAmount starts equal to totalFee and is never reassigned in this class.
        payableAmount = totalFee;
        runPayMoneyText.setText(totalFee);
        errandMoneyText.setText("(跑腿费" + runFee +"元)");
        balanceText.setText("（可用余额" + accountPrice + "）");
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        balancePayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        confirmPayText.setOnClickListener(this);
    }

    /**
     * The stored result is reset to "1" before it is acted on, so a later onResume cannot replay
     * it. "0" means success, while "-1" and "-2" go to the failure path. Any other value only
     * clears waitingPayResult and leaves the screen open.
     */
    private void handlePayResult() {
        String payResult = userInfo.getPayResult();
        userInfo.setPayResult("1");

        waitingPayResult = false;

        if (payResult.equals("0")) {
            gotoRunOrder();
        } else if (payResult.equals("-1")) {
            handlePayFailure(payResult);
        } else if (payResult.equals("-2")) {
            handlePayFailure(payResult);
        }
    }

    /**
     * Shows a failure or cancellation toast, opens the user's order list when isCancel is set,
     * then closes both the submit screen and this one.
     */
    private void handlePayFailure(String status) {
        if ("-1".equals(status)) {
            toastUtil.show(context, "支付失败");
        } else if (status.equals("-2")) {
            toastUtil.show(context, "您取消了支付");
        }
        if (isCancel) {
            startActivity(new Intent(context, MineOrderActivity.class));
        }

        if (RunSendOrder.currentActivity != null) {
            RunSendOrder.currentActivity.finish();
        }

        finish();
    }

    // 生成支付结果失败提示框：请再试一次
    private void showPayFailDialog() {
        // Builds a popup with a failure message whose only button dismisses it. Touching outside
        // the popup also dismisses it, because it is outside-touchable and focusable.
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_pay_fail,null);

        int w = getWindowManager().getDefaultDisplay().getWidth();
        int h = getWindowManager().getDefaultDisplay().getHeight();

        TextView msgText= view.findViewById(R.id.tvDialogContent);
        String text = "支付失败\n已加入我的订单，请再试一次";
        msgText.setText(text);

        Button btnOk = view.findViewById(R.id.btnDialogOk);
        btnOk.setText("好的");

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (popupWindow != null){
                    popupWindow.dismiss();
                }
            }
        });

        //点击其他地方消失
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);//设置外部可以响应
        popupWindow.setFocusable(true);
        // The value -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so these two calls replace the
        // WRAP_CONTENT size given to the constructor and make the popup fill the window.
        popupWindow.setHeight(-1);
        popupWindow.setWidth(-1);

        popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,0,0);


    }

    // 提交支付
    private void submitPay() {
        // onRequestFailed or onRequestSuccess cancels this dialog when the reply arrives.
        loadingDialog.show();

        RobOrderTypeRequest request = new RobOrderTypeRequest(
                "https://www.app-server.example/Frontserver/Runpay/order_pay",
                this,
                RequestCode.RUNPAY_ORDER_PAY,
                this);

        request.setRobOrderId(robId);
        // payType is sent as its decimal text; for example, balance plus WeChat is sent as "4".
        request.setType("" + payType );
        request.send();
    }

    /**
     * 删除订单
     */
    private void cancelRobOrder() {
        // Sent only when isCancel is set. Its reply reaches onRequestSuccess or onRequestFailed,
        // which only cancel the loading dialog for this request code.
        if (isCancel) {
            RobIdRequest request = new RobIdRequest(
                    "https://www.app-server.example/Frontserver/Run/del_rob_order",
                    this,
                    RequestCode.ORDER_REMOVE_DATA,
                    this);
            request.setRobId(robId);
            request.send();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                // The delete request is sent without waiting for its reply, and the screen closes
                // at once.
                cancelRobOrder();
                finish();
                break;
            case R.id.pay_wx_rl:
                // 支付方式：微信
                selectWxPay();
                break;
            case R.id.pay_zhifubao_rl:
                // 支付宝选取
                selectAlipayPay();
                break;
            case R.id.pay_yue_rl:
                // 余额选取
                toggleBalancePay();
                break;
            case R.id.confirm_pay_tv:
                // 确认支付
                submitPay();
                break;
        }
    }

    // 监听物理键按下事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 stops a held key from sending more than one delete.
        // Returning super keeps the normal back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            cancelRobOrder();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // Only the pay request shows a toast on failure, falling back to "支付失败" when the server
        // gives no message. A failed delete is silent.
        if (RequestCode.RUNPAY_ORDER_PAY == requestCode) {
            toastUtil.show(context, TextUtils.isEmpty(errorMsg) ? "支付失败" : errorMsg);
        }
    }

    @Override
    public void onRequestSuccess(String body, RequestCode requestCode) {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        if (RequestCode.RUNPAY_ORDER_PAY == requestCode) {
            parsePayResponse(body);
        }
    }

    /**
     * robId is put directly on the intent, and the empty bundle added after it contributes no
     * extras.
     */
    private void gotoRunOrder() {
        Intent intent = new Intent();
        intent.setClass(RunPayOrderActivity.this, RunOrderActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("rob_id", robId);
        intent.putExtras(bundle);
        startActivity(intent);
        // The submit screen is reached through a static reference so that back from
        // RunOrderActivity does not return to it.
        if (RunSendOrder.currentActivity != null) {
            RunSendOrder.currentActivity.finish();
        }
        finish();
    }

    private void parsePayResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            // Only an "rt" of "1" proceeds. Any other value leaves the screen as it is, with the
            // loading dialog already cancelled.
            if (jsonObject.getString("rt").equals("1")) {
                // 余额支付
                if (1 == payType){
                    // A balance payment finishes here. The code still goes on to read "data"; if
                    // that key is missing, the JSONException is caught after the navigation has
                    // already started.
                    gotoRunOrder();
                    loadingDialog.cancel();
                    toastUtil.show(context, "支付完成！");
                }
                // 支付接口返回数据
                JSONObject data = jsonObject.getJSONObject("data");
                // Both Alipay codes pass the server-prepared order string to pay3, with empty
                // strings for the remaining arguments. The outcome comes back through
                // onPaySuccess, onPayFailed or onPayCancel.
                if (2 == payType || 5 == payType) {     // 支付宝支付
                    payHelper = new AliPayHelper(context, this);
                    payHelper.setPayResultListener(this);

                    encryptedOrderData = data.getString("before_encry");

                    payHelper.pay3(encryptedOrderData, "", "", "", "", "", "");
                } else if (3 == payType) {              // 微信支付
                    // Codes 3 and 4 both launch WeChat with the server's data, so the client makes
                    // no separate balance charge.
                    payWithWx(data);
                } else if (4 == payType){               // 余额+微信
                    payWithWx(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each PayReq field is copied from the key of the same name in "data". waitingPayResult is set
     * only after sendReq, so a missing key throws first and leaves the flag false.
     */
    private void payWithWx(JSONObject jsonObject) {
        try {
            PayReq request = new PayReq();
            request.appId = jsonObject.getString("appid");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");

            wxApi.sendReq(request);
            waitingPayResult = true;

            loadingDialog.cancel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    *   方法：更改当前支付方式的图标及确认按钮的状态
    * */
    private void setPayTypeSelected(String selectTag, boolean isInit) {
        // selectTag uses the same codes as payType. The balance icon uses the pay_banlen
        // drawables, and WeChat and Alipay use select_pay and noselect_pay. isInit sets both the
        // enabled state and the background of the confirm button. An unknown tag changes only that
        // background.
        if ("1".equals(selectTag)){     // 余额选中
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select);
            wxCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(isInit);

        }else if ("2".equals(selectTag)){//支付宝
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_noselect);
            wxCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.select_pay);
            confirmPayText.setEnabled(isInit);
        }else if ("3".equals(selectTag)){   // 微信
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_noselect);
            wxCheckImage.setBackgroundResource(R.drawable.select_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(isInit);
        }else if ("4".equals(selectTag)){   // 余额+微信
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select);
            wxCheckImage.setBackgroundResource(R.drawable.select_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(isInit);
        }else if ("5".equals(selectTag)){
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select); // 余额
            wxCheckImage.setBackgroundResource(R.drawable.noselect_pay);        // 微信
            alipayCheckImage.setBackgroundResource(R.drawable.select_pay);      // 支付宝
            confirmPayText.setEnabled(isInit);
        }

        if (isInit) {
            confirmPayText.setBackgroundResource(R.drawable.click_solid_true);
        }else {
            confirmPayText.setBackgroundResource(R.drawable.click_solid_false);
        }
    }

    /*
    *  对余额的操作
    * */
    private void toggleBalancePay(){
        // The transition depends on whether the balance covers the amount, is zero, or only partly
        // covers it. For example, with a payable amount of 20 and a balance of 50, a tap takes 1
        // to 3, 3 to 1, 2 to 1, 4 to 3 and 5 to 2.
        if (TextUtils.isEmpty(accountPrice) || TextUtils.isEmpty(payableAmount)){
            return;
        }

        double payaAmountPrice = Double.parseDouble(payableAmount);
        double putUpAccountPrice = Double.parseDouble(accountPrice);
        if (payaAmountPrice <= putUpAccountPrice) {     // 余额能用
            if (payType == 1) {                         // 余额
                payType = 3;
                setPayTypeSelected("3", true);
            } else if (payType == 3) {                  // 微信
                payType = 1;
                setPayTypeSelected("1", true);
            }else if (payType == 2){                    // 支付宝
                payType = 1;
                setPayTypeSelected("1", true);
            }else if (payType == 4){                    // 余额 + 微信
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 5){                    // 余额 + 支付宝
                payType = 2;
                setPayTypeSelected("2", true);
            }

            // Each tap in this case flips the flag together with whether the WeChat and Alipay
            // rows accept clicks.
            if (thirdPartyPayEnabled){
                thirdPartyPayEnabled = false;
                wxPayLayout.setEnabled(true);
                alipayLayout.setEnabled(true);
            }else {
                thirdPartyPayEnabled = true;
                wxPayLayout.setEnabled(false);
                alipayLayout.setEnabled(false);
            }
        }else if (putUpAccountPrice == 0){
            // 余额为0,余额不能用,收起层二层
            additionalPayLayout.setVisibility(View.GONE);

            if (payType == 3){    // 保持微信
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 2){  // 保持支付宝
                payType = 2;
                setPayTypeSelected("2", true);
            }

        }else {
            // 余额不足,但余额可用
            if (payType == 1) {      // 余额 --> 微信
                // 收起层二层
                additionalPayLayout.setVisibility(View.GONE);
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 3){
                // 用余额展开层二显示微信支付
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 4;
                setPayTypeSelected("4", true);
            }else if (payType == 2){
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 5;
                setPayTypeSelected("5", true);
            }else if (payType == 4){
                additionalPayLayout.setVisibility(View.GONE);
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 5){
                additionalPayLayout.setVisibility(View.GONE);
                payType = 2;
                setPayTypeSelected("2", true);
            }

            // When the flag is true, the full amount is shown as "30.00". When it is false, the
            // remainder 30 - 12 is shown as "18.00". The first tap after initPayMode's "18.00"
            // therefore shows "30.00" as payType moves from 4 to 3.
            if (thirdPartyPayEnabled){
                thirdPartyPayEnabled = false;
                DecimalFormat df2 = new DecimalFormat("######0.00");
                String balancePrice = df2.format(Double.parseDouble(payableAmount));
                additionalPayText.setText(balancePrice);
            }else {
                thirdPartyPayEnabled = true;
                DecimalFormat df2 = new DecimalFormat("######0.00");
                String balancePrice = df2.format(Double.parseDouble(payableAmount) - Double.parseDouble(accountPrice));
                additionalPayText.setText("" + balancePrice);
            }

        }
    }

    /*
    *  对微信的操作
    * */
    private void selectWxPay(){
        // When the balance covers the amount, only a cleared thirdPartyPayEnabled lets a tap move
        // 2 to 3. A zero balance always selects 3. A partial balance takes 1, 4 and 5 to 4, and 2
        // and 3 to 3.
        if (TextUtils.isEmpty(accountPrice) || TextUtils.isEmpty(payableAmount)){
            return;
        }

        double payaAmountPrice = Double.parseDouble(payableAmount);
        double putUpAccountPrice = Double.parseDouble(accountPrice);
        if (payaAmountPrice <= putUpAccountPrice) {     // 余额够用
            if (!thirdPartyPayEnabled){
                if (payType == 1){                      //  余额 -> 余额
                    payType = 1;
                    setPayTypeSelected("1", true);
                }else if (payType == 2){                // 支付宝 -> 微信
                    payType = 3;
                    setPayTypeSelected("3", true);
                }else if (payType == 3){                // 微信        图标不变
                    payType = 3;
                    setPayTypeSelected("3", true);
                }
            }
        }else if (putUpAccountPrice == 0){
            // 余额为0,余额不能用,收起层二层
            additionalPayLayout.setVisibility(View.GONE);
            payType = 3;
            setPayTypeSelected("3", true);
        }else {                                     // 余额不足,但余额可用

            if (payType == 1){      // 余额
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 4;
                setPayTypeSelected("4", true);
            }else if (payType == 3){    // 微信
                additionalPayLayout.setVisibility(View.GONE);
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 2){    // 现在是支付宝了
                additionalPayLayout.setVisibility(View.GONE);
                payType = 3;
                setPayTypeSelected("3", true);
            }else if (payType == 4){    // 现在是余额+微信了
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 4;
                setPayTypeSelected("4", true);
            }else if (payType == 5){    // 现在是余额+支付宝了
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 4;
                setPayTypeSelected("4", true);
            }

        }
    }

    /*
     *  对支付宝的操作
     * */
    private void selectAlipayPay(){
        // This mirrors selectWxPay with Alipay in place of WeChat. A covering balance with the
        // flag cleared moves 3 to 2, a zero balance selects 2, and a partial balance takes 1, 4
        // and 5 to 5, and 2 and 3 to 2.
        if (TextUtils.isEmpty(accountPrice) || TextUtils.isEmpty(payableAmount)){
            return;
        }

        double payaAmountPrice = Double.parseDouble(payableAmount);
        double putUpAccountPrice = Double.parseDouble(accountPrice);
        if (payaAmountPrice <= putUpAccountPrice) {     // 余额够用
            if (!thirdPartyPayEnabled){
                if (payType == 1){                      //  余额 -> 图标不变
                    payType = 1;
                    setPayTypeSelected("1", true);
                }else if (payType == 3){                // 微信 -> 支付宝
                    payType = 2;
                    setPayTypeSelected("2", true);
                }else if (payType == 2){                // 支付宝
                    payType = 2;
                    setPayTypeSelected("2", true);
                }
            }
        }else if (putUpAccountPrice == 0){
            // 余额为0,余额不能用,收起层二层
            additionalPayLayout.setVisibility(View.GONE);
            payType = 2;
            setPayTypeSelected("2", true);
        }else {                                     // 余额不足,但余额可用

            if (payType == 1){      // 余额
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 5;
                setPayTypeSelected("5", true);
            }else if (payType == 3){    // 微信
                additionalPayLayout.setVisibility(View.GONE);
                payType = 2;
                setPayTypeSelected("2", true);
            }else if (payType == 2){    // 现在是支付宝了
                additionalPayLayout.setVisibility(View.GONE);
                payType = 2;
                setPayTypeSelected("2", true);
            }else if (payType == 4){    // 现在是余额+微信了
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 5;
                setPayTypeSelected("5", true);
            }else if (payType == 5){    // 现在是余额+支付宝了
                additionalPayLayout.setVisibility(View.VISIBLE);
                payType = 5;
                setPayTypeSelected("5", true);
            }

        }
    }

    /**
     * AliPayHelper calls this on a successful Alipay payment, which follows the same finish path
     * as a balance payment.
     */
    @Override
    public void onPaySuccess() {
        gotoRunOrder();
        loadingDialog.cancel();
        toastUtil.show(context, "支付完成！");
    }

    /**
     * Failure and cancel only show a toast and keep the screen open, so the user can choose again
     * and confirm once more.
     */
    @Override
    public void onPayFailed() {
        loadingDialog.cancel();
        toastUtil.show(context, "支付失败！");
    }

    @Override
    public void onPayCancel() {
        loadingDialog.cancel();
        toastUtil.show(context, "已取消支付！");
    }

}
