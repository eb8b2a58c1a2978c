/*
 * A checkout screen for one order whose id, type and amounts come in through the launching intent.
 * The user pays from the wallet balance, Alipay or WeChat. initData shows the amount due and
 * fetches the wallet balance. The confirm button sends a pay request to a store-order or
 * group-order endpoint, chosen by orderType. onRequestSuccess passes the reply to
 * handlePayResponse. A balance payment ends at once. WeChat hands off to the WeChat app, and the
 * result is read back in onResume. Alipay reports back through the AliPayCallback methods. Every
 * outcome ends in finishPayFlow, which closes earlier shopping screens through their static
 * references, posts an OrderInfo event and finishes this activity.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.request.PayOrderRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.GoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OrderStatusActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.OtherGoodsShowActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SearchGoodActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.SellGoodsDetialsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.ConsignmentOrderPlacingActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreHomeDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.FastStoreOrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.NewMoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.RecommendStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.SearchStoreActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.StoreShoppingCartActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AliPayHelper.AliPayCallback so that onPaySuccess, onPayFailed and onPayCancel receive
 * the Alipay outcome. Clicks on the rows, the confirm button and the dialog buttons all arrive in
 * onClick, because this activity is passed as their listener.
 */
public class GoodOrderPayActivity extends BaseNewSuperActivity implements AliPayHelper.AliPayCallback {
    private Dialog dialog;
    private MoneyBalanceRequest balanceRequest;
    private PayOrderRequest payRequest;
    private ImageView payYueImgRight;
    private ImageView payWxImgRight;
    private ImageView payZhifubaoImgRight;
    private TextView cancelBtn;
    // 1: balance, 2: Alipay, 3: WeChat
    private int payType = 1;
    /**
     * Set to true only after a WeChat PayReq has been sent. onResume checks it, so the stored
     * WeChat result is read once, when the user comes back from WeChat.
     */
    private boolean needPayResultCheck = false;
    private IWXAPI wxApi;
    private String orderId = "";
    /**
     * The amount shown is goodsMoneySum minus specialMoney only while balance is selected. For
     * example, 100 and 15 show "85.00" for balance and "100.00" for WeChat or Alipay.
     */
    private double goodsMoneySum = 0;
    private double specialMoney = 0;
    private AliPayHelper aliPayHelper;
    private TextView confirmPayTv;
    private TextView dialogTitleTv, dialogMessageTv, sureBtn, titleTv, runPayMoneyTv, specialTv, discountTv;
    private RelativeLayout payYueRl, payWxRl, payZhifubaoRl;
    private LinearLayout backLl, specialLinear;
    private LinearLayout payLayoutShowLl;
    private TextView payYueMoneyTv;
    private DecimalFormat moneyFormat;
    private double walletBalance = 0.0;
    /**
     * Stays "30" in the leave dialog until the balance response replaces it with a server value.
     */
    private String cancelCountdownTime = "30";
    private String payData;
    /**
     * Chooses which variant of the pay dialog appears and what its buttons do. The back paths
     * reset it to false, and any rt == 0 pay response sets it to true.
     */
    private boolean balanceInsufficient = false;
    /**
     * "1" selects the group-order endpoint, response fields and detail screen. Any other value,
     * including null, is handled as a store order, because TextUtils.equals accepts null.
     */
    private String orderType = "";
    /**
     * Filled only from store-order pay responses and forwarded to the store order details screen.
     */
    private String rewardTitle = "";
    private String rewardContent = "";

    /**
     * REQUEST_RECHARGE tags the recharge activity launch so that onActivityResult can refresh the
     * balance.
     */
    private static int REQUEST_RECHARGE = 10;
    /**
     * Set as the result code whenever finishPayFlow runs, whether the payment succeeded or not.
     */
    private static int RESULT_PAID = 11;
    // 1: group order pay, 0: store order pay
    private int payMode=1;

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("type");
            // goodsMoneySum is parsed from a string extra. specialMoney stays 0 when its extra is
            // missing or empty.
            goodsMoneySum = Double.parseDouble(intent.getStringExtra("goodsMoneySum"));
            if (!TextUtils.isEmpty(intent.getStringExtra("specialMoney"))) {
                specialMoney = Double.parseDouble(intent.getStringExtra("specialMoney"));
            }
        }

        return R.layout.activity_goodorderpay;
    }

    @Override
    protected void initViews() {
        AppConstants.openActivities.add(this);
        // The API object is created without an app id and then registered with
        // AppConstants.wechatAppId, before any PayReq can be sent.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        //将该app注册到微信
        wxApi.registerApp(AppConstants.wechatAppId);
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        runPayMoneyTv = (TextView) findView(R.id.run_pay_money_tv);
        payLayoutShowLl = (LinearLayout) findView(R.id.pay_layout_show_rl);
        discountTv = (TextView) findView(R.id.discountTv);
        specialTv = (TextView) findView(R.id.specialTv);
        specialLinear = (LinearLayout) findView(R.id.specialLinear);
        payYueRl = (RelativeLayout) findView(R.id.pay_yue_rl);
        payYueImgRight = (ImageView) findView(R.id.pay_yue_img_right);
        payWxRl = (RelativeLayout) findView(R.id.pay_wx_rl);
        payWxImgRight = (ImageView) findView(R.id.pay_wx_img_right);
        payZhifubaoRl = (RelativeLayout) findView(R.id.pay_zhifubao_rl);
        payZhifubaoImgRight = (ImageView) findView(R.id.pay_zhifubao_img_right);
        payYueMoneyTv = (TextView) findView(R.id.pay_yue_money_tv);
        confirmPayTv = (TextView) findView(R.id.confirm_pay_tv);
        confirmPayTv.setEnabled(true);
        confirmPayTv.setBackgroundResource(R.drawable.click_solid_true);
    }

    @Override
    protected void initData() {
        // Always shows two decimals and at least one integer digit, so 0.5 is shown as "0.50".
        moneyFormat = new DecimalFormat("#0.00");
        payLayoutShowLl.setVisibility(View.VISIBLE);
        titleTv.setText("订单支付");
        // Balance is the default pay type, so the discounted amount is shown first whenever
        // specialMoney is positive.
        if (specialMoney > 0d) {
            discountTv.setVisibility(View.VISIBLE);
            specialLinear.setVisibility(View.VISIBLE);
            specialTv.setText(moneyFormat.format(specialMoney));
            runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum - specialMoney));
        } else {
            runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
        }
        // The same response also supplies the cancel countdown time used by the leave dialog.
        requestMoneyBalance();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        payYueRl.setOnClickListener(this);
        payWxRl.setOnClickListener(this);
        payZhifubaoRl.setOnClickListener(this);
        confirmPayTv.setOnClickListener(this);
    }

    /**
     * Clears all three check icons and then marks one: 1 marks the balance row, 2 the Alipay row
     * and 3 the WeChat row. Any other value leaves all three unmarked.
     */
    private void selectPayType(int payType) {
        payYueImgRight.setImageResource(R.drawable.normal_check_icon);
        payWxImgRight.setImageResource(R.drawable.normal_check_icon);
        payZhifubaoImgRight.setImageResource(R.drawable.normal_check_icon);
        switch (payType) {
            case 1:
                payYueImgRight.setImageResource(R.drawable.select_pay);
                break;
            case 2:
                payZhifubaoImgRight.setImageResource(R.drawable.select_pay);
                break;
            case 3:
                payWxImgRight.setImageResource(R.drawable.select_pay);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the WeChat app after sendWxPay or sendWxPayFromData set
        // the flag.
        if (needPayResultCheck) {
            checkPayResult();
        }
    }

    private void requestMoneyBalance() {
        // The reply comes back in onRequestSuccess under RequestCode.WALLT_MONEY_BALANCE.
        balanceRequest = new MoneyBalanceRequest("https://www.shop-service.example/Frontserver/Wallet/money_balance", this, RequestCode.WALLT_MONEY_BALANCE, this);
        balanceRequest.execute();
    }

    // WeChat pay state: "0" paid, "-1" failed, "-2" cancelled
    private void checkPayResult() {
        // Reads the stored WeChat pay state. It then overwrites it with "1" so the same result is
        // not acted on again at the next resume. Any state other than "0", "-1" or "-2" leaves the
        // screen open without a message.
        String payState = AppPrefs.getInstance(this).getPayResult();
        AppPrefs.getInstance(this).setPayResult("1");
        needPayResultCheck = false;
        if (payState.equals("0")) {
            finishPayFlow(true);
        } else if (payState.equals("-1")) {
            showPayFailure(payState);
        } else if (payState.equals("-2")) {
            showPayFailure(payState);
        }
    }


    /**
     * Shows a toast for "-1" or "-2" and then ends the flow without opening the order details.
     */
    private void showPayFailure(String code) {
        if ("-1".equals(code)) {
            toastUtil.show(context, "支付失败");
        } else if (code.equals("-2")) {
            toastUtil.show(context, "您取消了支付");
        }
        finishPayFlow(false);
    }

    /**
     * Reuses the existing Dialog object but inflates fresh content on every call, so sureBtn,
     * cancelBtn and the text fields always point at the views now on screen. The dialog cannot be
     * cancelled, so only its two buttons, handled in onClick, close it. Its width is set to 80% of
     * the screen width.
     */
    public void showPayDialog(String message) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_delorder, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        params.dimAmount = 0.5f;
        dialog.show();
        sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setTextColor(getResources().getColor(R.color.sex));
        dialogTitleTv = (TextView) view.findViewById(R.id.title_tv);
        dialogMessageTv = (TextView) view.findViewById(R.id.message_tv);
        dialogMessageTv.setTextColor(getResources().getColor(R.color.home_await_text));
        if (!balanceInsufficient) {
            sureBtn.setText("继续支付");
            cancelBtn.setText("确认离开");
            dialogTitleTv.setText("确认要离开收银台？");
            // With cancelCountdownTime "30" the message reads "您的订单在30分钟内未支付将被取消，请尽快完成支付".
            dialogMessageTv.setText("您的订单在" + cancelCountdownTime + "分钟内未支付将被取消，请尽快完成支付");
        } else {
            sureBtn.setText("立即充值");
            cancelBtn.setText("取消");
            dialogTitleTv.setText("余额不足");
            dialogMessageTv.setText(message);
        }
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);

    }

    // 按键点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击了返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key and shows the leave dialog instead of closing the screen.
            // balanceInsufficient is reset so the leave variant is shown, not the recharge one.
            balanceInsufficient = false;
            showPayDialog("");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                balanceInsufficient = false;
                showPayDialog("");
                break;
            case R.id.pay_yue_rl:
                payType = 1;
                // Only the balance option gets the discount. Picking balance restores the
                // discounted amount, and picking WeChat or Alipay shows the full amount and hides
                // the discount row.
                if (specialMoney > 0d) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum - specialMoney));
                    specialLinear.setVisibility(View.VISIBLE);
                }
                selectPayType(payType);
                break;
            case R.id.pay_wx_rl:
                payType = 3;
                // Also checking visibility means the full amount is rewritten only when the
                // discount row is actually showing.
                if (specialMoney > 0d && specialLinear.getVisibility() == View.VISIBLE) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
                    specialLinear.setVisibility(View.GONE);
                }
                selectPayType(payType);
                break;
            case R.id.pay_zhifubao_rl:
                payType = 2;
                if (specialMoney > 0d && specialLinear.getVisibility() == View.VISIBLE) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
                    specialLinear.setVisibility(View.GONE);
                }
                selectPayType(payType);
                break;
            case R.id.confirm_pay_tv:
                // ScreenUtil.isFastClick guards against a repeated tap sending a second pay
                // request.
                if (ScreenUtil.isFastClick()) {
                    return;
                }
                // Any orderType other than "1" goes to the store endpoint.
                if(!TextUtils.equals("1",orderType)) {
                    requestStorePay();
                }else {
                    requestOrderPay();
                }
                break;
            case R.id.sure_btn:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // In the recharge variant, the confirm button opens the recharge screen for a
                // result. In the leave variant it only closes the dialog and the user stays on the
                // checkout.
                if (balanceInsufficient) {
                    Intent intent = new Intent(context, NewBalanceRechargeActivity.class);
                    intent.putExtra("isPaying", "no");
                    startActivityForResult(intent, REQUEST_RECHARGE);
                }
                break;
            case R.id.cancel_btn:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // In the leave variant, cancel closes each earlier shopping screen that still has
                // a static reference, tells listeners to refresh, and leaves. In the recharge
                // variant it only closes the dialog.
                if (!balanceInsufficient) {
                    if(StoreShoppingCartActivity.instance!=null){
                        StoreShoppingCartActivity.instance.finish();
                    }
                    if(SearchGoodActivity.currentActivity!=null){
                        SearchGoodActivity.currentActivity.finish();
                    }
                    if (OrderStatusActivity.instance != null) {
                        OrderStatusActivity.instance.finish();
                    }
                    if(NewMoreActivity.instance!=null) {
                        NewMoreActivity.instance.finish();
                    }
                    if (SearchStoreActivity.activityInstance != null) {
                        SearchStoreActivity.activityInstance.finish();
                    }
                    if(OtherGoodsShowActivity.activeInstance!=null) {
                        OtherGoodsShowActivity.activeInstance.finish();
                    }
                    if(GoodsDetialsActivity.activity!=null) {
                        GoodsDetialsActivity.activity.finish();
                        GoodsDetialsActivity.finishPendingActivities();
                    }

                    if (FastStoreHomeDetailsActivity.currentActivity != null) {
                        FastStoreHomeDetailsActivity.currentActivity.finish();
                    }

                    if (SellGoodsDetialsActivity.activity != null) {
                        SellGoodsDetialsActivity.activity.finish();
                    }

                    if (ConsignmentOrderPlacingActivity.currentActivity != null) {
                        ConsignmentOrderPlacingActivity.currentActivity.finish();
                    }

                    // The event carries "store" for store orders and "sell" for group orders, the
                    // same tags finishPayFlow posts.
                    if (!TextUtils.equals(orderType, "1")){
                        EventBus.getDefault().post(new OrderInfo("2", "store"));
                    }else{
                        EventBus.getDefault().post(new OrderInfo("2", "sell"));
                    }

                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void requestStorePay(){
        payMode=0;
        payRequest = new PayOrderRequest("https://www.shop-service.example/Soustore/Userpay/store_order_pay", this, RequestCode.STORE_GOODS_PAY_CODE, this);
        payRequest.setStoreOrderId(orderId);
        // payType is sent as its string form, for example "3" for WeChat.
        payRequest.setType("" + payType);
        // The store request carries the id as a store order id, while requestOrderPay sets it as a
        // plain order id with setUseOrderId(true).
        payRequest.setUseOrderId(false);
        payRequest.execute();
    }

    private void requestOrderPay() {
        payMode=1;
        payRequest = new PayOrderRequest("https://zsm.shop-service.example/Assemble/OrderPay/order_pay", this, RequestCode.ORDERPAY_ORDER_PAY, this);
        payRequest.setOrderId(orderId);
        payRequest.setType("" + payType);
        payRequest.setUseOrderId(true);
        payRequest.execute();
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        // Only the loading dialog is dismissed. All state is kept, so the user can press confirm
        // again.
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        loadingDialog.dismiss();
        // Both pay request codes go to handlePayResponse. payMode, set when the request was sent,
        // tells the two apart afterwards.
        if (RequestCode.STORE_GOODS_PAY_CODE == requestCode) {
            handlePayResponse(data);
        } else if (RequestCode.WALLT_MONEY_BALANCE == requestCode) {
            handleBalanceResponse(data);
        } else if (RequestCode.ORDERPAY_ORDER_PAY.equals(requestCode)) {
            handlePayResponse(data);
        }
    }

    /**
     * Only an rt of 1 is applied. The countdown field name depends on orderType. If parsing fails,
     * the earlier balance and the "30" countdown stay in place.
     */
    private void handleBalanceResponse(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.optInt("rt") == 1) {
                JSONObject dataObj = responseObj.getJSONObject("data");
                String balance = dataObj.getString("walle_balance");
                if (TextUtils.equals("1",orderType)) {
                    cancelCountdownTime = dataObj.getString("collage_cencal_time");
                } else {
                    cancelCountdownTime = dataObj.getString("change_order_time");
                }
                walletBalance = Double.parseDouble(balance);
                // Re-applies the check icon for the current payType after the balance arrives.
                selectPayType(payType);
                DecimalFormat format = new DecimalFormat("######0.00");
                payYueMoneyTv.setText(" (可用余额" + format.format(walletBalance) + " )");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads rt and the data object first. If data is missing, the JSONException is caught and
     * nothing else happens.
     */
    private void handlePayResponse(String string) {
        try {
            JSONObject json = new JSONObject(string);
            JSONObject dataJson;
            int rt = json.optInt("rt");
            dataJson = json.getJSONObject("data");
            // Reward texts are taken only for store orders and are used later by finishPayFlow.
            if (!TextUtils.equals("1",orderType)) {
                rewardTitle = dataJson.optString("reward_title");
                rewardContent = dataJson.optString("reward_content");
            }


            if (rt == 1) {
                // For a balance payment the server reply alone ends the flow, and the order
                // details are opened.
                if (1 == payType) {
                    finishPayFlow(true);
                }
                if (3 == payType) {
                    // WeChat needs its app installed. Group orders (payMode 1) nest the fields
                    // under wx_pay_data, while store orders put them directly in data.
                    if (wxApi.isWXAppInstalled()) {

                        if(payMode==1){
                            sendWxPayFromData(dataJson);
                        }else{
                            sendWxPay(dataJson);
                        }
                    } else {
                        toastUtil.show(context, "您还未安装微信客户端");
                    }
                } else if (2 == payType) {
                    // AliPayHelper reports the outcome through the callback methods below. The pay
                    // string comes from ali_pay_data for group orders and before_encry for store
                    // orders, and the other pay3 arguments are passed empty.
                    aliPayHelper = new AliPayHelper(context, this);
                    aliPayHelper.setPayResultListener(this);
                    if(payMode==1){
                        payData = dataJson.getString("ali_pay_data");
                        aliPayHelper.pay3(payData, "", "", "", "", "", "");
                    }else{
                        payData = dataJson.getString("before_encry");
                        aliPayHelper.pay3(payData, "", "", "", "", "", "");
                    }
                }
            } else if (rt == 0) {
                // Parses the whole response again to read error and data.message. Error "1137"
                // opens the recharge variant of the dialog with the server message, "1002" only
                // shows the message as a toast, and other errors show nothing.
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String errorString = jsonObject.optString("error");
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    String message = dataJsonObject.optString("message");
                    balanceInsufficient = true;
                    if (TextUtils.equals(errorString, "1137")) {
                        showPayDialog(message);
                    } else if (TextUtils.equals(errorString, "1002")) {
                        toastUtil.show(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the seven signed fields from wx_pay_data into a PayReq and sends it. The flag is set
     * only after sendReq, so if a field is missing the exception skips it and onResume does no
     * check.
     */
    private void sendWxPayFromData(JSONObject jsonObject) {
        try {
            JSONObject jsonObjectData = jsonObject.optJSONObject("wx_pay_data");
            PayReq request = new PayReq();
            request.appId = jsonObjectData.getString("appid");
            request.partnerId = jsonObjectData.getString("partnerid");
            request.prepayId = jsonObjectData.getString("prepayid");
            request.nonceStr = jsonObjectData.getString("noncestr");
            request.timeStamp = jsonObjectData.getString("timestamp");
            request.packageValue = jsonObjectData.getString("package");
            request.sign = jsonObjectData.getString("sign");
            wxApi.sendReq(request);
            needPayResultCheck = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same as sendWxPayFromData, but reads the fields directly from the data object passed in, as
     * store-order replies put them.
     */
    private void sendWxPay(JSONObject json) {
        try {
            PayReq request = new PayReq();
            request.appId = json.getString("appid");
            request.partnerId = json.getString("partnerid");
            request.prepayId = json.getString("prepayid");

            request.nonceStr = json.getString("noncestr");
            request.timeStamp = json.getString("timestamp");
            request.packageValue = json.getString("package");
            request.sign = json.getString("sign");
            wxApi.sendReq(request);
            needPayResultCheck = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes every earlier shopping or detail screen whose static reference is still set.
     * isNeedOpenDetails is true only on success: a balance payment, WeChat state "0" or the Alipay
     * success callback.
     */
    private void finishPayFlow(boolean isNeedOpenDetails) {
        if(StoreShoppingCartActivity.instance!=null){
            StoreShoppingCartActivity.instance.finish();
        }
        if (OrderStatusActivity.instance != null) {
            OrderStatusActivity.instance.finish();
        }
        if (SearchStoreActivity.activityInstance != null) {
            SearchStoreActivity.activityInstance.finish();
        }
        if(RecommendStoreActivity.activity!=null){
            RecommendStoreActivity.activity.finish();
        }
        if(SearchGoodActivity.currentActivity!=null){
            SearchGoodActivity.currentActivity.finish();
        }
        if(OtherGoodsShowActivity.activeInstance!=null) {
            OtherGoodsShowActivity.activeInstance.finish();
        }
        if(NewMoreActivity.instance!=null) {
            NewMoreActivity.instance.finish();
        }
        if (FastStoreHomeDetailsActivity.currentActivity != null) {
            FastStoreHomeDetailsActivity.currentActivity.finish();
        }
        if (SellGoodsDetialsActivity.activity != null) {
            SellGoodsDetialsActivity.activity.finish();
        }

        if(GoodsDetialsActivity.activity!=null) {
            GoodsDetialsActivity.activity.finish();
            GoodsDetialsActivity.finishPendingActivities();
        }

        if (SmSpellItSnappedUpAffirmActivity.currentActivity!=null){
            SmSpellItSnappedUpAffirmActivity.currentActivity.finish();
        }
        if (ConsignmentOrderPlacingActivity.currentActivity != null) {
            ConsignmentOrderPlacingActivity.currentActivity.finish();
        }

        if (isNeedOpenDetails) {
            // An open store order details screen is closed first, so the new one does not sit on
            // top of an older copy.
            if (FastStoreOrderDetailsActivity.activeInstance != null) {
                FastStoreOrderDetailsActivity.activeInstance.finish();
            }

            if(!TextUtils.equals("1",orderType)) {
                Intent intent = new Intent(context, FastStoreOrderDetailsActivity.class);
                intent.putExtra("order_id", orderId);
                intent.putExtra("reward_title", rewardTitle);
                intent.putExtra("reward_content", rewardContent);
                startActivity(intent);
            }else {
                Intent intent = new Intent(context, SmSpellOrderDetailActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
            }
        }

        // Posted on every path, success or failure, so listeners refresh their order lists.
        if (!TextUtils.equals(orderType, "1")){
            EventBus.getDefault().post(new OrderInfo("2", "store"));
        }else{
            EventBus.getDefault().post(new OrderInfo("2", "sell"));
        }

        // RESULT_PAID is set even after a failed or cancelled payment, before this screen closes.
        setResult(RESULT_PAID);
        finish();
    }

    @Override
    public void onPaySuccess() {
        // An Alipay success opens the order details, just like a balance payment.
        finishPayFlow(true);
    }

    @Override
    public void onPayFailed() {
        toastUtil.show(context, "支付失败");
        // An Alipay failure or cancel shows a toast and closes the flow without opening the order
        // details.
        finishPayFlow(false);
    }

    @Override
    public void onPayCancel() {
        toastUtil.show(context, "您取消了支付");
        finishPayFlow(false);
    }


    @Override
    protected void onPostInit() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECHARGE) {
            requestMoneyBalance();
        }
    }
}
