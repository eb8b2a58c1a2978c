/*
 * Shows the details of one order. It fetches the order info from the server on create and again on
 * every resume, fills the driver header, times, prices, contact and address views from the JSON
 * reply, and keeps ids, prices and the pay type in fields for the screens it opens next. Intent
 * extras fill the driver header until that reply overwrites them. Clicks lead to calling the
 * driver, after a CALL_PHONE check whose result comes back through OrderHandler, or to ordering
 * again, evaluating, sharing an invite, or complaining. Network replies arrive in onRequestSuccess
 * or onRequestFailed and are told apart by RequestCode.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CallPhoneRequest;
import com.norraren.sousoudaojia.request.EmptyRequest;
import com.norraren.sousoudaojia.request.OrderInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.EvaluateActivity;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.SharePopup;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.baseutils.view.CircleImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseNewSuperActivity implements OnGetGeoCoderResultListener {

    /**
     * The what value OrderHandler treats as "permission granted, place the call"; a denial is
     * posted with what 2 instead.
     */
    private static final int CALL_PERMISSION_MSG = 1;
    /**
     * Passed to startActivityForResult for EvaluateActivity and matched in onActivityResult.
     */
    private static final int EVALUATE_REQUEST_CODE = 2;
    private TextView titleTv, nicknameTv, remarkTv, companyShortNameTv;
    private ImageView backImg, personalOdImg,inviteImg,complaintImg;
    private CircleImageView pictureImg;
    private RatingBar ratingBar;
    private Button evaluateBtn, againOrderBtn;
    private LinearLayout overOrderLayout;
    private TextView submitTimeTv,getOrderTimeTv,reachTimeTv
            ,overTimeTv,mustPriceTv,orderNumberTv
            ,goodsPriceTv,servicePriceTv,contactPersonTv
            ,phoneNumberTv,serviceAddressTv;
    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private GeoCoder geoCoder = null;
    /**
     * Static reference to the most recently initialised instance, set in initViews; click intents,
     * toasts, the share popup and direct dialing all use it as their context.
     */
    public static Activity currentActivity;
    /**
     * Built when the activity object is constructed, so it binds to the main looper and its
     * messages run on the UI thread, where callDriver and the toast may touch views.
     */
    private OrderHandler handler = new OrderHandler();
    /**
     * geoAddress starts empty and is replaced by whichever geocode callback arrives.
     */
    private String geoAddress = "", driverId, inviteUrl, isExpens;
    private String driverName;
    private String timeMoney, errandsPrice, overPrice;
    String fansPrice;
    String alipayPrice;
    String wxPrice;
    String longitude;
    String latitude;
    String city;
    String addressText;
    String payType;
    private String isEvaluation,isComplaint;
    private String moneyType;
    private String driverAvatar,actImg,actUrl;
    OrderInfoRequest orderInfoRequest;
    EmptyRequest inviteRequest;
    private String mustPrice;
    private String mobile;
    private String orderSn;
    private String linkTel;
    private IWXAPI wxApi;
    private String driverItem,driverType;

    @Override
    protected int getLayoutId() {
        // Reads the driver header extras before the layout id is returned, so initViews can show
        // name, item and avatar at once. parseOrderInfo later replaces driverName, driverItem and
        // driverType with server values.
        displayOptions = ImageOptionsFactory.createDefaultOptions();
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();
        if (intent != null) {
            driverName = intent.getStringExtra("driver_name");
            driverItem = intent.getStringExtra("driver_item");
            driverType = intent.getStringExtra("driver_type");
            actImg = intent.getStringExtra("act_img");
            actUrl = intent.getStringExtra("act_url");
            driverAvatar = intent.getStringExtra("driver_avatar");
        }
        return R.layout.activity_order_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, before the first order-info request is sent, so parseOrderInfo has its
        // TextViews when the response arrives. Because onResume requests again, the order info is
        // fetched twice on first launch.
        initViews();
        requestOrderInfo();
        requestInviteUrl();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Publishes this instance through the static field before anything else in this method
        // uses it.
        currentActivity = OrderDetailsActivity.this;
        // Any earlier GeoCoder is destroyed before a new one is made, so calling initViews again
        // leaves only one live instance listening.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        titleTv = (TextView) findViewById(R.id.title_tv);
        backImg = (ImageView) findViewById(R.id.back_img);
        personalOdImg = (ImageView) findViewById(R.id.personal_od_img);
        personalOdImg.setClickable(true);
        pictureImg = (CircleImageView) findViewById(R.id.img_picture);
        nicknameTv = (TextView) findViewById(R.id.tv_nickname);
        companyShortNameTv = (TextView)findViewById(R.id.tv_company_shortname);

        titleTv.setText("订单详情");
        nicknameTv.setText(driverName);
        companyShortNameTv.setText(driverItem);
        imageLoader.displayImage(driverAvatar, pictureImg, displayOptions);
        remarkTv = (TextView) findViewById(R.id.tv_remark);


        ratingBar = (RatingBar) findViewById(R.id.rb_OrderScore);
        evaluateBtn = (Button) findViewById(R.id.id_evaluate_btn);
        againOrderBtn = (Button) findViewById(R.id.again_order);
        overOrderLayout = (LinearLayout) findViewById(R.id.overorder_ll);
        submitTimeTv = (TextView)findViewById(R.id.submit_order_time);
        getOrderTimeTv = (TextView)findViewById(R.id.business_getorder_time);
        reachTimeTv = (TextView)findViewById(R.id.business_reach_time);
        overTimeTv = (TextView)findViewById(R.id.order_over_time);
        mustPriceTv = (TextView)findViewById(R.id.tv_mustPrice);
        orderNumberTv = (TextView)findViewById(R.id.tv_order_number);
        goodsPriceTv = (TextView)findViewById(R.id.goods_price);
        servicePriceTv = (TextView)findViewById(R.id.service_price);
        contactPersonTv = (TextView)findViewById(R.id.contact_person);
        phoneNumberTv = (TextView)findViewById(R.id.phone_number);
        serviceAddressTv = (TextView)findViewById(R.id.service_address);
        inviteImg = (ImageView)findViewById(R.id.orderdata_image_invite);
        complaintImg = (ImageView)findViewById(R.id.orderdata_image_complaint);
        // The stored coordinates must parse as doubles. A non-numeric value throws
        // NumberFormatException here, and nothing in this method catches it.
        LatLng point = new LatLng(Double.parseDouble(configSp.getLatitude()), Double.parseDouble(configSp.getLongitude()));
        // The result comes back asynchronously through onGetReverseGeoCodeResult, which stores the
        // address in geoAddress.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        personalOdImg.setOnClickListener(this);
        againOrderBtn.setOnClickListener(this);
        evaluateBtn.setOnClickListener(this);
        inviteImg.setOnClickListener(this);
        complaintImg.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_od_img:
                // Within the fast-double-click window a toast is shown and the call path is
                // skipped entirely.
                if (ScreenUtil.isFastDoubleClick()) {
                    toastUtil.show(currentActivity, "不可连续点击");
                    break;
                }
                // With the permission already held the call goes out at once. Otherwise the
                // request is asynchronous and callDriver runs later, only if the OrderHandler
                // message reports a grant.
                if (PermissionsManager.getInstance().hasAllPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
                    callDriver();
                } else {
                    requestCallPermission();
                }
                break;
            case R.id.back_img:
                finish();
                break;
            //再次下单
            case R.id.again_order:
                // Forwards the type and item refreshed by parseOrderInfo, plus the activity image
                // and URL taken from the launch intent.
                intent = new Intent(currentActivity, NewOrderSheetActivity.class);
                intent.putExtra("type",driverType);
                intent.putExtra("item",driverItem);
                intent.putExtra("avatar_url",actImg);
                intent.putExtra("tag_url",actUrl);
                startActivity(intent);
                break;
            //评价
            case R.id.id_evaluate_btn:
                // driverName here holds the server's company_name once order info has been parsed,
                // not the driver's real name shown in the header.
                intent = new Intent(currentActivity,EvaluateActivity.class);
                intent.putExtra("driver_name",driverName);
                intent.putExtra("driver_item",driverItem);
                intent.putExtra("driver_avatar",driverAvatar);
                intent.putExtra("driver_id",driverId);
                startActivityForResult(intent,EVALUATE_REQUEST_CODE);
                break;
            //邀请有礼
            case R.id.orderdata_image_invite:
                SharePopup sharePopup = new SharePopup(currentActivity);
                sharePopup.showPopup();
                break;
            //投诉司机
            case R.id.orderdata_image_complaint:
                // When the server reports a complaint already exists ("1"), the success screen
                // opens instead of a new complaint form; any other value, including null before
                // the first reply, opens the form with the driver id.
                if ("1".equals(isComplaint)){
                    Intent intent1 = new Intent(this,ComplaintsSuccessfullyActivity.class);
                    intent1.putExtra("status", "1");
                    startActivity(intent1);
                }else{
                    Intent intent2 = new Intent();
                    intent2.putExtra("driver_id", driverId);
                    intent2.putExtra("status", "1");
                    intent2.setClass(this,ComplaintActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    private void requestCallPermission() {
        // Neither callback calls callDriver directly; both post to the handler so the work runs on
        // the main thread.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CALL_PHONE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                handler.sendEmptyMessage(CALL_PERMISSION_MSG);
            }

            @Override
            public void onDenied(String permission) {
                handler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Each amount that equals the exact string "0.00" is sent as "0". Any other text goes through
     * unchanged, so "0.0" stays "0.0", "12.50" stays "12.50", and a null field is put as a null
     * extra.
     */
    private void openCostDetail() {
        Intent intent = new Intent();
        intent.putExtra("orderdata","1");
        intent.putExtra("paydata","0");
        intent.putExtra("driver_id",driverId);
        intent.putExtra("is_expens", isExpens);
        //商品费
        if ("0.00".equals(overPrice)){
            intent.putExtra("commodity","0");
        }else {
            intent.putExtra("commodity",overPrice);
        }
        Log.d("zz","over_price" +overPrice);

        //服务费
        if ("0.00".equals(errandsPrice)){
            intent.putExtra("servemoney","0");
        }else {
            intent.putExtra("servemoney",errandsPrice);
        }
        intent.putExtra("moneytype", moneyType);
        intent.putExtra("timemoney",timeMoney);
        intent.putExtra("pay_type",payType);
        if ("0.00".equals(fansPrice)){
            intent.putExtra("fans_price","0");
        }else{
            intent.putExtra("fans_price",fansPrice);
        }
        if ("0.00".equals(wxPrice)){
            intent.putExtra("wx_price","0");
        }else{
            intent.putExtra("wx_price",wxPrice);
        }
        if ("0.00".equals(alipayPrice)){
            intent.putExtra("alipay_price","0");
        }else{
            intent.putExtra("alipay_price",alipayPrice);
        }
        intent.setClass(this, CostDetailActivity.class);
        startActivity(intent);
    }

    private void requestInviteUrl() {
        // The reply is handled by parseInviteUrl through onRequestSuccess; a failure is ignored
        // and inviteUrl stays as it was.
        inviteRequest = new EmptyRequest("https://www.service.example/Frontserver/User/invate_url", this, RequestCode.INVATE_URL, this);
        inviteRequest.execute();
    }

    /**
     * Shows the progress dialog and requests order info. The order id comes from the "order_id"
     * extra when there is one (a push, the pay screen), otherwise from the order id the order
     * lists store. Every path through onRequestSucceeded and onRequestFailed for this request
     * code cancels the dialog.
     */
    private void requestOrderInfo() {
        progressDialog.show();
        orderInfoRequest = new OrderInfoRequest("https://www.service.example/Frontserver/Order/get_order_info", this, RequestCode.GET_ORDER_INFO, this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))){
            orderInfoRequest.setOrderId(getIntent().getStringExtra("order_id"));
        }else {
            orderInfoRequest.setOrderId(userInfo.getOrderId());
        }
        orderInfoRequest.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
    // Fetching on each resume refreshes the evaluation, complaint and price state after returning
    // from the evaluate, complaint or cost screens.
    requestOrderInfo();
    }

    @Override
    protected void onDestroy() {
        // The geocoder is released and cleared before super.onDestroy, and initViews recreates it
        // if the activity is set up again.
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }
    private void callDriver() {
        // Role "1" asks the server to connect both parties: the employee side gets mobile and the
        // customer side gets link_tel, both taken from the last parsed order info. Any other role
        // dials mobile directly, and mobile stays null until parseOrderInfo has run.
        if ("1".equals(configSp.getUserRole())){
            CallPhoneRequest callPhoneRequest = new CallPhoneRequest("https://www.service.example/Frontserver/order/call_phone", this, RequestCode.Phone, this);
            callPhoneRequest.setEmployeePhone(mobile);
            callPhoneRequest.setCustomerPhone(linkTel);
            // Same order-id choice as the order-info request.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))){
                callPhoneRequest.setCallFlags(getIntent().getStringExtra("order_id"));
            }else{
                callPhoneRequest.setCallFlags(userInfo.getOrderId());
            }
            callPhoneRequest.execute();
        }else{
            RandomUtil.dialPhone(OrderDetailsActivity.currentActivity, mobile);
        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        // Failures for the invite URL and phone requests fall through silently; only these two
        // codes cancel the progress dialog.
        if (RequestCode.EVLUATION_ORDER.equals(requestCode)){
            progressDialog.cancel();
            toastUtil.show(OrderDetailsActivity.this, "提交失败");
        } else if (RequestCode.GET_ORDER_INFO.equals(requestCode)) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.EVLUATION_ORDER.equals(requestCode)) {
            // After an evaluation succeeds, the share popup is shown and the order info is fetched
            // again, which shows the progress dialog once more until that reply arrives.
            progressDialog.cancel();
            SharePopup sharePopup = new SharePopup(this);
            sharePopup.showPopup();
            requestOrderInfo();
        } else if (RequestCode.GET_ORDER_INFO.equals(requestCode)) {
            progressDialog.cancel();
            parseOrderInfo(s);
        } else if (RequestCode.INVATE_URL.equals(requestCode)) {
            parseInviteUrl(s);
        } else if (RequestCode.Phone.equals(requestCode)) {
            // The confirmation toast appears 4000 ms after the server accepts the call request, on
            // a Handler bound to the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toastUtil.show(currentActivity,"请等待回拨电话，系统正在为您接通");
                }
            }, 4000);
        }
    }

    public void showDelayedToast(Context context, int duration){
        // Posts the same callback-waiting toast as the Phone branch, 4000 ms later, on
        // currentActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentActivity,"请等待回拨电话，系统正在为您接通",Toast.LENGTH_SHORT).show();
            }
        }, 4000);
    }
    private void parseInviteUrl(String result) {
        try {
            // getJSONObject and getString throw when "data" or "url1" is missing. The catch then
            // leaves inviteUrl at its previous value, null if it was never set.
            JSONObject json = new JSONObject(result);
            JSONObject data = json.getJSONObject("data");
            inviteUrl = data.getString("url1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private void parseOrderInfo(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // If "data" is absent, dataObj is null and the next line throws. The broad catch below
            // swallows it and every view keeps its earlier text.
            JSONObject dataObj = json.optJSONObject("data");
            driverId = dataObj.optString("driver_id");
            driverName = dataObj.optString("company_name");
            String realName = dataObj.optString("driver_name");
            String logo = dataObj.optString("avatar");
            String remark = dataObj.optString("remark");
            if (TextUtils.isEmpty(remark)) {
                remarkTv.setText("备注: 无");
            } else {
                remarkTv.setText( "备注: "+remark);
            }
            String submitTime = dataObj.optString("ctime");
            String getOrderTime = dataObj.optString("dstart_time");
            String reachTime = dataObj.optString("dend_time");
            String overTime = dataObj.optString("ftime");
            submitTimeTv.setText(submitTime);
            getOrderTimeTv.setText(getOrderTime);
            reachTimeTv.setText(reachTime);
            overTimeTv.setText(overTime);
            isEvaluation = dataObj.optString("is_evaluation");
            mustPrice = dataObj.optString("must_price");
            overPrice = dataObj.optString("over_price");
            //服务费
            errandsPrice = dataObj.getString("errands_price_real");
            //订单号
            orderSn = dataObj.optString("order_sn");
            //联系人电话
            linkTel = dataObj.optString("link_tel");
            // The order number is shown in groups of four characters: before each index that is a
            // non-zero multiple of 4 a space is added. For example, "123456789" becomes "1234 5678
            // 9", and an empty order_sn gives "".
            char[] orderNumber = orderSn.toCharArray();
            String registerPhone = "";
            for (int i = 0; i < orderNumber.length; i++) {
                if (i % 4 == 0) {
                    if (i == 0){
                        registerPhone = registerPhone + orderNumber[i];
                    }else{
                        registerPhone = registerPhone + " " + orderNumber[i];
                    }
                } else {
                    registerPhone = registerPhone + orderNumber[i];
                }
            }

            String name = dataObj.optString("link_man");
            String invitephone = dataObj.optString("link_tel");
            mobile = dataObj.optString("mobile");
            int score = dataObj.optInt("driver_score");
            String orderNum = dataObj.optString("order_num");
            String payNums = dataObj.optString("back_price");
            String isOrder = dataObj.optString("status_desc");
            timeMoney = dataObj.optString("ftime_show");
            String premoney = dataObj.optString("pre_price_real");
            String costtimemin = dataObj.optString("costtimemin");
            String ddistancekm = dataObj.optString("ddistancekm");
            String join_money = dataObj.optString("join_money");
            moneyType = dataObj.optString("pay_type_desc");
            isComplaint = dataObj.optString("is_complaint");
            payType = dataObj.optString("pay_type");
            driverItem = dataObj.optString("item");
            driverType = dataObj.optString("type");
            // The driver type is also saved in the shared user info, not only in this activity's
            // field.
            userInfo.setDriverType(driverType);
            isExpens = dataObj.optString("is_expens");
            longitude = dataObj.optString("longitude");
            latitude = dataObj.optString("latitude");
            city = dataObj.optString("city");
            addressText = dataObj.optString("address");
            // Only the per-channel amounts that match the pay type are refreshed. The others keep
            // whatever value they had from earlier, or stay null, and are forwarded as-is by
            // openCostDetail.
            if ("1".equals(payType)){
                fansPrice = dataObj.optString("fans_price");
            } else if ("2".equals(payType)){
                alipayPrice = dataObj.optString("alipay_price");
            } else if ("3".equals(payType)){
                wxPrice = dataObj.optString("wx_price");
            } else if ("4".equals(payType)){
                fansPrice = dataObj.optString("fans_price");
                wxPrice = dataObj.optString("wx_price");
            } else if ("5".equals(payType)){
                fansPrice = dataObj.optString("fans_price");
                alipayPrice = dataObj.optString("alipay_price");
            } else if ("6".equals(payType)){
                fansPrice = dataObj.optString("fans_price");
            }
            // An evaluated order ("1") hides the evaluate button and shows the invite and
            // complaint images. Any other value shows the button and leaves those two images at
            // whatever visibility they already have.
            if ("1".equals(isEvaluation)){
                evaluateBtn.setVisibility(View.GONE);
                inviteImg.setVisibility(View.VISIBLE);
                complaintImg.setVisibility(View.VISIBLE);
            }else{
                evaluateBtn.setVisibility(View.VISIBLE);
            }
            // optInt returns 0 when driver_score is missing or not numeric, which shows an empty
            // rating.
            ratingBar.setRating(score);
            nicknameTv.setText(realName);
            companyShortNameTv.setText(driverItem);
            if (TextUtils.isEmpty(mustPrice)){
                mustPriceTv.setText("订单合计: ¥ 0.0");
            }else{
                mustPriceTv.setText("订单合计: ¥ " + mustPrice);
            }
            // An empty avatar keeps the image loaded from the launch intent's driver_avatar.
            if (!TextUtils.isEmpty(logo)){
                imageLoader.displayImage(logo, pictureImg, displayOptions);
            }
            orderNumberTv.setText(registerPhone);
            if (TextUtils.isEmpty(overPrice)){
                goodsPriceTv.setText("¥ 0.0");
            }else{
                goodsPriceTv.setText("¥ " + overPrice);
            }
            if (TextUtils.isEmpty(errandsPrice)){
                servicePriceTv.setText("¥ 0.0");
            }else{
                servicePriceTv.setText("¥ " + errandsPrice);
            }
            contactPersonTv.setText(name);
            phoneNumberTv.setText(invitephone);
            serviceAddressTv.setText(addressText);

            // 要显示的费用文字显示格式。
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            String hintCount = "";
            double totalPrice;

            // Runs after every view above has been set. An empty or non-numeric must_price makes
            // parseDouble throw, the catch swallows it, and the displayed values are not affected.
            if (ddistancekm.equals("0")) {

                totalPrice = Double.parseDouble(mustPrice);
                hintCount = decimalFormat.format(totalPrice);

            } else {

                totalPrice = Double.parseDouble(mustPrice);
                hintCount = decimalFormat.format(totalPrice);

            }


        } catch (Exception e) {
            // malformed order data leaves the remaining fields unchanged
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Both geocode callbacks write the same field; only the reverse lookup started in
        // initViews is requested here.
        geoAddress = geoCodeResult.getAddress();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        geoAddress = reverseGeoCodeResult.getAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 from EvaluateActivity opens the share popup. onResume, which follows, then
        // re-fetches the order info, so the evaluate button state is refreshed.
        if (requestCode == EVALUATE_REQUEST_CODE && resultCode ==3){
            SharePopup sharePopup = new SharePopup(this);
            sharePopup.showPopup();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Dismisses the shared static popup if it is showing but still returns super's result, so
        // the default back handling goes on as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && SharePopup.popupWindow != null ){
            if (SharePopup.popupWindow.isShowing()){
                SharePopup.popupWindow.dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Turns the permission callbacks into main-thread work: CALL_PERMISSION_MSG places the call,
     * and what 2 shows the access-rejected toast on currentActivity.
     */
    private class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CALL_PERMISSION_MSG:
                    callDriver();
                    break;
                case 2:
                    Toast.makeText(currentActivity, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                    break;

            }
        }
    }

}
