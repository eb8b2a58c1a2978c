/*
 * Drives the order payment screen: it loads an order's cost breakdown from the server, lets the
 * user combine account balance with WeChat or Alipay, and then starts the chosen payment. On start
 * and on each restart, requestPayEnd fetches the order, and handleOrderDetail fills the views and
 * enables or disables the payment rows from the returned paytype and balance. The confirm button
 * turns the selected rows into payTypeCode and calls requestOrderPay. handlePayResponse then
 * finishes a balance-only payment directly, or passes the returned credentials to the Alipay
 * thread or to the WeChat request. Alipay results come back through payHandler. WeChat results are
 * read from AppPrefs in onResume once waitingWeChatResult is set, and both success paths end in
 * gotoOrderDetails.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.OrderPayRequest;
import com.norraren.sousoudaojia.request.OrderPayEndRequest;
import com.norraren.sousoudaojia.request.CallPhoneRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ComplaintActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ComplaintsSuccessfullyActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.CostDetailActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.PayDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.NewBalanceRechargeActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.phoneclass.PayResult;
import com.norraren.sousoudaojia.util.phoneclass.RsaSigner;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The payment choice is kept only in the selected flags of the three row views, which onClick
 * toggles and handleOrderDetail resets. Server values live in the String fields and in
 * sessionCache, which carries the order id, pay type, balance and voucher across screens.
 */
public class PayPrticularsActivity extends BaseNewSuperActivity implements View.OnClickListener {

    private ImageView backImg;
    private TextView titleTv;
    private TextView usedTimeTv, mileageTv;
    private TextView fullNumTv, impressNumTv, errandNumTv, voucherNumTv, handleNumTv, accountBalanceTv;
    private LinearLayout voucherPayLinear;
    private RatingBar ratingEvaluate;
    private Button turePayBtn;
    private TextView cashPayTv;
    private TextView memberNameTv;
    private RatingBar memberRatingBar;
    private ImageView phoneImg;
    private TextView moneyTv, distanceTv, timeTv;
    private String driverLinkTel;
    /**
     * Set from the order response's "paytype" field and also written to sessionCache. A value of 0
     * locks the choice to the balance row; any other value opens the WeChat and Alipay rows.
     */
    private int payType;
    private String orderNum;
    String distanceKm;
    String timeMin;
    //投诉状态
    private String complaintFlag;

    String orderNotifyUrl;
    String tradeType;

    String realTotalFee;
    String totalFeeReal;
    String mustPrice;
    String driverId;
    String overPrice;
    public Dialog rechargeDialog;
    String errandsPrice;
    String accountPrice;
    private TextView balanceTv;
    private RelativeLayout moneyPayRel;
    String impressNum;
    String voucherText;

    private RelativeLayout loosechangePayLinear, weixinPayLinear, alipayLinear;

    private ImageView weixinCheckImg, alipayCheckImg,balanceCheckImg;
    private double unusedAmount;
    private ImageView moneyDetailImg, complaintImg;
    String driverPhone;
    /**
     * Alipay order number, refilled from the pay response for codes 2, 3 and 5 before the Alipay
     * order string or the WeChat request is built.
     */
    private String payOrderSn;
    String outTradeNo;
    private String partnerId;
    String orderId;
    private String payTypeCode;
    private IWXAPI wxApi;
    /**
     * Set only after a WeChat request has been sent, so that onResume reads the stored WeChat
     * result once when the user comes back to this screen.
     */
    private boolean waitingWeChatResult = false;

    /**
     * phoneClickCount starts at 1 and is raised after the first call, so the phone icon can place
     * at most one call for each instance of this screen.
     */
    private int unusedIndex, phoneClickCount = 1,  callClickCount =1;
    private Dialog progressDialog;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    String avatarUrl;
    private CircleImageView avatarImg;
    private DisplayImageOptions imageOptions;

    private TextView companyNameTv;
    String unusedKey;
    String unusedValue, unusedCode;
    String unusedText;
    String unusedInfo, unusedLabel, unusedExtra;
    int unusedLimit = 20;
    int unusedStep = 10;
    private String notifyUrl;
    /**
     * Message codes for payHandler. PAY_RESULT_WHAT carries the raw Alipay result string from the
     * payment thread.
     */
    private static final int PAY_RESULT_WHAT = 1;
    private static final int CHECK_RESULT_WHAT = 2;
    ToastHelper toastHelper;
    String voucherId;
    AppPrefs sessionCache;
    private Button unusedFirstBtn,unusedSecondBtn;
    private TextView unusedTv;
    Float rating;
    private String unusedName,unusedDesc,unusedNote;

    /**
     * Registers the WeChat API here because the base class asks for the layout id before it calls
     * initViews. As a result wxApi is ready before any click can reach startWeChatPay.
     */
    @Override
    protected int getLayoutId() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConstants.wechatAppId);
        initImageOptions();
        return R.layout.activity_pay_prticulars;
    }

    private void initImageOptions() {
        imageOptions = ImageOptionsFactory.createDefault();
    }

    protected void initExtra() {

    }

    @Override
    protected void initViews() {
        weixinCheckImg = (ImageView) findViewById(R.id.pay_order_weixinpay_xuanze_img);
        alipayCheckImg = (ImageView) findViewById(R.id.pay_order_alipay_xuanze_img);
        balanceCheckImg=(ImageView) findViewById(R.id.pay_remainingsum_image);
        loosechangePayLinear = (RelativeLayout) findViewById(R.id.pay_order_loosechangepay_linear);
        weixinPayLinear = (RelativeLayout) findViewById(R.id.pay_order_weixinpay_linear);
        alipayLinear = (RelativeLayout) findViewById(R.id.pay_order_alipay_linear);
        // Shown at once and hidden when the first order response or a failure arrives.
        // requestOrderPay shows it again, and handlePayResponse or a payment start hides it.
        progressDialog = LoadingDialogHelper.showLoadingDialog(this, "");
        progressDialog.show();
        moneyPayRel = (RelativeLayout) findView(R.id.money_pay_rel);
        moneyPayRel.setOnClickListener(payClickListener);
        balanceTv = (TextView) findViewById(R.id.pay_order_loosechangepay_yu_e_tv);
        toastHelper = new ToastHelper(this);
        sessionCache = AppPrefs.getInstance(this);
        backImg = (ImageView) findViewById(R.id.back_img);
        // Balance is pre-selected while the order loads. handleOrderDetail then resets all three
        // rows to match the server's paytype.
        loosechangePayLinear.setSelected(true);
        loosechangePayLinear.setOnClickListener(this);
        weixinPayLinear.setOnClickListener(this);
        alipayLinear.setSelected(false);
        alipayLinear.setOnClickListener(this);
        backImg.setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("订单支付");
        usedTimeTv = (TextView) findViewById(R.id.tv_usedTime);
        mileageTv = (TextView) findViewById(R.id.tv_mileage);
        fullNumTv = (TextView) findViewById(R.id.tv_in_full_num_pay_wait);
        impressNumTv = (TextView) findViewById(R.id.tv_impres_num_pay_wait);
        errandNumTv = (TextView) findViewById(R.id.tv_errand_num_pay_wait);
        voucherNumTv = (TextView) findViewById(R.id.tv_voucher_num_pay_wait);
        handleNumTv = (TextView) findViewById(R.id.tv_handle_num_pay_wait);
        accountBalanceTv = (TextView) findViewById(R.id.tvAccountBalance);
        voucherPayLinear = (LinearLayout) findViewById(R.id.voucher_pay_linear);
        voucherPayLinear.setOnClickListener(payClickListener);
        ratingEvaluate = (RatingBar) findViewById(R.id.rating_evaluate);
        // Read only once, from the bar's initial state. Later changes to the bar are not copied
        // into this field.
        rating = ratingEvaluate.getRating();
        turePayBtn = (Button) findViewById(R.id.ture_pay_btn);
        turePayBtn.setOnClickListener(payClickListener);
        cashPayTv = (TextView) findViewById(R.id.cash_pay);
        cashPayTv.setOnClickListener(payClickListener);
        memberNameTv = (TextView) findViewById(R.id.pay_memberserve_name_text);
        memberRatingBar = (RatingBar)findViewById(R.id.pay_memberserve_ratingbar_text);
        phoneImg = (ImageView) findViewById(R.id.pay_memberserve_Phone_image);
        phoneImg.setBackgroundResource(R.drawable.phone_icon);
        phoneImg.setOnClickListener(this);
        moneyTv = (TextView) findViewById(R.id.paydata_money_text);
        moneyTv.setOnClickListener(this);
        distanceTv = (TextView) findViewById(R.id.paydata_distance_text);
        timeTv = (TextView) findViewById(R.id.paydata_time_text);
        moneyDetailImg = (ImageView) findViewById(R.id.order_intent_money_image);
        moneyDetailImg.setOnClickListener(this);
        complaintImg = (ImageView) findViewById(R.id.paydata_image_complaint);
        complaintImg.setOnClickListener(this);

        avatarImg = (CircleImageView) findViewById(R.id.img_picture);
        companyNameTv = (TextView)findViewById(R.id.tv_company_shortname);
    }

    @Override
    protected void initData() {
        // A push names the order to pay: it becomes the stored order the requests below read (the
        // recharge screens come back here without it).
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            sessionCache.setOrderId(getIntent().getStringExtra("order_id"));
        }
        // Coupon id 0 loads the order with no voucher applied. onActivityResult sends a real
        // voucher id instead.
        requestPayEnd(0);
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * Maps the selected rows to the code sent to the server: balance plus Alipay gives "5",
     * balance plus WeChat gives "4", WeChat alone "3", Alipay alone "2" and balance alone "1". The
     * two combined cases are checked first, because the single-row tests would also match them.
     * For example, balance plus Alipay selected would otherwise fall into the Alipay-only "2"
     * branch. If no row is selected, the previous code, or null, is kept.
     */
    private void updatePayTypeCode() {
        if (loosechangePayLinear.isSelected() && alipayLinear.isSelected()) {
            payTypeCode = "5";
        } else if (loosechangePayLinear.isSelected() && weixinPayLinear.isSelected()) {
            payTypeCode = "4";
        } else if (weixinPayLinear.isSelected()) {
            payTypeCode = "3";
        } else if (alipayLinear.isSelected()) {
            payTypeCode = "2";
        } else if (loosechangePayLinear.isSelected()) {
            payTypeCode = "1";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ("" != "" + sessionCache.getUserId()) {
            sessionCache.getUserId();
        }
        // WeChat returns control to the app without a callback into this activity, so the outcome
        // is read from AppPrefs here.
        if (waitingWeChatResult) {
            checkPayResult();
        }
    }

    /**
     * Handles the controls that take part in payment: the balance-detail row, the cash hint, the
     * voucher row and the confirm button.
     */
    View.OnClickListener payClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.money_pay_rel) {

                startActivity(new Intent(BaseParentNewSuperActivity.context, PayDetailsActivity.class).putExtra("intent_type", "0"));

            } else if (id == R.id.cash_pay) {
                toastHelper.show(PayPrticularsActivity.this, "您的订单金额将由队员垫付");
            } else if (id == R.id.ture_pay_btn) {
                updatePayTypeCode();
                //先判断 支付的是零钱支付还是微信或者支付宝支付
                payType = Integer.parseInt(sessionCache.getPayType());
                if (payType == 0) {
                    requestOrderPay();
                } else {
                    // When the pay type is not 0, balance alone is refused: WeChat or Alipay must
                    // be selected, even if the balance row is also selected.
                    if (!weixinPayLinear.isSelected() && !alipayLinear.isSelected()) {
                        toastHelper.show(PayPrticularsActivity.this, "您的余额不足，请选择其他支付方式");
                    } else {
                        requestOrderPay();
                    }
                }

            }
        }
    };

    /**
     * Cancel only closes the recharge dialog. OK also opens the balance recharge screen with the
     * "isPaying" extra.
     */
    private View.OnClickListener rechargeDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnDialogCancel) {
                rechargeDialog.dismiss();
            } else if (id == R.id.btnDialogOk) {
                rechargeDialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(PayPrticularsActivity.this, NewBalanceRechargeActivity.class);
                intent.putExtra("isPaying", "isPaying");
                startActivity(intent);
            }
        }
    };

    /**
     * 请求支付结束
     */
    private void requestPayEnd(int payCode) {
        OrderPayEndRequest orderPayEndRequest = new OrderPayEndRequest("https://www.homeservice.example/Frontserver/Ordesend/order_payend",
                this, RequestCode.order_payend, this);
        //缓存中没有订单号时，使用传入的订单号
        if (!TextUtils.isEmpty(sessionCache.getOrderId())) {
            orderPayEndRequest.setOrderId(sessionCache.getOrderId());
        } else {
            orderPayEndRequest.setOrderId(getIntent().getStringExtra("order_id"));
        }

        orderPayEndRequest.setCouponId("" + payCode);
        orderPayEndRequest.execute();
    }


    /**
     * Sends the payment request with the payTypeCode computed by updatePayTypeCode. The response
     * is handled by handlePayResponse, and a failure only hides the dialog.
     */
    private void requestOrderPay() {
        progressDialog.show();
        OrderPayRequest orderPayRequest = new OrderPayRequest("https://www.homeservice.example/Frontserver/ordpay/order_pay", this, RequestCode.order_pay, this);
        if (!TextUtils.isEmpty(sessionCache.getOrderId())) {
            orderPayRequest.setOrderId(sessionCache.getOrderId());
        } else {
            orderPayRequest.setOrderId(getIntent().getStringExtra("order_id"));
        }
        orderPayRequest.setType(payTypeCode);
        orderPayRequest.execute();
    }



    // 支付宝支付
    private void payWithAliPay(String amount) {
        progressDialog.cancel();
        String orderInfo = buildAliPayOrder("订单支付", "优选服务的充值金额", "" + amount);

        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayPrticularsActivity.this);
                // 调用支付接口
                String result = alipay.pay(payInfo,true);
                Message msg = new Message();
                msg.what = PAY_RESULT_WHAT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. Its result
        // returns to the main thread through payHandler.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * @param content 待签名订单信息
     */
    public String sign(String content) {
        return RsaSigner.sign(content, privateKey);
    }
    /**
     * @param productName 服务名称
     * @param body 服务描述
     * @param price 金额
     */
    
    public String buildAliPayOrder(String productName, String body, String price) {
        String orderInfo = "partner=" + "\"" + partnerId + "\"";
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        orderInfo += "&out_trade_no=" + "\"" + payOrderSn + "\"";
        orderInfo += "&subject=" + "\"" + productName + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign_type
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
    /**
     * Both are filled from the pay response and read by sign and buildAliPayOrder.
     */
    private String privateKey;
    private String sellerId;

    /**
     * Created while the activity is being built on the main thread, so it handles the payment
     * thread's messages on the main looper, where the toasts and the screen change can run.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_RESULT_WHAT:
                    // PayResult parses the raw result string, and only its resultStatus decides
                    // the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.parse();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //完成支付，跳转到订单详情页
                        gotoOrderDetails();
                        Toast.makeText(PayPrticularsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果确认中，"6001"代表用户取消
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PayPrticularsActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(PayPrticularsActivity.this, "用户取消", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PayPrticularsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case CHECK_RESULT_WHAT:
                    // Shows whatever the message carries as a plain toast.
                    Toast.makeText(PayPrticularsActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Copies the seven signing fields from the server's data object into a PayReq and hands it to
     * the WeChat app. If any key is missing, getString throws before sendReq. The request is then
     * not sent, and waitingWeChatResult stays false.
     */
    private void startWeChatPay(JSONObject data) {
        try {
            PayReq request = new PayReq();
            request.appId = data.getString("appid");
            request.partnerId = data.getString("partnerid");
            request.prepayId = data.getString("prepayid");
            request.nonceStr = data.getString("noncestr");
            request.timeStamp = data.getString("timestamp");
            request.packageValue = data.getString("package");
            request.sign = data.getString("sign");
            wxApi.sendReq(request);

            // Armed only after sendReq, so onResume checks the result only for a request that was
            // actually sent.
            waitingWeChatResult = true;
            progressDialog.cancel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the WeChat outcome that was stored in AppPrefs: "0" opens the order details, "-1" and
     * "-2" show a toast, and any other value shows nothing.
     */
    private void checkPayResult() {
        String result = sessionCache.getPayResult();
        if (result.equals("0")) {
            //支付成功，跳转到订单详情页
            gotoOrderDetails();
        }  else if (result.equals("-1")) {
            toastHelper.show(this,"支付失败");
        } else if (result.equals("-2")) {
            toastHelper.show(this,"用户取消");
        }
        //处理过微信支付结果后，把支付状态设置为"1"
        sessionCache.setPayStatus("1");
        waitingWeChatResult = false;
    }

    //支付成功，跳转到订单详情页
    private void gotoOrderDetails() {
        this.finish();
        Intent orderDetailIntent = new Intent();
        orderDetailIntent.setClass(PayPrticularsActivity.this, OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("order_id", sessionCache.getOrderId());
        orderDetailIntent.putExtras(bundle);
        startActivity(orderDetailIntent);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a return with request code 0 and result code 0. A null intent stores
        // voucher "0" without reloading the order.
        if (requestCode == 0 && resultCode == 0) {
            // 处理选择优惠券后的返回数据
            if (data == null) {
                sessionCache.setVoucherId("0");
            } else {
                Bundle voucherBundle = data.getBundleExtra("voucherBundle");
                String voucher = voucherBundle.getString("voucher");
                voucherId = voucherBundle.getString("t_cjid");
                sessionCache.setVoucherId(voucherId);
                // The voucher id must be numeric text, because Integer.valueOf parses it before
                // the order is reloaded with it as the coupon id.
                requestPayEnd(Integer.valueOf(voucherId));
                voucherNumTv.setText(voucher);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Result code 2 is set both here and by the back image, so the caller gets the same
            // result for either way of leaving the screen.
            setResult(2);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img://返回事件
                setResult(2);
                finish();
                break;
            case R.id.paydata_image_complaint:
                //如果投诉成功，就跳转到投诉成功页面，若没投诉，就跳转到设置投诉界面
                if ("1".equals(complaintFlag)) {
                    startActivity(new Intent(this, ComplaintsSuccessfullyActivity.class));
                } else {
                    Intent intent = new Intent(this, ComplaintActivity.class);
                    intent.putExtra("fans_id", sessionCache.getFansId());
                    intent.putExtra("order_sn", orderNum);
                    intent.putExtra("driver_id", driverId);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                }
                break;
            case R.id.order_intent_money_image:
                gotoCostDetail();
                break;
            case R.id.paydata_money_text:
                gotoCostDetail();
                break;
            case R.id.pay_memberserve_Phone_image:
                // The fast-click guard returns without raising the counter, so a rejected tap
                // still allows a later call. After a call, both the counter and
                // setClickable(false) block further calls.
                if (phoneClickCount == 1) {
                    if (ScreenUtil.isFastClick()) {
                        toastHelper.show(context, "不可连续点击");
                        return;
                    }
                    callDriver();
                    phoneClickCount ++;
                    phoneImg.setClickable(false);
                }
                break;

            case R.id.pay_order_alipay_linear:
                // Alipay and WeChat exclude each other: choosing one clears the other, and tapping
                // a selected row clears it. The balance row is left unchanged.
                if (weixinPayLinear.isSelected()) {
                    weixinPayLinear.setSelected(false);
                }
                if (alipayLinear.isSelected()) {
                    alipayLinear.setSelected(false);
                } else {
                    alipayLinear.setSelected(true);
                }
                break;
            case R.id.pay_order_weixinpay_linear:
                if (alipayLinear.isSelected()) {
                    alipayLinear.setSelected(false);
                }
                if (weixinPayLinear.isSelected()) {
                    weixinPayLinear.setSelected(false);
                } else {
                    weixinPayLinear.setSelected(true);
                }
                break;
            case R.id.pay_order_loosechangepay_linear:
                // With pay type 0, clearing balance clears and enables the other two rows and
                // their check images, and selecting it disables them. With any other pay type,
                // only the balance flag and the check images' enabled state are toggled, and the
                // row selections are kept.
                if (payType == 0) {
                    if (loosechangePayLinear.isSelected()) {
                        loosechangePayLinear.setSelected(false);
                        weixinPayLinear.setSelected(false);
                        alipayLinear.setSelected(false);
                        weixinPayLinear.setEnabled(true);
                        alipayLinear.setEnabled(true);
                        weixinCheckImg.setEnabled(true);
                        alipayCheckImg.setEnabled(true);
                        weixinCheckImg.setBackgroundResource(R.drawable.pay_alipay_weixin_selector);
                        alipayCheckImg.setBackgroundResource(R.drawable.pay_alipay_weixin_selector);
                    } else {
                        loosechangePayLinear.setSelected(true);
                        weixinPayLinear.setEnabled(false);
                        alipayLinear.setEnabled(false);
                        weixinCheckImg.setEnabled(false);
                        alipayCheckImg.setEnabled(false);
                        weixinCheckImg.setBackgroundResource(R.drawable.pay_weixin_or_alipay_noclick);
                        alipayCheckImg.setBackgroundResource(R.drawable.pay_weixin_or_alipay_noclick);
                    }
                } else {
                    if (loosechangePayLinear.isSelected()) {
                        weixinCheckImg.setEnabled(true);
                        alipayCheckImg.setEnabled(true);
                        loosechangePayLinear.setSelected(false);
                    } else {
                        weixinCheckImg.setEnabled(false);
                        alipayCheckImg.setEnabled(false);
                        loosechangePayLinear.setSelected(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes the price fields from the last order response. They are null if the order has not
     * loaded yet.
     */
    private void gotoCostDetail() {
        Intent costDetailintent = new Intent(this, CostDetailActivity.class);
        //用于区分是从哪个界面跳过来的
        costDetailintent.putExtra("orderdata", "0");
        costDetailintent.putExtra("paydata", "1");
        costDetailintent.putExtra("bigmoney", mustPrice);
        costDetailintent.putExtra("commodity", overPrice);
        costDetailintent.putExtra("servemoney", errandsPrice);
        costDetailintent.putExtra("order_sn", orderNum);
        startActivity(costDetailintent);
    }

    private void callDriver() {
        //为1时请求服务端回拨电话，否则直接拨打
        if ("1".equals(configSp.getCallMode())) {
            CallPhoneRequest callPhoneRequest = new CallPhoneRequest("https://www.homeservice.example/Frontserver/order/call_phone" , this, RequestCode.Phone, this);
            callPhoneRequest.setEmployeePhone(driverPhone);
            callPhoneRequest.setCustomerPhone(driverLinkTel);
            if (!TextUtils.isEmpty(sessionCache.getOrderId())) {
                callPhoneRequest.setCallFlags(sessionCache.getOrderId());
            } else {
                callPhoneRequest.setCallFlags(getIntent().getStringExtra("order_id"));
            }
            callPhoneRequest.execute();

        } else {
            RandomUtil.dialPhone(context, driverPhone);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the order each time the screen returns from the stopped state, with no voucher,
        // so the amounts shown come from the server.
        requestPayEnd(0);
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // A failure of any request only hides the loading dialog, with no message to the user.
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Routes each response by its RequestCode to the order-detail parser, the payment handler
        // or the call-back notice.
        if (RequestCode.order_payend.equals(requestCode)) {
            handleOrderDetail(response);
        } else if (RequestCode.order_pay.equals(requestCode)) {
            handlePayResponse(response);
        } else if (RequestCode.Phone.equals(requestCode)) {
            //发送电话请求后，延迟4秒提示等待回拨
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastHelper.show(BaseParentNewSuperActivity.context, "请等待回拨电话，系统正在为您接通");
                }
            }, 4000);
        }
    }

    /**
     * Handles the server's answer to the payment request: "rt" equal to "1" means accepted. Code
     * "1" (balance only) goes straight to the order details. Codes "2" and "5" load the Alipay
     * credentials and start Alipay. Codes "3" and "4" pass the data object to WeChat. Any other
     * "rt" value, or a parse error, shows a failure toast.
     */
    private void handlePayResponse(String response) {
        try {
            JSONObject payBeforeJson = new JSONObject(response);
            String message = payBeforeJson.getString("rt");
            if (message.equals("1")) {
                if ("1".equals(payTypeCode)) {
                    gotoOrderDetails();
                    progressDialog.cancel();
                    toastHelper.show(this, "支付完成！");
                }
                JSONObject payData = payBeforeJson.getJSONObject("data");
                if ("2".equals(payTypeCode)) {
                    notifyUrl = payData.getString("notify_url");
                    payOrderSn = payData.getString("order_sn");
                    partnerId = payData.getString("pid");
                    privateKey = payData.getString("private_key");
                    sellerId = payData.getString("seller_id");
                    // Alipay alone charges the order's must_price_real from the last order
                    // response.
                    payWithAliPay(mustPrice);
                } else if ("3".equals(payTypeCode)){
                    payOrderSn = payData.getString("order_sn");
                    startWeChatPay(payData);
                } else if ("4".equals(payTypeCode)){
                    startWeChatPay(payData);
                } else if ("5".equals(payTypeCode)) {
                    // Balance plus Alipay charges the server's "amount", which may differ from the
                    // order price, formatted with two decimals. For example, 12.3 becomes "12.30".
                    Double priceAmount = payData.getDouble("amount");
                    notifyUrl = payData.getString("notify_url");
                    payOrderSn = payData.getString("order_sn");
                    partnerId = payData.getString("pid");
                    privateKey = payData.getString("private_key");
                    sellerId = payData.getString("seller_id");
                    DecimalFormat format = new DecimalFormat("######0.00");
                    payWithAliPay(format.format(priceAmount));
                }
            } else {
                progressDialog.cancel();
                toastHelper.show(this, "支付失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.cancel();
            toastHelper.show(this, "支付失败");
        }
    }

    /**
     * Parses the order-detail response into the String fields, stores the pay type and balance in
     * sessionCache, and fills the cost, driver and company views. A "rt" other than "1" shows the
     * server's error text. A missing required key throws before any view is updated.
     */
    private void handleOrderDetail(String response) {
        progressDialog.cancel();
        try {
            JSONObject payPrticularsJson = new JSONObject(response);
            String message = payPrticularsJson.getString("rt");
            if (message.equals("1")) {
                JSONObject payPrtiInfo = payPrticularsJson.getJSONObject("data");
                outTradeNo = payPrtiInfo.getString("out_trade_no");
                orderNotifyUrl = payPrtiInfo.getString("notify_url");
                tradeType = payPrtiInfo.getString("trade_type");
                realTotalFee = payPrtiInfo.getString("real_total_fee");
                totalFeeReal = payPrtiInfo.getString("total_fee_real");
                mustPrice = payPrtiInfo.getString("must_price_real");
                // The mobile, link_tel, company_name and item fields use optString, so they may be
                // absent and become empty text. The other fields use getString or getInt and must
                // be present.
                driverPhone = payPrtiInfo.optString("mobile");
                payType = payPrtiInfo.getInt("paytype");
                driverId = payPrtiInfo.getString("driver_id");
                overPrice = payPrtiInfo.getString("over_price");
                errandsPrice = payPrtiInfo.getString("errands_price_real");
                accountPrice = payPrtiInfo.getString("account_price");
                distanceKm = payPrtiInfo.getString("ddistancekm");
                timeMin = payPrtiInfo.getString("costtimemin");
                complaintFlag = payPrtiInfo.getString("is_complaint");
                int score;
                String name = payPrtiInfo.getString("name");
                score = payPrtiInfo.getInt("score");
                orderNum = payPrtiInfo.getString("order_num");
                String companyName = payPrtiInfo.optString("company_name");
                sessionCache.setPayType(payType + "");

                String item = payPrtiInfo.optString("item");
                double aDouble = Double.parseDouble(mustPrice);
                // The pattern always keeps two decimals and at least one integer digit. For
                // example, must price "25" is shown as "25.00".
                DecimalFormat format = new DecimalFormat("######0.00");
                String format1 = format.format(aDouble);
                avatarUrl = payPrtiInfo.getString("avatar");
                driverLinkTel = payPrtiInfo.optString("link_tel");
                if (!TextUtils.isEmpty(avatarUrl)) {
                    imageLoader.displayImage(avatarUrl,avatarImg, imageOptions);
                }

                usedTimeTv.setText(timeMin + "分钟");
                mileageTv.setText(distanceKm + "公里");
                companyNameTv.setText(companyName);
                fullNumTv.setText(overPrice);
                //印象标签
                impressNumTv.setText(impressNum);
                errandNumTv.setText(errandsPrice);
                voucherNumTv.setText(voucherText);
                handleNumTv.setText(mustPrice);
                accountBalanceTv.setText(accountPrice);
                sessionCache.setAccountPrice(accountPrice);


                // Only the exact text "0" is treated as free: it shows "0" and labels the button
                // to complete the order. A value such as "0.00" takes the paid branch.
                if (mustPrice.equals("0")) {
                    moneyTv.setText(mustPrice);
                    turePayBtn.setText("完成订单");
                } else {
                    moneyTv.setText(format1);
                    turePayBtn.setText("确认支付");
                }
                distanceTv.setText(item);
                timeTv.setText(timeMin);
                memberNameTv.setText(name);
                memberRatingBar.setRating(score);
                balanceTv.setText("(可用余额:" + accountPrice + ")");




                // Pay type 0 locks the choice to balance: the balance row is selected and enabled,
                // and both third-party rows and their check images are disabled.
                if (payType == 0) {
                    loosechangePayLinear.setSelected(true);
                    alipayLinear.setSelected(false);
                    weixinPayLinear.setSelected(false);
                    balanceCheckImg.setEnabled(true);
                    loosechangePayLinear.setEnabled(true);
                    weixinPayLinear.setEnabled(false);
                    alipayLinear.setEnabled(false);
                    weixinCheckImg.setEnabled(false);
                    alipayCheckImg.setEnabled(false);
                } else {
                    // Only the exact text "0" marks an empty balance, which disables and clears
                    // the balance row. Otherwise all three rows stay enabled and keep their
                    // current selection.
                    if ("0".equals(accountPrice)) {
                        weixinPayLinear.setEnabled(true);
                        alipayLinear.setEnabled(true);
                        loosechangePayLinear.setEnabled(false);
                        loosechangePayLinear.setSelected(false);
                        weixinCheckImg.setEnabled(true);
                        alipayCheckImg.setEnabled(true);
                        balanceCheckImg.setEnabled(false);

                    } else {
                        weixinPayLinear.setEnabled(true);
                        alipayLinear.setEnabled(true);
                        loosechangePayLinear.setEnabled(true);
                        weixinCheckImg.setEnabled(true);
                        alipayCheckImg.setEnabled(true);
                        balanceCheckImg.setEnabled(true);
                    }
                }
            } else {
                toastHelper.show(this, "获取订单信息失败：" + payPrticularsJson.optString("error"));
            }
            payPrticularsJson.getString("error").equals("1117");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
