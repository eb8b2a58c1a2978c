/*
 * Shows the details of one order and lets the user act on it, loaded from the server each time the
 * screen resumes. requestOrderInfo posts the order id, onRequestSuccess hands the JSON to
 * parseOrderInfo, and that method stores driver and order fields and fills the views. Those fields
 * then drive the click actions: complaint, calling the driver, ordering again and inviting. A call
 * first checks CALL_PHONE. If the permission must be requested, the grant or denial arrives
 * through CallHandler, which then dials or shows a toast. The geocoder, set up in initViews,
 * reverse-geocodes the stored coordinates into addressText. The static activity field is set in
 * getLayoutId and is used as the context for the click and handler code.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.norraren.sousoudaojia.request.OrderInfoRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.SharePopup;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import org.json.JSONObject;

public class OrderDetailsCancleActivity extends BaseNewSuperActivity implements OnGetGeoCoderResultListener {
    /**
     * Message codes sent to CallHandler by the permission callbacks in requestCallPermission.
     */
    private static final int MSG_CALL_GRANTED = 1;
    private static final int MSG_CALL_DENIED = 2;
    ImageView backImg;//返回
    TextView titleTv;
    TextView nicknameTv;
    TextView companyNameTv;
    TextView companyShortnameTv;
    ImageView inviteImg;//邀请
    TextView statusTv;//订单状态
    TextView goodsTv;
    TextView orderTimeTv;
    TextView addressTv;
    TextView cancelTimeTv;
    TextView remarkTv;
    TextView evaluateAgainTv;
    ImageView complaintImg;//投诉
    ImageView pictureImg;//骑手头像
    ImageView phoneImg;//电话

    RatingBar ratingBar;

    /**
     * Filled by parseOrderInfo from the "data" object; until the first successful load they are
     * null, so click actions that read them pass null extras or numbers.
     */
    String mustPrice, overPrice, ftimeShow, orderSn, linkTel;
    String driverId, driverMobile;
    String errandsPriceReal, payTypeDesc, isComplaint;
    String longitude, latitude, city, address, isEvaluation;
    String statusText, payType;
    String isExpens;
    GeoCoder geoCoder = null;
    private String addressText;
    private ImageView callImg;
    AppPreferences appPreferences;
    Dialog loadingDialog4;
    OrderInfoRequest orderInfoRequest;
    String driverName;
    AppPrefs userInfo3;
    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;
    /**
     * Static reference to the latest instance, assigned in getLayoutId; onClick, CallHandler and
     * onRequestSuccess use it as their Context.
     */
    public static Activity activity;
    /**
     * Created in a field initializer on the thread that builds the activity, so the no-argument
     * Handler posts to that thread's looper.
     */
    private CallHandler callHandler = new CallHandler();
    private String driverItem;
    private String driverType;
    private String actImg;
    private String actUrl;

    @Override
    protected void initViews() {
        geoCoder = GeoCoder.newInstance();
        //设置地理编码结果的监听，有正向和反向两个回调
        geoCoder.setOnGetGeoCodeResultListener(this);
        appPreferences = AppPreferences.getInstance(this);
        imageLoader = ImageLoader.getInstance();
        // One loading dialog reused for every order-info request. It is shown in requestOrderInfo
        // and cancelled on both success and failure of GET_ORDER_INFO only. setCancelable(false)
        // keeps the user from dismissing it by hand while a request runs.
        loadingDialog4 = LoadingDialogHelper.showLoadingDialog(this, "");
        loadingDialog4.setCancelable(false);
        userInfo3 = AppPrefs.getInstance(this);
        backImg = (ImageView) findViewById(R.id.back_img);
        callImg = (ImageView) findViewById(R.id.personal_od_img_cancle);
        callImg.setVisibility(View.VISIBLE);
        pictureImg = (ImageView) findViewById(R.id.img_picture_cancle);
        phoneImg = (ImageView) findViewById(R.id.order_image_phone_cancle);
        complaintImg = (ImageView) findViewById(R.id.orderdata_image_complaint_cancle);
        inviteImg = (ImageView) findViewById(R.id.orderdata_image_invite_cancle);
        ratingBar = (RatingBar) findViewById(R.id.rb_OrderScore_cancle);
        remarkTv = (TextView) findViewById(R.id.beizhu_tv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        nicknameTv = (TextView) findViewById(R.id.tv_nickname_cancle);
        companyShortnameTv = (TextView) findViewById(R.id.tv_company_shortname_cancle);
        statusTv = (TextView) findViewById(R.id.dingdan_status_tv_cancle);
        goodsTv = (TextView) findViewById(R.id.pinpai_goods_tv_cancle);
        orderTimeTv = (TextView) findViewById(R.id.xiadan_time_tv_cancle);
        addressTv = (TextView) findViewById(R.id.service_address_tv_cancle);
        cancelTimeTv = (TextView) findViewById(R.id.cancle_time_tv_cancle);
        evaluateAgainTv = (TextView) findViewById(R.id.orderdate_evaluate_text_again_cancle);
        // The stored latitude and longitude must be numeric strings; a null or non-numeric value
        // makes parseDouble throw here, before the reverse geocode starts.
        LatLng ptCenter = new LatLng(Double.parseDouble(appPreferences.getSetLatitude()), Double.parseDouble(appPreferences.getSetLongitude()));
        // The result arrives asynchronously in onGetReverseGeoCodeResult, which stores the address
        // in addressText.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on first display. Returning from the complaint screen
        // therefore refreshes isComplaint and the other fields.
        requestOrderInfo();
    }

    @Override
    protected void onDestroy() {
        if (geoCoder != null) {
            // Releases the geocoder created in initViews; the null check covers a destroy that
            // comes before initViews ran.
            geoCoder.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {

        backImg.setOnClickListener(this);
        callImg.setOnClickListener(this);
        complaintImg.setOnClickListener(this);
        inviteImg.setOnClickListener(this);
        evaluateAgainTv.setOnClickListener(this);

    }
    /**
     * Asks for CALL_PHONE only when it is missing. The result is passed to CallHandler as
     * MSG_CALL_GRANTED or MSG_CALL_DENIED instead of being acted on inside the callback.
     */
    private void requestCallPermission() {
        PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.CALL_PHONE},
                        new PermissionsResultAction() {
                            @Override
                            public void onGranted() {
                                callHandler.sendEmptyMessage(MSG_CALL_GRANTED);
                            }

                            @Override
                            public void onDenied(String reason) {
                                callHandler.sendEmptyMessage(MSG_CALL_DENIED);
                            }
                        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case com.norraren.sousoudaojia.R.id.orderdata_image_complaint_cancle:
                // An is_complaint value of "1" from the last order load sends the user to the
                // success screen instead of a new complaint. Any other value, including null
                // before the first load, opens ComplaintActivity with the driver id.
                if ("1".equals(isComplaint)) {
                    intent.setClass(OrderDetailsCancleActivity.this, ComplaintsSuccessfullyActivity.class);
                    intent.putExtra("status", "1");
                    startActivity(intent);
                } else {
                    intent.putExtra("driver_id", driverId);//骑手id
                    intent.putExtra("status", "1");
                    intent.setClass(OrderDetailsCancleActivity.this, ComplaintActivity.class);
                    startActivity(intent);
                }
                break;
            case com.norraren.sousoudaojia.R.id.back_img:
                finish();
                break;
            case com.norraren.sousoudaojia.R.id.personal_od_img_cancle:
                // Repeated taps within the window that ScreenUtil.isFastClick measures only show a
                // toast, so at most one call request starts per burst.
                if (ScreenUtil.isFastClick()) {
                    toastUtil.showToast(activity, "不可连续点击");
                    return;
                }
                //检测是否需要请求权限
                if (PermissionsManager.getInstance().hasAllPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
                    //权限已经获取
                    callDriver();
                } else {
                    //申请权限
                    requestCallPermission();
                }
                break;
            case com.norraren.sousoudaojia.R.id.orderdate_evaluate_text_again_cancle:
                // Uses driverType and driverItem, which start as the launching intent's extras and
                // are replaced by the server's "type" and "item" once parseOrderInfo succeeds.
                Intent i = new Intent(activity, NewOrderSheetActivity.class);
                i.putExtra("type", driverType);
                i.putExtra("item", driverItem);
                i.putExtra("avatar_url", actImg);
                i.putExtra("tag_url", actUrl);
                startActivity(i);
                break;
            case com.norraren.sousoudaojia.R.id.orderdata_image_invite_cancle:
                // A share type of "1" opens the share popup. Otherwise a web view opens with the
                // invite page URL, the current user id appended.
                if ("1".equals(appPreferences.getShareType())) {
                    new SharePopup(activity).showPopup();
                } else {
                    Intent handInt = new Intent(activity, HandBookWebview.class);
                    handInt.putExtra("url_share", AppConstants.inviteIndexPageUrl + userInfo3.getUserId());
                    handInt.putExtra("title", "小鹿帮手欢乐送红包，体验有大礼！");
                    handInt.putExtra("url", AppConstants.advertShareNewUrl);
                    startActivity(handInt);
                }
                break;
        }
    }

    private class CallHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CALL_GRANTED:
                    callDriver();
                    break;
                case MSG_CALL_DENIED:
                    Toast.makeText(activity, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
    /**
     * With the network-phone flag "1", the server is asked to connect driverMobile and linkTel,
     * and the user waits for a callback. Any other flag dials driverMobile directly through
     * RandomUtil.
     */
    private void callDriver() {//打电话
        if ("1".equals(appPreferences.getIsNetworkPhone())) {
            CallPhoneRequest phoneRequest = new CallPhoneRequest("https://www.shop.example/Frontserver/order/call_phone", OrderDetailsCancleActivity.this, RequestCode.Phone, OrderDetailsCancleActivity.this);
            phoneRequest.setEmployeePhone(driverMobile);
            phoneRequest.setCustomerPhone(linkTel);
            // Prefers the order id saved in AppPrefs and falls back to the "order_id" intent extra
            // only when the saved one is null or empty; requestOrderInfo uses the same rule.
            if (!TextUtils.isEmpty(userInfo3.getOrderId())) {
                phoneRequest.setCallFlags(userInfo3.getOrderId());
            } else {
                phoneRequest.setCallFlags(getIntent().getStringExtra("order_id"));
            }
            phoneRequest.execute();
            // The success callback tells the user that a callback is coming.
        } else {
            RandomUtil.callPhone(activity, driverMobile);
        }
    }

    /**
     * 获取订单详细信息
     */
    private void requestOrderInfo(){
        loadingDialog4.show();
        orderInfoRequest = new OrderInfoRequest("https://www.shop.example/Frontserver/Order/get_order_info", OrderDetailsCancleActivity.this, RequestCode.GET_ORDER_INFO, OrderDetailsCancleActivity.this);
        if (!TextUtils.isEmpty(userInfo3.getOrderId())) {
            orderInfoRequest.setOrderId(userInfo3.getOrderId());
        } else {
            orderInfoRequest.setOrderId(getIntent().getStringExtra("order_id"));
        }
        orderInfoRequest.execute();
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this caches the activity and copies the launch extras, so
        // those values exist before any click is handled.
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            driverItem = intent.getStringExtra("driver_item");
            driverType = intent.getStringExtra("driver_type");
            actImg = intent.getStringExtra("act_img");
            actUrl = intent.getStringExtra("act_url");
        }
        initDisplayOptions();
        return R.layout.activity_order_cancle_details;
    }


    private void initDisplayOptions() {
        displayOptions = ImageOptionsFactory.getDisplayOptions();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode what) {
        // Both requests share this callback and are told apart by RequestCode. Only the order-info
        // path touches the loading dialog, and a phone success only shows the waiting toast.
        if (RequestCode.GET_ORDER_INFO.equals(what)) {
            loadingDialog4.cancel();
            parseOrderInfo(result);
        } else if (RequestCode.Phone.equals(what)) {
            Toast.makeText(OrderDetailsCancleActivity.activity, "请等待回拨电话，系统正在为您接通", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestFailed(String e, RequestCode what) {
        // A failed order load only dismisses the dialog; fields and views keep their previous
        // values. A failed phone request gets no feedback.
        if (RequestCode.GET_ORDER_INFO.equals(what)) {
            loadingDialog4.cancel();
        }
    }

    /**
     * Parses the order info response and fills the views; any exception, including a missing
     * "data" object, is reported with a toast and the remaining views stay as they were.
     */
    private void parseOrderInfo(String obj) {
        try {
            JSONObject jsonObject;
            JSONObject dataObje;
            jsonObject = new JSONObject(obj);
            dataObje = jsonObject.optJSONObject("data");
            driverId = dataObje.optString("driver_id");
            driverName = dataObje.optString("driver_name");
            String orderNum = dataObje.optString("order_num");
            driverMobile = dataObje.optString("mobile");
            int driverSco = dataObje.optInt("driver_score");
            mustPrice = dataObje.optString("must_price");
            String backPrice = dataObje.optString("back_price");
            ftimeShow = dataObje.optString("ftime_show");
            overPrice = dataObje.optString("over_price");
            String status = dataObje.optString("status");
            String preMoney = dataObje.optString("pre_price_real");
            String minutes = dataObje.optString("costtimemin");
            String distanceKm = dataObje.optString("ddistancekm");
            String joinMoney = dataObje.optString("join_money");
            String remark = dataObje.optString("remark");
            errandsPriceReal = dataObje.optString("errands_price_real");
            orderSn = dataObje.optString("order_sn");
            linkTel = dataObje.optString("link_tel");//收件人电话
            // Groups the order number in blocks of four for display: before every index that is a
            // nonzero multiple of 4, a space is added. For "123456789", spaces go before index 4
            // and index 8, giving "1234 5678 9".
            char[] chars = orderSn.toCharArray();
            String res = "";
            for (int i = 0; i < chars.length; i++) {
                if (i % 4 == 0 && i != 0) {
                    res += " " + chars[i];
                } else {
                    res += chars[i];
                }
            }
            payTypeDesc = dataObje.optString("pay_type_desc");
            isEvaluation = dataObje.optString("is_evaluation");
            longitude = dataObje.optString("longitude");
            latitude = dataObje.optString("latitude");
            city = dataObje.optString("city");
            address = dataObje.optString("address");
            String createTime = dataObje.optString("create_time");
            isComplaint = dataObje.optString("is_complaint");
            String companyName = dataObje.optString("company_name");
            String avatar = dataObje.optString("avatar");
            payType = dataObje.optString("pay_type");
            driverItem = dataObje.optString("item");
            driverType = dataObje.optString("type");
            String linkMan = dataObje.optString("link_man");
            String linkPhone = dataObje.optString("link_tel");
            // Saves the item and type to AppPrefs as well as to fields, so they outlive this
            // screen.
            userInfo3.setDriverItem(driverItem);
            userInfo3.setDriverType(driverType);
            isExpens = dataObje.optString("is_expens");
            // The score is read as an int, so a fractional driver_score is truncated before it
            // reaches the rating bar.
            ratingBar.setRating(driverSco);
            titleTv.setText(companyName);
            nicknameTv.setText(companyName);
            // Maps the status code to a label; unknown codes, and the empty string optString
            // returns for a missing status, map to "其他".
            if (status.equals("1")) {
                statusText = "未完成";
            } else if (status.equals("2")) {
                statusText = "已完成";
            } else if (status.equals("3")) {
                statusText = "已取消";
            } else if (status.equals("4")) {
                statusText = "商家取消";
            } else if (status.equals("6")) {
                statusText = "未付款";
            } else {
                statusText = "其他";
            }
            goodsTv.setText(res);
            // The order-time view is given the contact name, and the address view (next line) the
            // contact phone.
            orderTimeTv.setText(linkMan);
            addressTv.setText(linkPhone);
            if (!TextUtils.isEmpty(remark)) {
                remarkTv.setText("备注：" + remark);
            } else {
                remarkTv.setText("备注：无");
            }
            // "0" or an empty value means no time; any other value is parsed as a long, so a
            // non-numeric value throws and skips the remaining view updates.
            if ("0".equals(ftimeShow) || TextUtils.isEmpty(ftimeShow)) {
                ftimeShow = "无";
            } else {
                ftimeShow = RandomUtil.formatTime(Long.parseLong(ftimeShow));
            }
            // The cancel-time view is given the address text and the short-name view the item.
            cancelTimeTv.setText(address);
            companyShortnameTv.setText(driverItem);
            // The avatar image is loaded only when a URL was sent, so the previous image stays
            // when it is empty.
            if (!TextUtils.isEmpty(avatar))
                imageLoader.displayImage(avatar, pictureImg, displayOptions);
        } catch (Exception e) {
            Toast.makeText(OrderDetailsCancleActivity.this, "订单信息加载失败", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {//地址解析为经纬度时的回调
        // Both geocoder callbacks only store the resolved address in addressText; neither updates
        // a view.
        String address = geoCodeResult.getAddress();
        addressText = address;
    }
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {//经纬度解析为地址时的回调
        String address = reverseGeoCodeResult.getAddress();
        addressText = address;
    }
}
