/*
 * Acts as the checkout screen for a goods commission order, with WeChat Pay and Alipay offered and
 * balance payment hidden. The order id, type, amount and optional discount arrive as Intent extras
 * read in getLayoutId. initData shows the amount and fetches the wallet balance, and the confirm
 * button posts the order with the chosen payType. onRequestSuccess handles both responses by
 * RequestCode: the pay response starts either a WeChat request or an Alipay call, and the balance
 * response fills the timeout and the selection marks. WeChat results are read from AppPrefs in
 * onResume through the payPending flag, Alipay results arrive through the AliPayCallback methods,
 * and both success paths open the success screen and finish.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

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

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.commission.model.AppCommissionPayModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.request.MoneyBalanceRequest;
import com.norraren.sousoudaojia.request.PayOrderRequest;
import com.norraren.sousoudaojia.util.AliPayHelper;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodCommissionOrderPayActivity extends BaseNewSuperActivity implements AliPayHelper.AliPayCallback{
    /**
     * Checked in onActivityResult so that coming back from recharge reloads the balance.
     */
    private static int RECHARGE_REQUEST_CODE = 10;// 跳转到余额充值页面对应的RequestCode
    /**
     * Set as this activity's result when payment succeeds, so the screen that started it can
     * react.
     */
    private static int RESULT_PAID_CODE = 11;// 跳转到支付成功对应的ResultCode

    // 当前activity实例对象
    public static android.app.Activity activityInstance = null;

    private LinearLayout backLl;// 返回按钮
    private TextView titleTv;// 标题
    private TextView runPayMoneyTv;// 实际应该支付的金额

    private LinearLayout payLayoutLl;// 显示支付方式布局

    private TextView discountTv,specialTv;// 余额支付时扣减的金额

    private LinearLayout specialLinear;// 扣减金额布局

    private RelativeLayout payYueRl;// 余额
    private ImageView payYueImg;// 余额选中框
    private RelativeLayout payWxRl;// 微信支付
    private ImageView payWxImg;// 微信选中框
    private RelativeLayout payZfbRl;// 支付宝
    private ImageView payZfbImg;// 支付宝选中框

    private TextView payYueMoneyTv;// 余额支付金额
    private TextView confirmPayTv;// 确认支付


    /**
     * Also sent as the "type" parameter of the pay request, for example "3" for the default WeChat
     * choice.
     */
    private int payType = 3;// 支付方式：1余额 2支付宝 3微信

    private IWXAPI wxApi;// 微信接口实例对象

    /**
     * Set after a WeChat request is sent and cleared by checkPayResult, so only the resume that
     * follows a payment reads the stored result.
     */
    private boolean payPending = false;// 支付是否挂在后台以等待结果


    private String orderId = "";// 订单ID
    private double goodsMoneySum = 0.0;// 商品金额
    private double specialMoney = 0.0;// 余额支付时扣减的金额

    private DecimalFormat moneyFormat;// 格式化金额

    private double walletBalance = 0.0;// 余额
    private MoneyBalanceRequest balanceRequest;// 获取余额

    private PayOrderRequest orderDetailRequest;

    /**
     * Inserted into the leave prompt text and replaced by comsion_order_time once the balance
     * response arrives.
     */
    private String orderTimeout = "30";// 订单超时时间（获取余额接口获得数据）

    private Dialog dialog;

    private TextView sureBtn; // 决定按钮
    private TextView cancelBtn;// 取消按钮
    private TextView dialogTitleTv; // title
    private TextView dialogMessageTv; // 内容

    /**
     * Chooses between the leave prompt and the recharge prompt in showPromptDialog, and makes the
     * confirm button open recharge.
     */
    private boolean insufficientBalance = false;// 余额不足

    private String orderType = "";
    private String sourceTag="";
    private String sourceName="";
    private AliPayHelper paymentHelper;
    private String payInfo;
    private int payState = 1;

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();// 获取传递过来的订单信息
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
            orderType = intent.getStringExtra("type");
            // goodsMoneySum is a required extra: an absent or non-numeric value throws here.
            goodsMoneySum = Double.parseDouble(intent.getStringExtra("goodsMoneySum"));

            // specialMoney is optional and stays 0.0 when the extra is empty or absent.
            if (!TextUtils.isEmpty(intent.getStringExtra("specialMoney"))) {
                specialMoney = Double.parseDouble(intent.getStringExtra("specialMoney"));
            }

        }

        return R.layout.activity_goodorderpay;
    }

    @Override
    protected void initViews() {
        activityInstance = this;
        AppConstants.openActivities.add(this);

        wxApi = WXAPIFactory.createWXAPI(this, null);
        // Registering the app id lets wxApi.sendReq launch WeChat Pay later in onRequestSuccess.
        wxApi.registerApp(AppConstants.wechatAppId);

        backLl = (LinearLayout) findView(R.id.back_ll);

        titleTv = (TextView) findView(R.id.title_tv);
        runPayMoneyTv = (TextView) findView(R.id.run_pay_money_tv);

        payLayoutLl = (LinearLayout) findView(R.id.pay_layout_show_rl);

        discountTv = (TextView) findView(R.id.discountTv);
        specialTv = (TextView) findView(R.id.specialTv);
        specialLinear = (LinearLayout) findView(R.id.specialLinear);

        payYueRl = (RelativeLayout) findView(R.id.pay_yue_rl);
        payYueImg = (ImageView) findView(R.id.pay_yue_img_right);
        payWxRl = (RelativeLayout) findView(R.id.pay_wx_rl);
        payWxImg = (ImageView) findView(R.id.pay_wx_img_right);
        payZfbRl = (RelativeLayout) findView(R.id.pay_zhifubao_rl);
        payZfbImg = (ImageView) findView(R.id.pay_zhifubao_img_right);

        payYueMoneyTv = (TextView) findView(R.id.pay_yue_money_tv);
        confirmPayTv = (TextView) findView(R.id.confirm_pay_tv);
        confirmPayTv.setEnabled(true);
        confirmPayTv.setBackgroundResource(R.drawable.click_solid_true);

        //商品委托不支持余额支付
        payYueRl.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // A newer pay screen may already have replaced the static reference, and this check keeps
        // it from being cleared.
        if (activityInstance == this) {
            activityInstance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

        // Two fixed decimals, so 100 minus a discount of 15 is shown as "85.00".
        moneyFormat = new DecimalFormat("#0.00");
        payLayoutLl.setVisibility(View.VISIBLE);
        titleTv.setText("订单支付");

        // The discount applies only to balance payment (payType 1). With the default payType 3 the
        // else branch shows the full amount.
        if (specialMoney > 0 && payType == 1) {
            discountTv.setVisibility(View.VISIBLE);
            specialLinear.setVisibility(View.VISIBLE);
            specialTv.setText(moneyFormat.format(specialMoney));
            runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum - specialMoney));
        } else {
            runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
        }
        requestBalance();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        payYueRl.setOnClickListener(this);
        payWxRl.setOnClickListener(this);
        payZfbRl.setOnClickListener(this);
        confirmPayTv.setOnClickListener(this);
    }


    // 处理用户点击支付方式，变换选中框位置
    private void updatePayTypeSelection(int payType) {
        // 初始情况下，全部设置为未选中状态
        payYueImg.setImageResource(R.drawable.normal_check_icon);
        payWxImg.setImageResource(R.drawable.normal_check_icon);
        payZfbImg.setImageResource(R.drawable.normal_check_icon);

        switch (payType) {
            case 1:// 余额支付
                payYueImg.setImageResource(R.drawable.select_pay);
                break;
            case 2:// 支付宝支付
                payZfbImg.setImageResource(R.drawable.select_pay);
                break;
            case 3:// 微信支付
                payWxImg.setImageResource(R.drawable.select_pay);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信支付回调
        if (payPending) {
            checkPayResult();
        }
    }

    private void requestBalance() {
        // 获取钱包余额
        balanceRequest = new MoneyBalanceRequest("https://api.shop.example/Frontserver/Wallet/money_balance", this, RequestCode.WALLT_MONEY_BALANCE, this);
        balanceRequest.sendUnsigned();
    }


    // 检查微信支付结果
    private void checkPayResult() {
        String result = AppPrefs.getInstance(this).getPayResult();// 0支付成功，-1支付失败，-2取消支付
        // Overwriting with "1", which matches none of the branches below, keeps a later check from
        // acting on the same result twice.
        AppPrefs.getInstance(this).setPayResult("1");
        payPending = false;
        // Any value other than "0", "-1" or "-2" leads to no action and no message.
        if (result.equals("0")) {// 成功
            goToSuccess(true);
        } else if (result.equals("-1")) {// 支付失败
            showPayResultToast(result);
        } else if (result.equals("-2")) {// 取消支付
            showPayResultToast(result);
        }
    }


    /**
     * The parameter holds a result code, not a link; only "-1" and "-2" produce a toast.
     */
    private void showPayResultToast(String url) {
        if ("-1".equals(url)) {
            toastUtil.show(context, "支付失败");
        } else if (url.equals("-2")) {
            toastUtil.show(context, "您取消了支付");
        }
    }


    // 离开收银台或余额不足时弹出提示框
    public void showPromptDialog(String message) {

        // An existing dialog is reused, but its content view is inflated and replaced on every
        // call.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.MyDialog);
        }
        // 自定义布局应该在这里添加，要在dialog.show()的前面
        View inflate = getLayoutInflater().inflate(
                R.layout.dialog_delorder, null);
        dialog.setContentView(inflate);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen, for example 864 px on a 1080 px wide screen, with
        // the background dimmed to half.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        params.dimAmount = 0.5f;
        dialog.show();

        // The buttons are looked up in the new content each time, so the fields always point at
        // the dialog currently shown.
        sureBtn = (TextView) inflate.findViewById(R.id.sure_btn);
        cancelBtn = (TextView) inflate.findViewById(R.id.cancel_btn);
        cancelBtn.setTextColor(getResources().getColor(
                R.color.sex));
        dialogTitleTv = (TextView) inflate.findViewById(R.id.title_tv);
        dialogMessageTv = (TextView) inflate.findViewById(R.id.message_tv);
        dialogMessageTv.setTextColor(getResources().getColor(
                R.color.home_await_text));

        if (!insufficientBalance) {
            sureBtn.setText("继续支付");
            cancelBtn.setText("确认离开");
            dialogTitleTv.setText("确认要离开收银台？");
            dialogMessageTv.setText("您的订单在" + orderTimeout + "内未支付将被取消，请尽快完成支付");
        } else {
            sureBtn.setText("立即充值");
            cancelBtn.setText("取消");
            dialogTitleTv.setText("余额不足");
            dialogMessageTv.setText(message);
        }

        // Both buttons go to onClick, where the sure_btn and cancel_btn cases close the dialog.
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            // Returning true consumes the back key, so leaving requires the dialog's cancel
            // button, which calls finish.
            case KeyEvent.KEYCODE_BACK: // 返回键
                insufficientBalance = false;
                showPromptDialog(""); // 弹出框架
                return true;
        }
        return super.onKeyDown(i, keyEvent);
    }


    // 点击事件接收
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                this.insufficientBalance = false;
                showPromptDialog("");
                break;
            case R.id.confirm_pay_tv:
                submitOrderPay();
                break;
            case R.id.pay_yue_rl:// 余额支付
                payType = 1;

                // Balance payment shows goodsMoneySum minus specialMoney and reveals the discount
                // line.
                if (specialMoney > 0) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum - specialMoney));
                    specialLinear.setVisibility(View.VISIBLE);
                }
                updatePayTypeSelection(payType);
                break;
            case R.id.pay_wx_rl:// 微信支付
                payType = 3;

                // Switching away from balance restores the full amount, but only if the discount
                // line is currently shown.
                if (specialMoney > 0 && specialLinear.getVisibility() == View.VISIBLE) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
                    specialLinear.setVisibility(View.GONE);
                }
                updatePayTypeSelection(payType);
                break;
            case R.id.pay_zhifubao_rl:// 支付宝支付
                payType = 2;

                if (specialMoney > 0 && specialLinear.getVisibility() == View.VISIBLE) {
                    runPayMoneyTv.setText(moneyFormat.format(goodsMoneySum));
                    specialLinear.setVisibility(View.GONE);
                }
                updatePayTypeSelection(payType);
                break;

            // -------------------------------- dialog
            // ------------------------------------//
            case R.id.sure_btn:
                // Set to null so the next showPromptDialog builds a new Dialog.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                // Opened for a result so onActivityResult can reload the balance when the user
                // comes back.
                if (insufficientBalance) {// 去新的充值页面
                    Intent intent = new Intent(context, NewBalanceRechargeActivity.class);
                    intent.putExtra("isPaying", "no");
                    startActivityForResult(intent, RECHARGE_REQUEST_CODE);
                }
                break;
            case R.id.cancel_btn:
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // In both dialog variants the cancel button leaves the pay screen.
                finish();
                break;
        }
    }


    /**
     * 网络请求获取 商品委托单 封装下单请求参数
     */
    private void submitOrderPay() {
        payState = 0;
        ApiRequest2 apiRequest = new ApiRequest2("https://api.shop.example/Soucomsion/OrderPay/order_pay", this, RequestCode.STORE_GOODS_PAY_CODE, this);
        apiRequest.setFirstParam("order_id", orderId);// 商品委托单id
        // Sends the current choice as a string, for example "2" for Alipay.
        apiRequest.setSecondParam("type", payType + "");// 支付方式
        apiRequest.start();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode code) {
        // A failed request only closes the loading dialog and shows nothing.
        loadingDialog.dismiss();
    }

    @Override
    public void onRequestSuccess(String jsonResponse, RequestCode code) {

        loadingDialog.dismiss();
        if (RequestCode.STORE_GOODS_PAY_CODE == code) {// 下单成功，发起微信或支付宝支付

            try {
                JSONObject reply = new JSONObject(jsonResponse);
                // Any rt other than 1 counts as failure, and the toast uses data.message when
                // present or a default text otherwise.
                if (reply.optInt("rt") != 1) {
                    JSONObject data = reply.optJSONObject("data");
                    String message = data != null ? data.optString("message") : "";
                    toastUtil.show(context, TextUtils.isEmpty(message) ? "支付失败" : message);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // An unparseable reply stops here, before Gson reads it into a model.
                return;
            }
            AppCommissionPayModel model = new Gson().fromJson(jsonResponse, AppCommissionPayModel.class);
            // An empty Alipay string selects WeChat, and any non-empty value is handed to
            // AliPayHelper.
            if (TextUtils.isEmpty(model.getData().getAlipayInfo())){ //直接微信支付

                PayReq req = new PayReq();
                req.appId = model.getData().getWxPayInfo().getAppId();
                req.partnerId = model.getData().getWxPayInfo().getPartnerId();
                req.prepayId = model.getData().getWxPayInfo().getPrepayId();
                req.nonceStr = model.getData().getWxPayInfo().getNonceStr();
                req.timeStamp = model.getData().getWxPayInfo().getTimeStamp();
                req.packageValue = model.getData().getWxPayInfo().getPackageValue();
                req.sign = model.getData().getWxPayInfo().getSign();
                wxApi.sendReq(req);
                // Marks the payment as pending so onResume reads the WeChat result from AppPrefs.
                payPending = true; //等待支付成功的结果
            }else { //alipay

                paymentHelper = new AliPayHelper(context, this);
                // The outcome comes back through onPaySuccess, onPayFailed or onPayCancel below.
                paymentHelper.setPayResultListener(this);
                payInfo = model.getData().getAlipayInfo();
                paymentHelper.pay3(payInfo, "", "", "", "", "", "");

            }
        } else if (RequestCode.WALLT_MONEY_BALANCE == code) {// 获取钱包余额
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                int rt = jsonObject.optInt("rt");
                // Replies with rt other than 1 are ignored, leaving the earlier balance and
                // timeout in place.
                if (rt == 1) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // getString throws JSONException when a key is absent; the catch below then
                    // skips the rest of the update.
                    String balance = data.getString("walle_balance");
                    orderTimeout = data.getString("comsion_order_time");
                    walletBalance = Double.parseDouble(balance);

                    // 设置默认支付方式
                    updatePayTypeSelection(payType);
                    DecimalFormat df = new DecimalFormat("######0.00");
                    payYueMoneyTv.setText(" (可用余额" + df.format(walletBalance) + " )");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onPostInit() {

    }


    // 支付成功
    private void goToSuccess(boolean weChat) {
        // Passes the order id on as "order_id", which the success screen reads to open the order
        // detail.
        Intent intent = new Intent(context, GoodCommissionOrderPaySuccessActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
        // Sets RESULT_PAID_CODE before finishing, so the caller receives it when this screen
        // closes.
        setResult(RESULT_PAID_CODE);
        finish();
    }


    @Override
    public void onPaySuccess() { // 支付宝支付成功回调
        goToSuccess(true);
    }

    @Override
    public void onPayFailed() {
        toastUtil.show(context, "支付失败");
    }

    @Override
    public void onPayCancel() { // 支付宝取消支付回调
        toastUtil.show(context, "您取消了支付");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从充值页面返回
        if (requestCode == RECHARGE_REQUEST_CODE) {
            // Reloads the balance whatever the recharge screen returned.
            requestBalance();// 获取最新余额
        }
    }

}
