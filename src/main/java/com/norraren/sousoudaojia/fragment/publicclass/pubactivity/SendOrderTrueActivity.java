/*
 * Collects a service address, contact name, phone, remark and an optional flag, then submits an
 * order and opens the waiting screen on success. Initial values come from the launching intent and
 * stored preferences, and later ones from picker screens returned through onActivityResult. Server
 * replies arrive in onRequestSuccess, which dispatches on the request code. A phone order goes
 * straight through validateOrderInput and sendOrder with order type "0". A video order first
 * passes a camera permission check and sends type "1". Click handlers set isVideoOrder,
 * orderTypeFlag and businessManFlag just before sendOrder reads them.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.ServiceAddressActivity;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.request.SendOrderRequest2;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.tencent.TIMManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SendOrderTrueActivity extends BaseNewSuperActivity implements OnGetGeoCoderResultListener, ImCallback {
    private static final int ADDRESS_PICK_REQUEST = 0; // 请求码
    /**
     * onActivityResult switches on these two codes to tell a returning address pick from a contact
     * pick.
     */
    private static final int PHONE_PICK_REQUEST = 1904; // 请求码
    private RelativeLayout serviceAddressLayout;
    public TextView addressText;
    private RelativeLayout phoneNameClickLayout, phoneClickLayout;
    public ImageView backImage;
    public ToastHelper toaster;
    public TextView titleText;
    public EditText phoneEdit;
    public EditText remarkEdit;
    private LocationClient locationClient;
    private String latitude, longitude,
            activeUrl, tagUrl;
    private GeoCoder geoCoder = null;
    private Button sendButton;
    public Dialog alertDialog, loadingDialog6;
    public Button confirmButton;
    public Button cancelButton;
    public TextView alertContent;
    private String orderStatus;
    /**
     * The full address from the stored configuration or the address picker, shown in
     * detailAddressText and passed back to the picker when it is reopened.
     */
    private String currentFullAddress = "";
    private ImageView businessManSwitch;
    private TextView businessHitText;
    /**
     * Sent as the optional flag. The switch toggles it between "0" and "1", and the optional_img
     * handler forces it to "1".
     */
    private String businessManFlag = "0";
    private RelativeLayout businessManClickLayout;
    private View separatorView;
    private EditText contactNameEdit;
    private ImageView playImage;
    /**
     * "1" for a video order and "0" otherwise. It is sent with the request and forwarded to
     * SendOrderActivity.
     */
    private String orderTypeFlag = "";
    private String callMode;
    /**
     * Seeded from the intent. validateOrderInput and both geocode callbacks overwrite it with the
     * label text, and onActivityResult compares a newly picked detail address against it.
     */
    private String currentAddress;
    private TextView currentAddressText;
    private AppPrefs userInfo4;
    private RelativeLayout videoRow, phoneRow;
    private LinearLayout phoneVideoLayout;
    /**
     * The address shown in the truncated label. When non-empty, sendOrder sends it in preference
     * to currentAddress.
     */
    private String contactPhone, contactName, detailAddress = "";
    private TextView detailAddressText;
    private ImLoginHelper imSessionHelper;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras here so the address fields are filled by the time initData reads
        // them.
        readIntentExtras();
        return R.layout.activity_send_order_true;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        activeUrl = intent.getStringExtra("Active_url");
        tagUrl = intent.getStringExtra("Tag_url");
        currentAddress = intent.getStringExtra("hUserAddress");
        // Both address fields start from the same extra. initData calls length() on detailAddress,
        // so the launcher must supply it.
        detailAddress = intent.getStringExtra("hUserAddress");
    }

    @Override
    protected void initViews() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        loadingDialog6 = LoadingDialogHelper.showLoadingDialog(this, "");
        AppPrefs previousPrefs = userInfo4;
        userInfo4 = AppPrefs.getInstance(this);
        toaster = new ToastHelper(this);
        backImage = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(R.string.send_order_tru);
        playImage = findView(R.id.play_img);
        phoneEdit = findView(R.id.send_order_phone);
        currentAddressText = findView(R.id.dangqian_address);
        businessManSwitch = findView(R.id.sendorder_business_man_icon_right);
        separatorView = findView(R.id.zixuan_buttom_v);
        businessManClickLayout = (RelativeLayout) findViewById(R.id.sendorder_bisiness_man_click);
        // Starts the switch in its off image, matching businessManFlag's initial "0".
        businessManSwitch.setImageResource(R.drawable.unmeself_swich);
        contactPhone = userInfo.getUserPhone();
        contactName = userInfo.getUserName();
        addressText = (TextView) findViewById(R.id.send_order_true_servise_address);
        remarkEdit = (EditText) findViewById(R.id.send_order_remark_editext);
        phoneRow = findView(R.id.order_phone_rl);
        videoRow = findView(R.id.order_video_rl);
        phoneVideoLayout = findView(R.id.phone_video_rel);
        sendButton = findView(R.id.send_order_btn);
        serviceAddressLayout = findView(R.id.send_order_servise_address_relativeLayout);
        phoneNameClickLayout = findView(R.id.sendorder_phone_name_click);
        contactNameEdit = findView(R.id.send_order_phone_name);
        phoneClickLayout = findView(R.id.sendorder_phone_click);
        businessHitText = findView(R.id.send_order_business_hit);
        detailAddressText = findView(R.id.juti_address);
        //显示用户信息
        fillContactFields(contactPhone, contactName);
        // 强制隐藏输入法
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
    }

    @Override
    protected void initListeners() {
        // Every listener is this activity, so onClick dispatches on the clicked view's id.
        sendButton.setOnClickListener(this);
        phoneNameClickLayout.setOnClickListener(this);
        phoneClickLayout.setOnClickListener(this);
        serviceAddressLayout.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        videoRow.setOnClickListener(this);
        businessManSwitch.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // These stored coordinates and address are the default location until the address picker
        // returns a new one.
        longitude = configSp.getLongitude();
        latitude = configSp.getLatitude();
        currentFullAddress = configSp.getRealAddress();
        callMode = configSp.getCallMode();

        // With call mode "1" the phone and video rows appear, and with any other value only the
        // single send button does. The layout's starting visibility covers whichever is not shown.
        if (callMode.equals("1")) {
            phoneVideoLayout.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(activeUrl)) {
            playImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(activeUrl, playImage, displayOptions);
        } else {
            playImage.setVisibility(View.GONE);
        }

        // "0" hides the optional row and its separator, and "1" shows them. An empty or other
        // value leaves the layout's default.
        if (!TextUtils.isEmpty(AppPreferences.getInstance(this).getIsSelect())) {
            if ("0".equals(AppPreferences.getInstance(this).getIsSelect())) {
                separatorView.setVisibility(View.GONE);
                businessManClickLayout.setVisibility(View.GONE);
            } else if ("1".equals(AppPreferences.getInstance(this).getIsSelect())) {
                separatorView.setVisibility(View.VISIBLE);
                businessManClickLayout.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(tagUrl)) {
            // The banner only becomes clickable when there is a page to open.
            playImage.setOnClickListener(this);
        }

        // Narrow screens cut the label to 9 characters plus "...", and wider ones to 12. For
        // example, a 10-character address on a narrow screen becomes its first 9 characters
        // followed by "...", while a 9-character one is shown whole. This is the same as
        // showTruncatedAddress(10, 13).
        if (ScreenUtil.getScreenWidth(context) <= 1080) {
            if (detailAddress.length() >= 10) {
                addressText.setText(detailAddress.substring(0, 9) + "...");
            } else {
                addressText.setText(detailAddress);
            }

        } else {
            if (detailAddress.length() >= 13) {
                addressText.setText(detailAddress.substring(0, 12) + "...");
            } else {
                addressText.setText(detailAddress);
            }
        }

        detailAddressText.setText(currentFullAddress);
        // The marker beside the address starts visible because the label shows the launch address.
        currentAddressText.setVisibility(View.VISIBLE);

    }

    private void fillContactFields(String phone, String name) {

        // Nothing changes when the phone is empty, and the name is only written together with a
        // phone. The cursor is then moved to the end of the name.
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            contactNameEdit.setText(name);
            contactNameEdit.setSelection(contactNameEdit.getText().length());
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            // Both rows share one path, which checks contacts permission before building the
            // order.
            case R.id.order_phone_rl:
            case R.id.order_video_rl:
                onOrderRowClick(view.getId());
                break;
            case R.id.send_order_btn:
                // The plain send button always submits a type "0" order without running
                // validateOrderInput.
                orderTypeFlag = "0";
                sendOrder();
                break;
            case R.id.play_img:
                Intent intent = new Intent(context, WebviewPublic.class);
                intent.putExtra("title", "");
                intent.putExtra("url", tagUrl);
                startActivity(intent);
                break;
            case R.id.optional_img:
                businessManFlag = "1";
                // These two cases reuse the order type chosen by the last phone or video flow.
                if (isVideoOrder) {
                    orderTypeFlag = "1";
                } else {
                    orderTypeFlag = "0";
                }
                sendOrder();
                break;
            case R.id.not_optional_img:
                if (isVideoOrder) {
                    orderTypeFlag = "1";
                } else {
                    orderTypeFlag = "0";
                }
                sendOrder();
                break;
            case R.id.send_order_servise_address_relativeLayout:
                // The picker is opened with the current address and coordinates. Its result comes
                // back under ADDRESS_PICK_REQUEST.
                Intent intent2 = new Intent(context, ServiceAddressActivity.class);
                intent2.putExtra("address", currentFullAddress);
                intent2.putExtra("details_address", detailAddress);
                intent2.putExtra("lontitude", longitude);
                intent2.putExtra("latitude", latitude);
                startActivityForResult(intent2, ADDRESS_PICK_REQUEST);
                break;
            case R.id.sendorder_phone_click:
                String[] phonePermission = new String[]{Manifest.permission.READ_CONTACTS};
                // With contacts permission the contact list opens at once. Otherwise it opens only
                // after the permission is granted, and a toast is shown on denial.
                if (PermissionsManager.getInstance().hasAllPermissions(this, phonePermission)) {
                    Intent sss = new Intent(context, OrderTruePhoneList.class);
                    startActivityForResult(sss, PHONE_PICK_REQUEST);
                } else {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, phonePermission, new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            Intent sss = new Intent(context, OrderTruePhoneList.class);
                            startActivityForResult(sss, PHONE_PICK_REQUEST);
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();

                        }
                    });
                }
                break;
            case R.id.sendorder_business_man_icon_right:
                // The hint's visibility doubles as the switch state. When hidden, a tap turns the
                // flag on and shows the hint, and the next tap reverses both.
                if (businessHitText.getVisibility() == View.GONE) {
                    businessManSwitch.setImageResource(R.drawable.meself_swich);
                    businessHitText.setVisibility(View.VISIBLE);
                    businessHitText.setText(R.string.send_order_business_hit_string);
                    businessManFlag = "1";
                } else {
                    businessManSwitch.setImageResource(R.drawable.unmeself_swich);
                    businessHitText.setVisibility(View.GONE);
                    businessManFlag = "0";
                }
                break;

            default:
                break;
        }
    }

    /**
     * If the app has contacts permission and a service phone is configured, a call tip with that
     * number is shown before the order handling. The order handling runs whether the permission is
     * granted or denied.
     */
    public void onOrderRowClick(final int viewId) {
        String[] phonePermission = new String[]{Manifest.permission.READ_CONTACTS};
        if (PermissionsManager.getInstance().hasAllPermissions(context, phonePermission)) {
            if (!TextUtils.isEmpty(configSp.getServicePhone())) {
                RandomUtil.showCallTip(context, "安心帮官方电话", configSp.getServicePhone());
            }
            handleOrderRowClick(viewId);
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, phonePermission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (!TextUtils.isEmpty(configSp.getServicePhone())) {
                        RandomUtil.showCallTip(context, "安心帮官方电话", configSp.getServicePhone());
                    }
                    handleOrderRowClick(viewId);

                }

                @Override
                public void onDenied(String permission) {
                    // A denied permission only skips the call tip, and the order flow still
                    // continues.
                    handleOrderRowClick(viewId);

                }
            });
        }
    }

    /**
     * The phone row runs full validation and sends at once. The video row only checks the address
     * label and the phone format here, because full validation runs after the camera permission
     * step.
     */
    private void handleOrderRowClick(final int viewId) {
        switch (viewId) {
            case R.id.order_phone_rl:
                isVideoOrder = false;
                if (validateOrderInput()) {
                    orderTypeFlag = "0";
                    sendOrder();
                }
                break;
            case R.id.order_video_rl:
                // Same checks and messages as the start of validateOrderInput, so a bad address or
                // phone stops the flow before any permission prompt.
                if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
                    toaster.showToast(context, "请选择地址");
                } else if (isMobileNumber(phoneEdit.getText().toString().trim())) {
                    onVideoPermissionCheck();
                } else {
                    toaster.showToast(context, "请输入正确的手机号码");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set by the phone and video paths, and read by the optional and not-optional handlers to pick
     * the order type.
     */
    private boolean isVideoOrder;

    /**
     * 判断输入的手机号码格式是否正确
     */
    public static boolean isMobileNumber(String str) {
        // Accepts exactly 11 digits starting with "1" followed by 3, 4, 5, 7 or 8. For example,
        // "13812345678" matches, while "12812345678" and the 10-digit "1381234567" do not.
        Pattern p = Pattern.compile("^1[34578][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(str);
        return m.matches();
    }


    private void onVideoPermissionCheck() {
        // The loading dialog stays up while permission is resolved. Both the granted and the
        // denied paths cancel it.
        loadingDialog6.show();
        String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
        if (PermissionsManager.getInstance().hasAllPermissions(this, cameraPermission)) {
            onVideoPermissionGranted();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, cameraPermission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    onVideoPermissionGranted();
                }

                @Override
                public void onDenied(String permission) {
                    if (loadingDialog6 != null) {
                        loadingDialog6.cancel();
                    }
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Also re-entered from onImLoginSuccess, so a video order is validated and sent again after
     * the messaging login completes.
     */
    private void onVideoPermissionGranted() {
        if (loadingDialog6 != null) {
            loadingDialog6.cancel();
        }
        isVideoOrder = true;
        if (validateOrderInput()) {
            orderTypeFlag = "1";
            sendOrder();
        }
    }

    private boolean validateOrderInput() {
        // Reads the label text, which may hold a truncated form ending in "...". The result is
        // stored back into currentAddress as a side effect.
        currentAddress = addressText.getText().toString().trim();
        // Finishes any open order list or order detail screens before the checks run, so they are
        // closed even when validation then fails.
        if (MineOrderActivity.currentActivity != null) {
            MineOrderActivity.currentActivity.finish();
        }
        if (OrderDetailsActivity.currentActivity != null) {
            OrderDetailsActivity.currentActivity.finish();
        }
        if (OrderDetailsCancleActivity.activity != null) {
            OrderDetailsCancleActivity.activity.finish();
        }
        if (TextUtils.isEmpty(currentAddress)) {
            toaster.showToast(context, "请选择地址");
            return false;
        }
        // Fails only when both coordinates are empty.
        if (TextUtils.isEmpty(latitude) && TextUtils.isEmpty(longitude)) {
            toaster.showToast(context, "请重新选择地址");
            return false;
        }
        if (TextUtils.isEmpty(contactNameEdit.getText().toString().trim())) {
            toaster.showToast(context, "请填写联系人");
            return false;
        }
        if (!isMobileNumber(phoneEdit.getText().toString().trim())) {
            toaster.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    protected void sendOrder() {
        // The dialog is cancelled in onOrderResponse or onRequestFailed.
        loadingDialog6.show();
        // The request reports back to this activity under RequestCode.Sendorder, which
        // onRequestSuccess routes to onOrderResponse.
        SendOrderRequest2 request = new SendOrderRequest2("https://www.orderhub.example/Frontserver/Ordesend/send_order", this, RequestCode.Sendorder, this);
        request.setToken(userInfo4.getToken());
        request.setUserId(userInfo4.getUserId());
        request.setUserType(userInfo4.getUserType());
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        if (!TextUtils.isEmpty(detailAddress)) {
            request.setAddress(detailAddress);
        } else {
            request.setAddress(currentAddress);
        }
        request.setIsOptional(businessManFlag);
        request.setOrderType(orderTypeFlag);
        request.setPhoneId(AppInfoUtil.getDeviceId());
        // Every space is removed from the remark, including those between words.
        request.setRemark(remarkEdit.getText().toString().replace(" ", ""));
        // The name field's current text is sent, so edits typed into that field are included.
        request.setLinkMan(contactNameEdit.getText().toString().trim());
        request.setLinkTel(phoneEdit.getText().toString().trim());
        request.setCityName(configSp.getLatitude());
        request.setCityCode(configSp.getLongitude());
        request.execute();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode code) {

        // Dispatches on the request code. Order replies go to onOrderResponse and signature
        // replies to the messaging login.
        if (RequestCode.Sendorder.equals(code)) {
            onOrderResponse(response);
        } else if (RequestCode.GET_SIGNATURE.equals(code)) {
            loginIm(response);
        }
    }

    @Override
    public void onImLoginSuccess() {
        if (loadingDialog6 != null) {
            loadingDialog6.cancel();
        }

        onVideoPermissionGranted();
    }

    @Override
    public void onImLoginFailed() {
        if (loadingDialog6 != null) {
            loadingDialog6.cancel();
        }
    }

    private void loginIm(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            // optJSONObject returns null when "data" is missing; such a response is ignored.
            if (jsonObject1 == null) {
                return;
            }
            // optString yields "" when the signature is missing, and that empty value is still
            // used for the login.
            String SigNature = jsonObject1.optString("SigNature");
            MySelfInfo.getInstance().getCache(getApplicationContext());
            //登录消息系统
            imSessionHelper = new ImLoginHelper(SendOrderTrueActivity.this, this);
            // The messaging identity is the user's phone with "ss" appended. It is cached in
            // MySelfInfo and reused as the login id below.
            MySelfInfo.getInstance().setId(userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setUserSig(SigNature);

            // Logs in only when no user is logged in to the messaging manager. Otherwise it goes
            // straight to the success path.
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                imSessionHelper.login(userInfo.getUserPhone() + "ss", SigNature);
            } else {
                onImLoginSuccess();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交订单返回
     *
     * @param response
     */
    private void onOrderResponse(String response) {
        // The dialog is cancelled before parsing, so a malformed reply still clears it.
        loadingDialog6.cancel();
        try {
            JSONObject json = new JSONObject(response);
            String errCode = json.optString("error");
            // An empty or missing "error" means success. A missing "data", "type" or "orderrobid"
            // then throws JSONException, which is caught below without leaving the screen.
            if (TextUtils.isEmpty(errCode)) {
                JSONObject data = json.getJSONObject("data");
                String type = data.getString("type");
                String orderId = data.getString("orderrobid");
                userInfo4.setOrderId(orderId);
                String num = data.optString("driver_num");
                String orderTime = data.optString("recommend_time");
                String recommendReamark = data.optString("recommend_remark");

                Intent intent = new Intent(context, SendOrderActivity.class);
                intent.putExtra("latitude", latitude);
                intent.putExtra("lontitude", longitude);
                // The waiting screen gets the coordinates, the order type and the recommended time
                // and remark.
                intent.putExtra("order_type", orderTypeFlag);
                intent.putExtra("type", "0");
                // optString returns "" when recommend_time is missing, so orderTime is passed only
                // when it is present.
                if (!TextUtils.isEmpty(orderTime)) {
                    intent.putExtra("orderTime", Integer.valueOf(orderTime));
                }
                intent.putExtra("message", recommendReamark);

                startActivity(intent);
                // Records the submit time and resets the order status before closing this screen.
                userInfo4.setLastOrderTime("" + System.currentTimeMillis());
                userInfo.setOrderStatus("0");
                finish();
            } else if (errCode.equals("1106")) {
                showOrderStatusDialog();
                orderStatus = json.getJSONObject("data").getString("order_status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOrderStatusDialog() {
        // One dialog instance is reused, but its content view is set again on every call. The
        // button listeners are therefore bound to fresh views each time.
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.MyDialog);
        }
        alertDialog.setContentView(R.layout.dialog_alert);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        //显示内容
        alertContent = (TextView) alertDialog.findViewById(R.id.tvDialogContent);
        alertContent.setText(getResources().getString(R.string.string_order_start_dialog));

        confirmButton = (Button) alertDialog.findViewById(R.id.btnDialogOk);
        cancelButton = (Button) alertDialog.findViewById(R.id.btnDialogCancel);
        confirmButton.setOnClickListener(dialogClickListener);
        cancelButton.setOnClickListener(dialogClickListener);
    }

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnDialogCancel:
                    //取消操作
                    alertDialog.dismiss();
                    break;
                case R.id.btnDialogOk:
                    //进入订单列表
                    startActivity(new Intent(SendOrderTrueActivity.this, MineOrderActivity.class));
                    finish();
                    alertDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDRESS_PICK_REQUEST:

                // Without returned data the previous address values stay and are re-checked below.
                if (data != null) {
                    longitude = data.getStringExtra("lng");
                    latitude = data.getStringExtra("lat");
                    currentFullAddress = data.getStringExtra("address");
                    detailAddress = data.getStringExtra("details_address");
                }

                // The labels change only when both address parts are present.
                if (!TextUtils.isEmpty(currentFullAddress) && !TextUtils.isEmpty(detailAddress)) {
                    detailAddressText.setText(currentFullAddress);
                    // When the picked detail equals currentAddress, the marker stays and the
                    // shorter 10/13 limits apply. Any other address hides the marker and allows
                    // the longer 13/16 limits.
                    if (detailAddress.equals(currentAddress)) {
                        currentAddressText.setVisibility(View.VISIBLE);
                        showTruncatedAddress(10, 13);
                    } else {
                        currentAddressText.setVisibility(View.GONE);
                        showTruncatedAddress(13, 16);
                    }
                }

                break;
            case PHONE_PICK_REQUEST:
                // Only result code 6 with data is accepted. Spaces are stripped from the phone
                // before it fills the fields.
                if (resultCode == 6) {
                    if (data != null) {

                        contactPhone = data.getStringExtra("phone").replaceAll(" ", "");
                        contactName = data.getStringExtra("name");
                        fillContactFields(contactPhone, contactName);
                    }
                }
                break;
        }
    }

    /**
     * small and big are the lengths at which truncation starts on narrow and wide screens. For
     * example, with (13, 16), a 14-character address on a narrow screen becomes its first 12
     * characters followed by "...".
     */
    private void showTruncatedAddress(int small, int big) {
        if (ScreenUtil.getScreenWidth(context) <= 1080) {
            if (detailAddress.length() >= small) {
                addressText.setText(detailAddress.substring(0, small - 1) + "...");
            } else {
                addressText.setText(detailAddress);
            }

        } else {
            if (detailAddress.length() >= big) {
                addressText.setText(detailAddress.substring(0, big - 1) + "...");
            } else {
                addressText.setText(detailAddress);
            }
        }
    }


    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        // Releases the messaging helper and the geocoder, which both outlive the views otherwise.
        super.onDestroy();
        if (imSessionHelper != null) {
            imSessionHelper.release();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }

    }


    @Override
    public void onRequestFailed(String response, RequestCode code) {
        if (loadingDialog6 != null) {
            loadingDialog6.cancel();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // Both geocode callbacks put the full address into currentAddress and the label without
        // truncation.
        currentAddress = geoCodeResult.getAddress();
        addressText.setText(currentAddress);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        currentAddress = reverseGeoCodeResult.getAddress();
        addressText.setText(currentAddress);
    }
}
