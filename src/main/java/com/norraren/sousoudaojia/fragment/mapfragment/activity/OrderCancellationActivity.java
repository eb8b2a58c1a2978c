/*
 * Shows a finished or cancelled order and lets the user pay what is owed from the account balance,
 * WeChat, Alipay, or the balance combined with one of the two. The intent extra "type" picks how
 * the screen loads: "0" asks the server to end the order and derives status "5" or "6" from the
 * returned paytype, while "1" takes the intent's "status" and fetches the order's status detail.
 * The string orderStatus chooses which panels updateViewByStatus shows. The int payType, kept in
 * step with balanceChecked by the three selector methods, records the chosen payment combination
 * and is sent by requestOrderPay. The pay response either finishes at once or starts the Alipay or
 * WeChat SDK, and each success path ends in onPaySuccess.
 */
package com.norraren.sousoudaojia.fragment.mapfragment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.request.CallPhoneRequest;
import com.norraren.sousoudaojia.request.OrderPayEndRequest;
import com.norraren.sousoudaojia.request.OrderPayRequest;
import com.norraren.sousoudaojia.request.OrderStatusRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ComplaintActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ComplaintsSuccessfullyActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.OrderDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.EvaluateActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.SharePopup;
import com.norraren.sousoudaojia.util.phoneclass.PayResult;
import com.norraren.sousoudaojia.util.phoneclass.RsaSigner;
import com.norraren.baseutils.view.CircleImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancellationActivity extends BaseNewSuperActivity {
    /**
     * Holds one of the codes "1" to "6" that updateViewByStatus and the response handlers switch
     * on. While it is empty it matches no branch, so no panel set is applied yet.
     */
    private String orderStatus = "";

    private LinearLayout    needPayLayout;//需要付款的ui
    private LinearLayout    noNeedPayLayout;//无需付款

    private RelativeLayout  payCancelLayout;//取消支付

    private LinearLayout    payLayoutShow;//支付相关的ui
    private RelativeLayout  payFinishLayout;//支付完成
    private RelativeLayout  balancePayLayout;//余额支付
    private RelativeLayout  cancelRuleLayout;//取消规则
    private LinearLayout    evaluateLayout;//评价故这一块

    private RelativeLayout  wechatPayLayout;//微信支付
    private RelativeLayout  alipayLayout;//支付宝支付
    private RelativeLayout  extraPayLayout;//额外支付需要支付的ui
    private RelativeLayout  beforeEvaluateLayout;//没有评价的ui
    private RelativeLayout  afterEvaluateLayout;//评价后的ui

    private TextView        debitTimeText;//免费扣款时间提醒
    private TextView        afterHintText,moneyText,extraPayMoneyText;//金额前面的文字 金额 额外支付的钱
    private TextView        balanceMoneyText;//余额支付用余额的钱
    private TextView        confirmPayText;//确认支付
    private TextView        receivingTimeText,receivingAlwaysTimeText,beforeEvaluateTimeText,afterEvaluateTimeText;//服务或时长费 用时 评价前时长费 评价后时长费
    private TextView        beforeEvaluateAlwaysTimeText,afterEvaluateAlwaysTimeText,goEvaluateText;//评价前用时 评价后用时 去评价
    private TextView        afterMoneyText;//评价ui中的扣款
    private TextView        titleText,rightText;//标题 右侧投诉按钮

    private ImageView       backImage;//返回按钮
    private ImageView       driverPhoneImage;//司机的电话图标
    private ImageView       balanceCheckImage,wechatCheckImage,alipayCheckImage;//余额支付选择图标  微信支付选择图标  支付宝支付选择图标
    private ImageView       statusImage,statusBgImage;//订单状态图标 订单状态背景图片
    private CircleImageView driverAvatarImage;//司机头像
    private TextView        driverNameText;//司机名字
    private TextView        driverInfoText;//司机信息
    private RatingBar       driverRatingBar;//司机的星星评级组件
    private RatingBar       evaluateRatingBar;//订单评价星星评级组件

    /**
     * Rebuilt on every status-detail response and holds a single map of that response's fields.
     */
    private List<HashMap<String,String>> orderInfoList;//接单详情
    /**
     * Only set by the order-end response; "1" sends the complaint button to the success screen,
     * and any other value, null included, opens the complaint form.
     */
    private String                       isComplaint;//是否投诉
    private String                       orderNum;//投诉使用的订单号

    /**
     * Decimal strings from the server. The selector methods parse both with Double.parseDouble and
     * do nothing while either one is empty.
     */
    private String    payAmountText = "";//账户余额
    private String    realFeeText ="";//实际支付
    /**
     * Payment code as read by selectPayMethod and handlePayResponse: 1 balance only, 2 Alipay
     * only, 3 WeChat only, 4 balance plus WeChat, 5 balance plus Alipay.
     */
    private int       payType = 1;//支付方式
    private String    driverName = "";//司机名字
    private String    driverAvatar = "";//司机头像
    private String    driverItem = "";//司机服务项目
    private String    driverId = "";//司机id
    private String    orderType = "";//订单类型

    private IWXAPI            wxApi;//微信支付
    private String            outTradeNo;//商户订单号
    /**
     * Whether the balance row counts as selected; toggleBalancePay flips it, and selectWechatPay
     * and selectAlipayPay read it when the balance covers the fee.
     */
    private boolean           balanceChecked = true;//余额的选中条件
    private String            driverMobile = "";//司机电话
    private String            orderId;//订单id
    /**
     * Set only after a WeChat request is sent, so onResume checks the stored result only on a
     * return from WeChat.
     */
    private boolean           payPending = false;//微信支付已发起标志位
    private  double amount;
    /**
     * These Alipay values are filled from the pay response and read by buildOrderInfo and sign, so
     * they must be set before payWithAliPay runs.
     */
    private  String sellerId;//支付宝
    private  String partnerId;//支付宝
    private  String privateKey;//支付宝
    private  String notifyUrl;//支付宝

    /**
     * What codes payHandler switches on; the Alipay worker thread posts MSG_PAY_RESULT.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT= 2;

    @Override
    protected int getLayoutId() {
        // Builds the avatar display options as a side effect. Both response handlers pass
        // displayOptions to imageLoader, so this has to run before any request completes.
        initDisplayOptions();
        return R.layout.order_cancellation_activity;
    }

    private void initDisplayOptions() {
        // The default driver image stands in for an empty URI, a failed load and a load in
        // progress. RGB_565 stores two bytes per pixel, half as many as ARGB_8888, and each image
        // fades in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).showImageOnLoading(R.drawable.driver_default)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    //从微信支付返回后检查支付结果
    @Override
    protected void onResume() {
        super.onResume();
        // A resume for any other reason leaves the stored pay result alone.
        if(payPending){
            checkPayResult();
        }
    }

    //初始化数据
    private void initOrderData() {
        // The app id is registered before sendWechatPay can call sendReq on this instance.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp(AppConstants.wechatAppId);
        orderStatus = getIntent().getStringExtra("status");
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("type");
        // Type "0" shows the loading dialog and waits for the order-end response before any panel
        // is chosen. Any type other than "0" or "1" leaves the screen without data or a request.
        if ("0".equals(orderType)) {
            // The 0 is passed as the coupon id of the order-end request.
            requestPayEnd(0);
        } else if ("1".equals(orderType)) {
            // Panels are switched at once from the intent's status, and the texts are filled when
            // the detail response arrives.
            updateViewByStatus();
            requestStatusDetail();
        }
    }

    @Override
    protected void initViews(){
        backImage = (ImageView) findView(R.id.back_img);
        titleText = (TextView) findView(R.id.title_tv);
        rightText = (TextView) findView(R.id.tv_right);
        // Read here as well because this runs before initOrderData, which reads it again. Only
        // type "0" shows the complaint button, in grey.
        orderType = getIntent().getStringExtra("type");
        if("0".equals(orderType)){
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("投诉");
            rightText.setTextColor(Color.parseColor("#999999"));
        }else if("1".equals(orderType)){
            rightText.setVisibility(View.GONE);
        }

        driverAvatarImage = (CircleImageView) findView(R.id.quavanor_driver_by_public_heaader);
        driverNameText = (TextView) findView(R.id.quavanor_driver_by_public_name);
        driverInfoText = (TextView) findView(R.id.quavanor_driver_by_public_info);
        driverRatingBar = (RatingBar) findView(R.id.quavanor_driver_by_public_star);
        driverPhoneImage = (ImageView) findView(R.id.quavanor_driver_by_public_phone);
        receivingTimeText = (TextView) findView(R.id.order_receiving_time_tv);
        receivingAlwaysTimeText = (TextView) findView(R.id.order_receiving_time_always_tv);
        statusBgImage = (ImageView) findView(R.id.background_order_status_img);
        debitTimeText = (TextView) findView(R.id.driver_debit_time);
        cancelRuleLayout = (RelativeLayout) findView(R.id.cancel_rule_rl);
        needPayLayout = (LinearLayout) findView(R.id.need_pay_ll);
        noNeedPayLayout = (LinearLayout) findView(R.id.no_need_pay_ll);
        afterHintText = (TextView) findView(R.id.order_receiving_after_hint_tv);
        moneyText = (TextView) findView(R.id.order_receiving_aftermoney_tv);
        payCancelLayout = (RelativeLayout) findView(R.id.pay_cancel_rl);
        payFinishLayout = (RelativeLayout) findView(R.id.pay_finish_rl);
        payLayoutShow = (LinearLayout) findView(R.id.pay_layout_show_rl);
        balancePayLayout = (RelativeLayout) findView(R.id.pay_yue_rl);
        balanceMoneyText = (TextView) findView(R.id.pay_yue_money_tv);
        balanceCheckImage = (ImageView) findView(R.id.pay_yue_img_right);
        extraPayLayout = (RelativeLayout) findView(R.id.in_addition_to_pay_rl);
        extraPayMoneyText = (TextView) findView(R.id.in_addition_to_pay_money_tv);
        wechatPayLayout = (RelativeLayout) findView(R.id.pay_wx_rl);
        wechatCheckImage = (ImageView) findView(R.id.pay_wx_img_right);
        alipayLayout = (RelativeLayout) findView(R.id.pay_zhifubao_rl);
        alipayCheckImage = (ImageView) findView(R.id.pay_zhifubao_img_right);
        confirmPayText = (TextView) findView(R.id.confirm_pay_tv);
        evaluateLayout = (LinearLayout) findView(R.id.evaluate_ll);
        afterMoneyText = (TextView) findView(R.id.order_after_money_tv);
        beforeEvaluateLayout = (RelativeLayout) findView(R.id.pay_finish_befor_evaluate_rl);
        beforeEvaluateTimeText = (TextView) findView(R.id.order_receiving_befor_evaluate_time_tv);
        beforeEvaluateAlwaysTimeText = (TextView) findView(R.id.order_receiving_befor_evaluate_alwaystime_tv);
        goEvaluateText = (TextView) findView(R.id.go_evaluate_tv);
        afterEvaluateLayout = (RelativeLayout) findView(R.id.pay_finish_after_evaluate_rl);
        afterEvaluateTimeText = (TextView) findView(R.id.order_receiving_after_evaluate_time_tv);
        afterEvaluateAlwaysTimeText = (TextView) findView(R.id.order_receiving_after_evaluate_alwaystime_tv);
        evaluateRatingBar = (RatingBar) findView(R.id.quavanor_driver_evaluate_star);
        statusImage = (ImageView) findView(R.id.background_order_status_image);

        //初始化数据
        initOrderData();
    }

    @Override
    protected void initListeners(){
        // Every view here is routed to onClick, which switches on the view id.
        backImage.setOnClickListener(this);
        driverPhoneImage.setOnClickListener(this);
        cancelRuleLayout.setOnClickListener(this);
        payCancelLayout.setOnClickListener(this);
        balancePayLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        confirmPayText.setOnClickListener(this);
        goEvaluateText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {
    }

    /**
     * Maps status to title and panel set: "1" cancelled with no fee, "2" cancelled with a fee to
     * pay, "3" waiting for evaluation, "4" evaluated, "5" completed with payment due, "6" the same
     * plus the extra-payment row. Any other value changes nothing.
     */
    protected void updateViewByStatus() {
        if("1".equals(orderStatus)){
            titleText.setText("订单取消");
            showPendingCancel();
        } else if("2".equals(orderStatus)){
            titleText.setText("订单取消");
            showCancelPay();
        } else if("3".equals(orderStatus)){
            titleText.setText("待评价");
            showWaitEvaluate();
        } else if("4".equals(orderStatus)){
            titleText.setText("服务完成");
            showEvaluated();
        } else if("5".equals(orderStatus)){
            titleText.setText("服务完成");
            showPaidDone();
        } else if("6".equals(orderStatus)){
            titleText.setText("服务完成");
            showExtraPaid();
        }
    }


    //请求详情
    private void requestStatusDetail() {
        // The request code given here is what onRequestSuccess matches to reach
        // handleOrderDetailResponse.
        OrderStatusRequest2 orderStatusDetailRequest = new OrderStatusRequest2("https://www.service.example/Frontserver/Arrival/get_status_detail",this,RequestCode.ORDER_GET_STATUS_DETAIL,this);
        // An order id kept in userInfo wins over the intent's "order_id". requestPayEnd,
        // callDriver and requestOrderPay use the same order.
        if(!TextUtils.isEmpty(userInfo.getOrderId())){
            orderStatusDetailRequest.setOrderId(userInfo.getOrderId());
        }else {
            orderStatusDetailRequest.setOrderId(orderId);
        }
        orderStatusDetailRequest.send();
    }


    @Override
    public void onRequestFailed(String str, RequestCode requestCode) {
        // Only the pay and order-end requests show the loading dialog, so only they dismiss it
        // here. A failed status-detail or call request has no visible effect.
        if(RequestCode.order_pay.equals(requestCode) || RequestCode.order_payend.equals(requestCode)){
            if(loadingDialog!=null) {
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public void onRequestSuccess(String str, RequestCode reqCode) {
        // Routes each response by request code. A call request only gets a toast saying a callback
        // is being connected.
        if(RequestCode.ORDER_GET_STATUS_DETAIL.equals(reqCode)){
            handleOrderDetailResponse(str);
        }  else if (RequestCode.order_pay.equals(reqCode)) {
            handlePayResponse(str);
        }else if (RequestCode.Phone.equals(reqCode)) {
            Toast.makeText(context,"请等待回拨电话，系统正在为您接通",Toast.LENGTH_SHORT).show();
        }else if (RequestCode.order_payend.equals(reqCode)) {
            handlePayEndResponse(str);
        }
    }

    //处理结束订单的结果 按支付类型更新状态
    private void handlePayEndResponse(String str) {
        Logger.d(str);

        // Dismisses the dialog shown by requestPayEnd before parsing, so it closes even if parsing
        // fails.
        loadingDialog.cancel();
        try{
            JSONObject json = new JSONObject(str) ;
            // "rt" of "1" marks success. Otherwise the server's "error" text is shown in a toast.
            if (json.getString("rt").equals("1")) {
                JSONObject jsonObject = json.getJSONObject("data");
                String mOutTradeNo = jsonObject.getString("out_trade_no");
                String mNotiyUrl = jsonObject.getString("notify_url");
                String mTradeType = jsonObject.getString("trade_type");
                String mRealTotalFee = jsonObject.getString("real_total_fee");
                String mTotalFeeReal = jsonObject.getString("total_fee_real");
                realFeeText = jsonObject.getString("must_price_real");
                driverMobile = jsonObject.optString("mobile");
                // This local payType is the server's paytype and hides the field of the same name;
                // the field is set below through this.payType. Paytype 0 gives status "5" and 1
                // gives "6", and any other value keeps the current status.
                int payType = jsonObject.getInt("paytype");
                driverId = jsonObject.getString("driver_id");
                String mOverPrice = jsonObject.getString("over_price");
                String mErrandsPriceReal = jsonObject.getString("errands_price_real");
                payAmountText = jsonObject.getString("account_price");
                String mDdistanceKm = jsonObject.getString("ddistancekm");
                String mCosttimeMin = jsonObject.getString("costtimemin");
                isComplaint = jsonObject.getString("is_complaint");
                String mName = jsonObject.getString("name");
                int mScore = jsonObject.getInt("score");
                orderNum = jsonObject.getString("order_num");
                String mCompanyName = jsonObject.optString("company_name");
                if(payType == 0) {
                    orderStatus = "5";
                } else if(payType == 1) {
                    orderStatus = "6";
                }
                // Panels are switched before the texts and payment selection are filled in,
                // because the show methods reset the extra-payment row's visibility.
                updateViewByStatus();
                userInfo.setPayType(payType+"");
                String item = jsonObject.optString("item");
                // must_price_real has to be numeric: Double.parseDouble throws
                // NumberFormatException, which the JSONException catch below does not handle.
                double realInt = Double.parseDouble(realFeeText);
                DecimalFormat format=new DecimalFormat("######0.00");
                String realFreeDou =  format.format(realInt);
                driverAvatar = jsonObject.getString("avatar");
                String mLinkTel = jsonObject.optString("link_tel");
                // The avatar is loaded only when the URL is non-empty, so the layout's existing
                // image stays otherwise.
                if(!TextUtils.isEmpty(driverAvatar)){
                    imageLoader.displayImage(driverAvatar,driverAvatarImage,displayOptions);
                }
                driverNameText.setText(mName);
                driverInfoText.setText(item);
                driverRatingBar.setRating(Float.parseFloat(mScore+""));

                // Status "5" always starts with the balance alone selected, and the confirm button
                // enabled.
                if("5".equals(orderStatus)){
                    balanceChecked = true;
                    this.payType = 1;
                    selectPayMethod("1",true);
                    afterHintText.setText("服务已完成，订单共计");
                    moneyText.setText(realFeeText);
                    receivingTimeText.setText("服务：" + item);
                    receivingAlwaysTimeText.setText("用时：" + mCosttimeMin + "分钟");
                    balanceMoneyText.setText("（可用余额" + payAmountText + "元）");
                } else if("6".equals(orderStatus)){
                    // Status "6" where the fee exceeds the balance: a zero balance selects WeChat
                    // only and hides the extra row, and a positive balance selects balance plus
                    // WeChat. When the balance covers the fee, the previous selection is kept.
                    if(!TextUtils.isEmpty(payAmountText) && !TextUtils.isEmpty(realFeeText)){
                        double rxf = Double.parseDouble(realFeeText);
                        double txf = Double.parseDouble(payAmountText);
                        if(rxf>txf){
                            if(txf == 0){
                                balanceChecked = false;
                                this.payType = 3;
                                selectPayMethod("3",true);
                                extraPayLayout.setVisibility(View.GONE);
                            }else {
                                balanceChecked = true;
                                this.payType = 4;
                                selectPayMethod("4",true);
                                if(!TextUtils.isEmpty(realFeeText) && !TextUtils.isEmpty(payAmountText)) {
                                    // Worked example: fee 25.50 and balance 10.00 give 15.5, shown
                                    // as "15.5" because the double's string form drops the
                                    // trailing zero.
                                    double b = Double.parseDouble(realFeeText) - Double.parseDouble(payAmountText);
                                    BigDecimal b1 = new BigDecimal(b);
                                    double finala = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留两位小数
                                    extraPayMoneyText.setText(finala+"");
                                }
                            }

                        }
                    }

                    afterHintText.setText("服务已完成，订单共计");
                    moneyText.setText(realFeeText);
                    receivingTimeText.setText("服务：" + item);
                    receivingAlwaysTimeText.setText("用时：" + mCosttimeMin + "分钟");
                    balanceMoneyText.setText("（可用余额" + payAmountText + "元）");
                    // Runs whenever both strings are non-empty, whatever their order, so fee 8
                    // with balance 10 gives -2.0.
                    if(!TextUtils.isEmpty(realFeeText) && !TextUtils.isEmpty(payAmountText)) {
                        double a = Double.parseDouble(realFeeText) - Double.parseDouble(payAmountText);
                        BigDecimal b = new BigDecimal(a);
                        double finala = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留两位小数
                        extraPayMoneyText.setText(finala+"");
                    }
                }

                // The balance is copied into userInfo after both status branches have used it.
                userInfo.setAccountPrice(payAmountText);

            }else {
                toastUtil.show(this,"获取订单信息失败：" + json.optString("error"));
            }
            json.getString("error").equals("1117");
        }catch (JSONException e1){
            e1.printStackTrace();
        }

    }

    //请求完成订单
    private void requestPayEnd(int netPay){
        // Dismissed in handlePayEndResponse or, on failure, in onRequestFailed.
        loadingDialog.show();
        OrderPayEndRequest orderPayEndRequest = new OrderPayEndRequest("https://www.service.example/Frontserver/Ordesend/order_payend",this,RequestCode.order_payend,this);
        if(!TextUtils.isEmpty(userInfo.getOrderId())){
            orderPayEndRequest.setOrderId(userInfo.getOrderId());
        }else {
            orderPayEndRequest.setOrderId(getIntent().getStringExtra("order_id"));
        }
        // The integer goes out as a string through the coupon-id setter.
        orderPayEndRequest.setCouponId(netPay+"");
        orderPayEndRequest.send();
    }

    //取消订单无需付款
    private void showPendingCancel() {
        // Each show method sets all thirteen toggled views, so a switch from any earlier status
        // leaves no panel behind. This one shows only the no-fee panel.
        noNeedPayLayout.setVisibility(View.VISIBLE);
        payLayoutShow.setVisibility(View.GONE);
        needPayLayout.setVisibility(View.GONE);
        payFinishLayout.setVisibility(View.GONE);
        payCancelLayout.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        statusBgImage.setVisibility(View.GONE);
        statusImage.setVisibility(View.GONE);
        extraPayLayout.setVisibility(View.GONE);
        beforeEvaluateLayout.setVisibility(View.GONE);
        afterEvaluateLayout.setVisibility(View.GONE);
        evaluateRatingBar.setVisibility(View.GONE);
        goEvaluateText.setVisibility(View.GONE);
    }

    //取消订单需要付款
    private void showCancelPay() {
        // The cancellation-fee layout: the payment section plus the cancel row and status icon,
        // with no finish or extra rows.
        noNeedPayLayout.setVisibility(View.GONE);
        payLayoutShow.setVisibility(View.VISIBLE);
        needPayLayout.setVisibility(View.VISIBLE);
        payFinishLayout.setVisibility(View.GONE);
        payCancelLayout.setVisibility(View.VISIBLE);
        evaluateLayout.setVisibility(View.GONE);
        statusBgImage.setVisibility(View.GONE);
        statusImage.setVisibility(View.VISIBLE);
        extraPayLayout.setVisibility(View.GONE);
        beforeEvaluateLayout.setVisibility(View.GONE);
        afterEvaluateLayout.setVisibility(View.GONE);
        evaluateRatingBar.setVisibility(View.GONE);
        goEvaluateText.setVisibility(View.GONE);
    }

    //待评价
    private void showWaitEvaluate() {
        // Waiting for evaluation: the evaluation block shows the pre-evaluation row and the
        // go-evaluate button, with no rating bar yet.
        noNeedPayLayout.setVisibility(View.GONE);
        payLayoutShow.setVisibility(View.GONE);
        needPayLayout.setVisibility(View.GONE);
        payFinishLayout.setVisibility(View.GONE);
        payCancelLayout.setVisibility(View.GONE);
        statusImage.setVisibility(View.GONE);
        statusBgImage.setVisibility(View.VISIBLE);
        evaluateLayout.setVisibility(View.VISIBLE);
        extraPayLayout.setVisibility(View.GONE);
        beforeEvaluateLayout.setVisibility(View.VISIBLE);
        afterEvaluateLayout.setVisibility(View.GONE);
        evaluateRatingBar.setVisibility(View.GONE);
        goEvaluateText.setVisibility(View.VISIBLE);
    }

    //评价完成
    private void showEvaluated() {
        // Evaluated: the post-evaluation row and rating bar replace the pre-evaluation row and
        // button.
        noNeedPayLayout.setVisibility(View.GONE);
        payLayoutShow.setVisibility(View.GONE);
        needPayLayout.setVisibility(View.GONE);
        payFinishLayout.setVisibility(View.GONE);
        payCancelLayout.setVisibility(View.GONE);
        statusImage.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.VISIBLE);
        statusBgImage.setVisibility(View.VISIBLE);
        extraPayLayout.setVisibility(View.GONE);
        beforeEvaluateLayout.setVisibility(View.GONE);
        afterEvaluateLayout.setVisibility(View.VISIBLE);
        evaluateRatingBar.setVisibility(View.VISIBLE);
        goEvaluateText.setVisibility(View.GONE);
    }

    //完成服务
    private void showPaidDone() {
        // Completed with payment due: the payment section with the finish row. The extra row
        // starts hidden.
        noNeedPayLayout.setVisibility(View.GONE);
        payLayoutShow.setVisibility(View.VISIBLE);
        needPayLayout.setVisibility(View.VISIBLE);
        payFinishLayout.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        payCancelLayout.setVisibility(View.GONE);
        statusBgImage.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        extraPayLayout.setVisibility(View.GONE);
        beforeEvaluateLayout.setVisibility(View.GONE);
        afterEvaluateLayout.setVisibility(View.GONE);
        evaluateRatingBar.setVisibility(View.GONE);
        goEvaluateText.setVisibility(View.GONE);
    }

    //额外要支付
    private void showExtraPaid() {
        // Matches showPaidDone except that the extra row starts visible. The status-6 handlers
        // hide it again when the balance is zero.
        noNeedPayLayout.setVisibility(View.GONE);
        payLayoutShow.setVisibility(View.VISIBLE);
        needPayLayout.setVisibility(View.VISIBLE);
        payFinishLayout.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        payCancelLayout.setVisibility(View.GONE);
        statusBgImage.setVisibility(View.GONE);
        evaluateLayout.setVisibility(View.GONE);
        extraPayLayout.setVisibility(View.VISIBLE);
        beforeEvaluateLayout.setVisibility(View.GONE);
        afterEvaluateLayout.setVisibility(View.GONE);
        evaluateRatingBar.setVisibility(View.GONE);
        goEvaluateText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.quavanor_driver_by_public_phone:
                callDriver();
                break;
            case R.id.confirm_pay_tv:
                // Sends whatever payType the selectors last left. Pressing confirm before any
                // selection sends the default 1.
                requestOrderPay();
                break;

            case R.id.go_evaluate_tv:
                Intent intent = new Intent(context, EvaluateActivity.class);
                intent.putExtra("driver_name", driverName);
                intent.putExtra("driver_item", driverItem);
                intent.putExtra("driver_avatar", driverAvatar);
                intent.putExtra("driver_id", driverId);
                // The request code 2 is what onActivityResult matches on return from the
                // evaluation page.
                startActivityForResult(intent, 2);
                break;

            case R.id.pay_yue_rl:
                toggleBalancePay();
                break;

            case R.id.pay_wx_rl:
                selectWechatPay();
                break;

            case R.id.pay_zhifubao_rl:
                selectAlipayPay();
                break;
            case R.id.tv_right:
                // Before the order-end response arrives, isComplaint and orderNum are still null,
                // so the form opens with a null order number.
                if("1".equals(isComplaint)){
                    startActivity(new Intent(this,ComplaintsSuccessfullyActivity.class));
                }else {
                    Intent i = new Intent(this,ComplaintActivity.class);
                    i.putExtra("fans_id",userInfo.getFansId());
                    i.putExtra("order_sn",orderNum);//投诉参数对应
                    i.putExtra("driver_id",driverId);
                    i.putExtra("status","1");
                    startActivity(i);
                }
                break;
        }
    }

    //拨打电话
    private void callDriver() {
        // With call mode "1" the server places the call using both phone numbers and the order id
        // as flags. Otherwise the driver's number is dialled from the device.
        if ("1".equals(configSp.getCallMode())) {
            CallPhoneRequest callPhoneRequest = new CallPhoneRequest("https://www.service.example/Frontserver/order/call_phone",this,RequestCode.Phone,this);
            callPhoneRequest.setEmployeePhone(driverMobile);
            callPhoneRequest.setCustomerPhone(userInfo.getUserPhone());
            if(!TextUtils.isEmpty(userInfo.getOrderId())){
                callPhoneRequest.setCallFlags(userInfo.getOrderId());
            }else {
                callPhoneRequest.setCallFlags(orderId);

            }
            callPhoneRequest.send();
        } else {
            RandomUtil.callPhone(context, driverMobile);
        }

    }

    private void toggleBalancePay() {
        // Does nothing until both the balance and the fee have loaded.
        if(!TextUtils.isEmpty(payAmountText) && !TextUtils.isEmpty(realFeeText)){
            double rf = Double.parseDouble(realFeeText);
            double tf = Double.parseDouble(payAmountText);
            // The balance covers the fee, so a tap switches between balance only and one outside
            // method: 1 becomes 3, 3 becomes 1, 2 becomes 1, 4 becomes 3, 5 becomes 2. For
            // example, balance 50, fee 20 and payType 1 give payType 3 with balanceChecked going
            // from true to false.
            if(rf<=tf){
                if (payType == 1) {
                    payType = 3;
                    selectPayMethod("3",true);
                } else if (payType == 3) {
                    payType = 1;
                    selectPayMethod("1",true);
                } else if (payType == 2) {
                    payType = 1;
                    selectPayMethod("1",true);
                } else if (payType == 4) {
                    payType = 3;
                    selectPayMethod("3",true);
                } else if (payType == 5) {
                    payType = 2;
                    selectPayMethod("2",true);
                }
                // With the balance unchecked the WeChat and Alipay rows are enabled. With it
                // checked they are disabled, so the balance alone pays.
                if(balanceChecked){
                    balanceChecked = false;
                    wechatPayLayout.setEnabled(true);
                    alipayLayout.setEnabled(true);
                }else {
                    balanceChecked = true;
                    wechatPayLayout.setEnabled(false);
                    alipayLayout.setEnabled(false);
                }
            }else {
                // A zero balance cannot be used: the extra row is hidden and a WeChat-only or
                // Alipay-only choice is only redrawn. Codes 1, 4 and 5 are left as they are.
                if(tf==0){
                    extraPayLayout.setVisibility(View.GONE);
                    if (payType == 3) {
                        payType = 3;
                        selectPayMethod("3",true);
                    } else if (payType == 2) {
                        payType = 2;
                        selectPayMethod("2",true);
                    }
                }else {
                    // Partial balance: a tap moves between an outside method alone and the same
                    // method plus balance (3 and 4, 2 and 5). The extra row is shown only for the
                    // combined codes.
                    if (payType == 3) {
                        extraPayLayout.setVisibility(View.VISIBLE);
                        payType = 4;
                        selectPayMethod("4",true);
                    } else if (payType == 2) {
                        extraPayLayout.setVisibility(View.VISIBLE);
                        payType = 5;
                        selectPayMethod("5",true);
                    } else if (payType == 4) {
                        extraPayLayout.setVisibility(View.GONE);
                        payType = 3;
                        selectPayMethod("3",true);
                    } else if (payType == 5) {
                        extraPayLayout.setVisibility(View.GONE);
                        payType = 2;
                        selectPayMethod("2",true);
                    }
                    // Extra amount shown: the full fee once the balance is unchecked, otherwise
                    // fee minus balance to two places. For example, fee 30 and balance 12.5 give
                    // "17.50".
                    if(balanceChecked){
                        balanceChecked = false;
                        extraPayMoneyText.setText(realFeeText);
                    }else {
                        balanceChecked = true;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String money = decimalFormat.format((Double.parseDouble(realFeeText) - Double.parseDouble(payAmountText)));
                        extraPayMoneyText.setText(money+"");
                    }
                }
            }
        }



    }

    //支付成功的时候怎么去处理
    private void onPaySuccess() {
        // Type "0" closes this screen and opens the order details with an empty bundle. Type "1"
        // moves to status "3" and fetches the detail again to fill the evaluation panel.
        if("0".equals(orderType)){
            finish();
            Intent intent = new Intent();
            intent.setClass(this, OrderDetailsActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivity(intent);
        }else if("1".equals(orderType)){
            orderStatus = "3";
            updateViewByStatus();
            requestStatusDetail();
        }
    }

    private void selectWechatPay() {
        // Same preconditions as toggleBalancePay: both amounts must be loaded and numeric.
        if(!TextUtils.isEmpty(payAmountText) && !TextUtils.isEmpty(realFeeText)){
            double rf = Double.parseDouble(realFeeText);
            double tf = Double.parseDouble(payAmountText);
            // When the balance covers the fee and is checked, nothing changes. When it is
            // unchecked, Alipay only (2) becomes WeChat only (3).
            if(rf<=tf){
                if(!balanceChecked){
                    if (payType == 1) {
                        payType = 1;
                        selectPayMethod("1",true);
                    } else if (payType == 2) {
                        payType = 3;
                        selectPayMethod("3",true);
                    } else if (payType == 3) {
                        payType = 3;
                        selectPayMethod("3",true);
                    }
                }

            }else {
                // A zero balance always yields WeChat only, whatever was selected.
                if(tf==0){
                    extraPayLayout.setVisibility(View.GONE);
                    payType = 3;
                    selectPayMethod("3",true);
                }else {
                    // A partial balance keeps or adds the balance: 1, 4 and 5 become balance plus
                    // WeChat with the extra row shown, while 2 and 3 become WeChat only with it
                    // hidden.
                    if (payType == 1) {
                        extraPayLayout.setVisibility(View.VISIBLE);

                        payType = 4;
                        selectPayMethod("4",true);
                    } else if (payType == 3) {
                        extraPayLayout.setVisibility(View.GONE);

                        payType = 3;
                        selectPayMethod("3",true);
                    } else if (payType == 2) {
                        extraPayLayout.setVisibility(View.GONE);

                        payType = 3;
                        selectPayMethod("3",true);
                    } else if (payType == 4) {
                        extraPayLayout.setVisibility(View.VISIBLE);

                        payType = 4;
                        selectPayMethod("4",true);
                    }else if (payType == 5) {
                        extraPayLayout.setVisibility(View.VISIBLE);

                        payType = 4;
                        selectPayMethod("4",true);
                    }
                }
            }
        }

    }


    /**
     * Mirrors selectWechatPay with Alipay as the outside method: 3 becomes 2, and with a partial
     * balance 1, 4 and 5 become balance plus Alipay (5).
     */
    private void selectAlipayPay() {
        if(!TextUtils.isEmpty(payAmountText) && !TextUtils.isEmpty(realFeeText)){
            double rf = Double.parseDouble(realFeeText);
            double tf = Double.parseDouble(payAmountText);
            // When the balance covers the fee and is unchecked, WeChat only (3) becomes Alipay
            // only (2). A checked balance is left alone.
            if(rf<=tf){
                if(!balanceChecked){
                    if (payType == 1) {
                        payType = 1;
                        selectPayMethod("1",true);
                    } else if (payType == 3) {
                        payType = 2;
                        selectPayMethod("2",true);
                    } else if (payType == 2) {
                        payType = 2;
                        selectPayMethod("2",true);
                    }

                }

            }else {
                // A zero balance always yields Alipay only and hides the extra row.
                if(tf==0){
                    extraPayLayout.setVisibility(View.GONE);
                    payType = 2;
                    selectPayMethod("2",true);
                }else {
                    if (payType == 1) {
                        extraPayLayout.setVisibility(View.VISIBLE);
                        payType = 5;
                        selectPayMethod("5",true);
                    } else if (payType == 3) {
                        extraPayLayout.setVisibility(View.GONE);
                        payType = 2;
                        selectPayMethod("2",true);
                    } else if (payType == 2) {
                        extraPayLayout.setVisibility(View.GONE);
                        payType = 2;
                        selectPayMethod("2",true);
                    } else if (payType == 4) {
                        extraPayLayout.setVisibility(View.VISIBLE);
                        payType = 5;
                        selectPayMethod("5",true);
                    }else if (payType == 5) {
                        extraPayLayout.setVisibility(View.VISIBLE);

                        payType = 5;
                        selectPayMethod("5",true);
                    }
                }
            }
        }
    }

    /**
     * Draws the three check icons for a payment code: balance for 1, 4 and 5, WeChat for 3 and 4,
     * Alipay for 2 and 5. The flag enables the confirm button and picks its background. An unknown
     * code changes only the background.
     */
    private void selectPayMethod(String method,boolean value) {
        if ("1".equals(method)) {
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select);
            wechatCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(value);
        } else if ("3".equals(method)) {
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_noselect);
            wechatCheckImage.setBackgroundResource(R.drawable.select_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(value);
        } else if ("2".equals(method)) {
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_noselect);
            wechatCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.select_pay);
            confirmPayText.setEnabled(value);
        } else if ("4".equals(method)) {
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select);
            wechatCheckImage.setBackgroundResource(R.drawable.select_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            confirmPayText.setEnabled(value);
        } else if ("5".equals(method)) {
            balanceCheckImage.setBackgroundResource(R.drawable.pay_banlen_select);
            wechatCheckImage.setBackgroundResource(R.drawable.noselect_pay);
            alipayCheckImage.setBackgroundResource(R.drawable.select_pay);
            confirmPayText.setEnabled(value);
        }

        // Every caller here passes true, so the confirm button always ends with the active
        // background.
        if(value){
            confirmPayText.setBackgroundResource(R.drawable.click_solid_true);
        }else {
            confirmPayText.setBackgroundResource(R.drawable.click_solid_false);
        }

    }

    //检查微信支付的结果
    private void checkPayResult() {
        // The stored result string decides the outcome: "0" counts as paid, and "-1" and "-2" show
        // failure and cancel toasts. Any other value shows nothing.
        String result = userInfo.getPayResult();
        if (result.equals("0")) {
            onPaySuccess();
        } else if (result.equals("-1")) {
            toastUtil.show(this, "支付失败");
        } else if (result.equals("-2")) {
            toastUtil.show(this, "用户取消");
        }
        // Resetting to "1", which matches no branch, and clearing payPending keeps a later resume
        // from handling the same result twice.
        userInfo.setPayResult("1");
        payPending = false;
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 从评价页返回后变更订单状态到"4"
        if (requestCode == 2) {
            // Only type "1" moves to status "4" and fetches the detail. The share popup opens for
            // every return from request 2, whatever the result code.
            if("1".equals(orderType)){
                orderStatus = "4";
                updateViewByStatus();
                requestStatusDetail();
            }
            SharePopup sharePopup = new SharePopup(this);
            sharePopup.showPopup();

        }
    }

    //支付宝支付
    private void payWithAliPay(String payMondyStr) {
        // Dismisses the dialog shown by requestOrderPay before the Alipay SDK takes over.
        loadingDialog.cancel();
        // The subject and body are fixed texts. The price is the two-decimal string from
        // handlePayResponse, for example "15.50".
        String orderInfo = buildOrderInfo("订单支付","优享平台的充值金额",""+payMondyStr);
        // The signature covers only orderInfo. The sign_type pair is added after signing.
        String sign = sign(orderInfo);

        try{
            // UTF-8 is a charset every Java platform must support, so the catch branch, which
            // would keep the raw signature, does not run in practice.
            sign = URLEncoder.encode(sign,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The final string is the order fields, then sign="<encoded signature>", then
        // sign_type="RSA", joined by "&".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // string goes to payHandler, so toasts and view changes happen on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask pay = new PayTask(OrderCancellationActivity.this);
                String result = pay.pay(payInfo,true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * privateKey is null until a type-2 or type-5 pay response has been parsed.
     */
    public String sign(String content) {
        return RsaSigner.sign(content,privateKey);
    }

    /**
     * Joins key="value" pairs with "&" in a fixed order. Values are quoted but not escaped, so a
     * value containing a double quote would break the format.
     */
    public String buildOrderInfo(String subject,String body,String price){
        String orderInfo = "partner=" + "\"" + partnerId + "\"";
        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";
        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        orderInfo += "&service=" + "\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=" + "\"1\"";
        orderInfo += "&_input_charset=" + "\"utf-8\"";
        orderInfo +="&it_b_pay=" + "\"30m\"";
        orderInfo +="&return_url=" + "\"m.alipay.com\"";

        return orderInfo;

    }

    //对支付结果的分析 支付宝
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:
                    PayResult result = new PayResult((String) msg.obj);
                    result.parseResult();
                    String resultStatus = result.getResultStatus();
                    // "9000" is treated as paid and runs onPaySuccess before the toast. "8000" and
                    // "6001" only show a toast and keep the screen as it is, and any other status
                    // counts as failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                        Toast.makeText(OrderCancellationActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderCancellationActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(OrderCancellationActivity.this, "用户取消", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(OrderCancellationActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case MSG_CHECK_RESULT:
                    // Shows the message's object as text after a fixed prefix.
                    Toast.makeText(OrderCancellationActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    private void requestOrderPay() {
        // Dismissed by handlePayResponse, by the SDK launch methods, or by onRequestFailed.
        loadingDialog.show();
        OrderPayRequest orderPayRequest = new OrderPayRequest("https://www.service.example/Frontserver/ordpay/order_pay",this,RequestCode.order_pay,this);
        if(!TextUtils.isEmpty(userInfo.getOrderId())){
            orderPayRequest.setOrderId(userInfo.getOrderId());
        }else {
            orderPayRequest.setOrderId(orderId);
        }
        // The server chooses the payment channel from this code, and handlePayResponse reads the
        // same field to handle the reply.
        orderPayRequest.setType(payType+"");
        orderPayRequest.send();
    }

    //微信支付
    private void sendWechatPay(JSONObject order) {
        try{
            // Each PayReq field comes from the matching key of the response's "data". A missing
            // key throws JSONException before sendReq, leaving payPending false.
            PayReq req = new PayReq();
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.packageValue = order.getString("package");
            req.sign = order.getString("sign");
            wxApi.sendReq(req);

            // Set after sendReq, so the next onResume, on the return from WeChat, reads the stored
            // result.
            payPending = true;
            loadingDialog.cancel();
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    //处理订单详情请求的结果
    private void handleOrderDetailResponse(String str) {
        orderInfoList = new ArrayList<>();
        try{
            HashMap<String,String> map = new HashMap<>();
            JSONObject json = new JSONObject(str);
            // optString returns "" for missing keys, so an absent balance or fee reads as not
            // loaded and the selectors do nothing.
            JSONObject jsonObject = json.optJSONObject("data");

            payAmountText = jsonObject.optString("account_price");
            realFeeText = jsonObject.optString("real_fee");
            String mileage = jsonObject.optString("mileage");
            String useTime = jsonObject.optString("use_time");
            String brand = jsonObject.optString("brand");
            String model = jsonObject.optString("model");
            String color = jsonObject.optString("color");
            String carNum = jsonObject.optString("car_num");
            driverName = jsonObject.optString("personal");
            String debitMoney = jsonObject.optString("debit_money");
            String debitTime = jsonObject.optString("debit_time");
            driverAvatar = jsonObject.optString("avatar");
            String driverScore = jsonObject.optString("driver_score");
            String score = jsonObject.optString("score");
            driverId = jsonObject.optString("driver_id");
            driverItem = jsonObject.optString("item");
            driverMobile = jsonObject.optString("driver_mobile");
            map.put("account_price",payAmountText);
            map.put("real_fee",realFeeText);
            map.put("mileage",mileage);
            map.put("use_time",useTime);
            map.put("brand",brand);
            map.put("model",model);
            map.put("color",color);
            map.put("car_num",carNum);
            map.put("personal",driverName);
            map.put("debit_money",debitMoney);
            map.put("debit_time",debitTime);
            map.put("avatar",driverAvatar);
            map.put("driver_score",driverScore);
            map.put("score",score);
            map.put("driver_id",driverId);
            map.put("driver_item",driverItem);
            map.put("driver_mobile",driverMobile);
            // An empty avatar URL shows the default driver image set in initDisplayOptions.
            imageLoader.displayImage(driverAvatar,driverAvatarImage,displayOptions);
            // Name and plate, then colour and model, are each joined with ".".
            driverNameText.setText(driverName+"."+carNum);
            driverInfoText.setText(color+"."+model);
            // The rating bar changes only when a driver score is present.
            if(!TextUtils.isEmpty(driverScore)){
                driverRatingBar.setRating(Float.parseFloat(driverScore));
            }

            // Fills only the texts of the current status's panel. Status "2" also resets the
            // selection to balance only.
            if("1".equals(orderStatus)){
                debitTimeText.setText("司机接单后" + debitTime + "分钟内免费");
            } else if("2".equals(orderStatus)){
                afterHintText.setText("司机接单后" + debitTime + "分钟内免费");
                moneyText.setText(debitMoney);
                balanceMoneyText.setText("（可用余额" + payAmountText + "元）");
                balanceChecked = true;
                payType = 1;
                selectPayMethod("1",true);
            } else if("3".equals(orderStatus)){
                afterMoneyText.setText(realFeeText);
                beforeEvaluateTimeText.setText("时长费（" + debitTime + "分钟)");
                beforeEvaluateAlwaysTimeText.setText("用时：" + useTime + "分钟");
            } else if("4".equals(orderStatus)){
                afterMoneyText.setText(realFeeText);
                afterEvaluateTimeText.setText("时长费（" + debitTime + "分钟)");
                afterEvaluateAlwaysTimeText.setText("用时：" + useTime + "分钟");
                // score must be numeric here: Float.parseFloat throws NumberFormatException on an
                // empty value, and the JSONException catch does not handle it.
                evaluateRatingBar.setRating(Float.parseFloat(score));
            } else if("5".equals(orderStatus)){
                // Same selection and labels as the order-end path's status "5", except that the
                // service label shows the fee's minutes here instead of the item.
                balanceChecked = true;
                payType = 1;
                selectPayMethod("1",true);
                afterHintText.setText("服务已完成，订单共计");
                moneyText.setText(realFeeText);
                receivingTimeText.setText("时长费（" + debitTime + "分钟)");
                receivingAlwaysTimeText.setText("用时：" + useTime + "分钟");
                balanceMoneyText.setText("（可用余额" + payAmountText + "元）");
            } else if("6".equals(orderStatus)){
                // Unlike the order-end path, a zero balance here selects Alipay only (2), not
                // WeChat only. A positive balance below the fee selects balance plus WeChat.
                if(!TextUtils.isEmpty(payAmountText) && !TextUtils.isEmpty(realFeeText)) {
                    double rxf = Double.parseDouble(realFeeText);
                    double txf = Double.parseDouble(payAmountText);
                    if (rxf > txf) {
                        if (txf == 0) {
                            balanceChecked = false;
                            this.payType = 2;
                            selectPayMethod("2",true);
                            extraPayLayout.setVisibility(View.GONE);
                        } else {
                            balanceChecked = true;
                            this.payType = 4;
                            selectPayMethod("4",true);
                        }

                    }
                }

                afterHintText.setText("服务已完成，订单共计");
                moneyText.setText(realFeeText);
                receivingTimeText.setText("时长费（" + debitTime + "分钟)");
                receivingAlwaysTimeText.setText("用时：" + useTime + "分钟");
                balanceMoneyText.setText("（可用余额" + payAmountText + "元）");
                // The extra amount is written here for every status-6 load; for example, fee 18.2
                // and balance 5 give 13.2.
                if(!TextUtils.isEmpty(realFeeText) && !TextUtils.isEmpty(payAmountText)){
                    double a = Double.parseDouble(realFeeText) - Double.parseDouble(payAmountText);
                    BigDecimal b = new BigDecimal(a);
                    double finala = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();//四舍五入保留两位小数
                    extraPayMoneyText.setText(finala+"");
                }
            }

            // The map is added only when parsing reached this point without an exception.
            orderInfoList.add(map);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    private void handlePayResponse(String str) {
        try{
            JSONObject json = new JSONObject(str);
            // With "rt" other than "1" the dialog closes and a failure toast shows, whatever the
            // payment code.
            if(json.getString("rt").equals("1")){
                // Balance only needs no SDK step: a successful reply already counts as paid.
                if(1 == payType){

                    onPaySuccess();
                    loadingDialog.cancel();
                    toastUtil.show(this,"支付完成！");
                }
                // Read for every code, balance only included, so a reply without "data" throws
                // here and reaches the catch, which closes the dialog again.
                JSONObject jsonObject = json.getJSONObject("data");
                // Alipay only: the Alipay fields are stored, then the amount is formatted to two
                // places, for example 15.5 becomes "15.50", and the SDK is launched.
                if(2 == payType){

                    Double realFee = jsonObject.getDouble("amount");
                    notifyUrl = jsonObject.getString("notify_url");
                    outTradeNo = jsonObject.getString("order_sn");
                    partnerId = jsonObject.getString("pid");
                    privateKey = jsonObject.getString("private_key");
                    sellerId = jsonObject.getString("seller_id");



                    DecimalFormat format=new DecimalFormat("######0.00");
                    String amount =  format.format(realFee);
                    payWithAliPay(amount);
                }else if(3 == payType){
                    outTradeNo = jsonObject.getString("order_sn");
                    sendWechatPay(jsonObject);
                }else if(4 == payType){
                    sendWechatPay(jsonObject);
                }else if (5 == payType){
                    Double realFee = jsonObject.getDouble("amount");
                    notifyUrl = jsonObject.getString("notify_url");
                    outTradeNo = jsonObject.getString("order_sn");
                    partnerId = jsonObject.getString("pid");
                    privateKey = jsonObject.getString("private_key");
                    sellerId = jsonObject.getString("seller_id");
                    DecimalFormat format=new DecimalFormat("######0.00");
                    String amount =  format.format(realFee);
                    payWithAliPay(amount);
                }
            }else {
                loadingDialog.cancel();
                toastUtil.show(this,"支付失败");
            }
            // Logs the code that was handled, on both the success and failure paths.
            Log.d("<<<<<","支付的状态"+payType);
        }catch (JSONException e){
            e.printStackTrace();
            loadingDialog.cancel();
        }

    }

    /**
     * Appended after the signature in payWithAliPay, so it is not part of the signed content.
     */
    public String getSignType(){
        return "sign_type=" + "\"" + "RSA" + "\"";
    }


}
