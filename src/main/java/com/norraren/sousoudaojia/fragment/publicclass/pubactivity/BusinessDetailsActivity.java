/*
 * Shows one merchant's details and lets the user bind to that merchant to start an order.
 * getLayoutId reads the launch extras, initViews shows the passed avatar and name at once, and
 * initData hides the confirm button when position is 1 and then requests the full detail. The
 * detail reply fills the rating, service count, address, description and image carousel, and
 * replaces the avatar and name. Confirm sends a bind request whose reply stores the order id and
 * then either opens InServiceActivity or, for a video order, checks camera permission and enters
 * LiveActivity after filling MySelfInfo and CurLiveInfo. A signature reply logs the user into IM.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DriverDetailRequest;
import com.norraren.sousoudaojia.request.UserDriverRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.LiveActivity;
import com.norraren.sousoudaojia.fragment.soulive.im.ImLoginHelper;
import com.norraren.sousoudaojia.fragment.soulive.im.callback.ImCallback;
import com.norraren.sousoudaojia.model.CurLiveInfo;
import com.norraren.sousoudaojia.model.MySelfInfo;
import com.norraren.sousoudaojia.view.MyViewPager;
import com.tencent.TIMManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家信息
 */
public class BusinessDetailsActivity extends BaseNewSuperActivity implements ImCallback{
    public static Activity activeInstance;
    /**
     * Taken from the "driver_id" extra and sent with both the detail request and the bind request.
     */
    private String driverId;
    private ImageView backImg;
    private MyViewPager imagePager;
    private ImageView storeImg;
    private TextView storeNameTv;
    private TextView evaluateRateTv;
    private TextView serviceCountTv;
    private TextView addressTv;
    private TextView detailsTv;
    /**
     * Set first from the extra, then replaced by the detail reply, and replaced again by a
     * video-order reply, which passes it to startLiveRoom as the user's own avatar.
     */
    private String avatar;
    private String companyName;
    private Button sureBtn;
    /**
     * Carousel image URLs, created in initViews and filled from the detail reply's image array.
     */
    private List<String> imageList;
    /**
     * These fields, down to houseId, hold a video order's reply as strings; checkCameraPermission
     * reads them later, possibly from the permission callback, so they cannot be locals.
     */
    String videoOrder;
    /**
     * From the "position" extra, defaulting to 0; the value 1 hides the confirm button.
     */
    private int position;
    String longitude = null;
    String latitude = null;
    String name = null;
    String houseUid = null;
    String otherNickname = null;
    String otherAvatar = null;
    public String houseId;
    private ImLoginHelper imPresenter;
    @Override
    protected int getLayoutId() {
        // A null intent leaves driverId, avatar and companyName null and position 0.
        Intent intent = getIntent();
        if(intent != null){
            driverId = intent.getStringExtra("driver_id");
            avatar = intent.getStringExtra("avatar");
            companyName = intent.getStringExtra("company_name");
            position = intent.getIntExtra("position", 0);
        }
        return R.layout.activity_businessdetails;
    }

    /**
     * 获取店铺详细
     */
    private void requestDriverDetail(){
        // Shown here and cancelled in both the success and failure branches for BUSINESSDETAILS.
        loadingDialog.show();
        // This activity is the callback; the reply comes back tagged BUSINESSDETAILS.
        DriverDetailRequest request = new DriverDetailRequest("https://www.service-host.example/Frontserver/Order/get_driver_detail",this,RequestCode.BUSINESSDETAILS,context);
        request.setDriverId(driverId);
        request.execute();
    }
    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The options must exist before the avatar is displayed a few lines below.
        initDisplayOptions();
        imageList = new ArrayList<>();
        backImg = (ImageView)findView(R.id.back_rel);
        imagePager = (MyViewPager)findView(R.id.viewPager);
        storeImg = (ImageView)findView(R.id.store_img);
        // Shows the avatar passed in the intent until showDriverDetail loads the server's one.
        imageLoader.displayImage(avatar,storeImg,displayOptions);
        storeNameTv = (TextView)findView(R.id.tv_store_name);
        storeNameTv.setText(companyName);
        evaluateRateTv = (TextView)findView(R.id.evaluate_rate_tv);
        serviceCountTv = (TextView)findView(R.id.service_count);
        addressTv = (TextView)findView(R.id.address_tv);
        detailsTv = (TextView)findView(R.id.details_tv);
        sureBtn = (Button)findView(R.id.sure_btn);
    }

    @Override
    protected void initData() {
        // With position 1 the user can only view the merchant, not bind to it.
        if(position == 1){
            sureBtn.setVisibility(View.GONE);
        }
        requestDriverDetail();
    }

    private void initDisplayOptions() {
        // The default drawable covers empty URLs, load failures and loading; RGB_565 uses 2 bytes
        // per pixel instead of 4, and images fade in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.driver_default)
                .showImageOnFail(R.drawable.driver_default)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)//设置图片以何种方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageOnLoading(R.drawable.driver_default)
                .displayer(new FadeInBitmapDisplayer(300))//是否图片加载好后渐入的动画时间
                .build();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rel:// 返回键
                finish();
                break;
            case R.id.sure_btn:
                requestBindDriver(driverId);
                break;
        }
    }
    private void requestBindDriver(String driverId) {
        // Sends the driver id with the logged-in user's id; no loading dialog is shown, and
        // handleOrderInfo handles the USER_DEIVER reply.
        UserDriverRequest request = new UserDriverRequest("https://www.service-host.example/Frontserver/Order/user_driver",this,RequestCode.USER_DEIVER,context);
        request.setDriverId(driverId);
        request.setUserId(userInfo.getUserId());
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // Only the detail request showed the dialog, so only its failure cancels it.
        if(RequestCode.BUSINESSDETAILS == requestCode){
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if(RequestCode.BUSINESSDETAILS == requestCode){
            loadingDialog.cancel();
            showDriverDetail(result);
        }else if(RequestCode.USER_DEIVER == requestCode){
            handleOrderInfo(result);
        }else if(RequestCode.GET_SIGNATURE.equals(requestCode)){
            loginIm(result);
        }
    }
    /**
     * Reads data.SigNature and sets up the IM identity as the user's phone followed by "ss". It
     * logs in only when TIMManager has no logged-in user; otherwise it goes straight to
     * onImLoginSuccess.
     */
    private void loginIm(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject o = jsonObject.optJSONObject("data");
            String sig = o.optString("SigNature");
            // Loads the cached profile first, so the id and signature set below replace the cached
            // values.
            MySelfInfo.getInstance().getCache(getApplicationContext());
            imPresenter = new ImLoginHelper(this, this);
            Log.d(HttpConstants.defaultText,"getUserPhone" + userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setId(userInfo.getUserPhone() + "ss");
            MySelfInfo.getInstance().setUserSig(sig);
            if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                imPresenter.login(userInfo.getUserPhone() + "ss", sig);
            } else {
                onImLoginSuccess();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转到直播间页面
     */
    private void startLiveRoom(String video_order, int houseId, String name, String avatar, String otherName, String otheravatar, double longitude, double latitude) {
        // The extras mark the user as joining with status 1 and order type "1".
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("id_status", 1);
        intent.putExtra("video_new_order_type", "1");
        MySelfInfo.getInstance().setIdStatus(1);
        MySelfInfo.getInstance().setJoinRoomWay(true);
        MySelfInfo.getInstance().setNickName(name);
        MySelfInfo.getInstance().setAvatar(avatar);
        MySelfInfo.getInstance().setVideo_order(video_order);
        MySelfInfo.getInstance().setMyRoomNum(houseId);
        MySelfInfo.getInstance().setLatitude(latitude);
        MySelfInfo.getInstance().setLongitude(longitude);
        // Persists every MySelfInfo value set above, before the live screen starts.
        MySelfInfo.getInstance().writeToCache(context.getApplicationContext());
        // The room number is the house id; the host id is this user's own IM id, while the host
        // name and avatar are the other party's.
        CurLiveInfo.setRoomNum(houseId);
        CurLiveInfo.setHostID(MySelfInfo.getInstance().getId());
        CurLiveInfo.setHostName(otherName);
        CurLiveInfo.setHostAvator(otheravatar);
        CurLiveInfo.setAddress("");
        startActivity(intent);
        // Closing here means Back from the live room does not return to this screen.
        finish();
    }
    /**
     * 处理订单信息
     */
    private void handleOrderInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONObject and getString throw when data or orderid is missing, which skips every
            // step below, so the screen stays open.
            JSONObject data = jsonObject.getJSONObject("data");
            String orderid = data.getString("orderid");
            String order_type = data.optString("order_type");
            String type = data.optString("type");
            userInfo.setOrderId(orderid);//成功后  保存订单号
            // Order type "0" opens InServiceActivity with the reply's type, then falls through to
            // the common tail, which closes MySelfBusinessManActivity and this screen.
            if ("0".equals(order_type)) {//普通订单
                Intent intent1 = new Intent(context, InServiceActivity.class);
                intent1.putExtra("type", type);
                startActivity(intent1);
                finish();
            } else if ("1".equals(order_type)) {
                videoOrder = orderid;
                houseId = data.optString("house_id");
                longitude = data.optString("longitude");
                latitude = data.optString("latitude");
                name = data.optString("name");
                avatar = data.optString("avatar");
                houseUid = data.optString("house_uid");
                otherNickname = data.optString("other_nickname");
                otherAvatar = data.optString("other_avatar");
                // For example house_id "12", longitude "116.4" and latitude "39.9" pass, and the
                // live room opens with room 12 at those coordinates.
                if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    checkCameraPermission();
                }
                return;
            }
            // Runs for every order_type except 1. The order id was stored above, before
            // InServiceActivity opens.
            if (!"0".equals(order_type)) {
                startActivity(new Intent(context, InServiceActivity.class));
            }
            // A static handle on the merchant screen; it is closed only when it is set.
            if(MySelfBusinessManActivity.activity!=null){
                MySelfBusinessManActivity.activity.finish();
            }
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 有相机权限时进入直播间，否则先申请权限
     */
    private void checkCameraPermission(){
        String[] perms = {Manifest.permission.CAMERA};
        // If the camera is already allowed, the live room opens at once; otherwise the library
        // asks and later calls onGranted or onDenied.
        if (PermissionsManager.getInstance().hasAllPermissions(context, perms)) {
            // houseId must parse as an int and both coordinates as doubles; a
            // NumberFormatException is not caught here.
            startLiveRoom(videoOrder, Integer.parseInt(houseId), name, avatar, otherNickname, otherAvatar, Double.valueOf(longitude), Double.valueOf(latitude));
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, perms, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startLiveRoom(videoOrder, Integer.parseInt(houseId), name, avatar, otherNickname, otherAvatar, Double.valueOf(longitude), Double.valueOf(latitude));
                }

                @Override
                public void onDenied(String message) {
                    // Denial only shows a toast, and the user stays on this screen.
                    Toast.makeText(BaseParentNewSuperActivity.context, R.string.access_reject_hit,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Called directly by loginIm when an IM user is already logged in.
     */
    @Override
    public void onImLoginSuccess() {

    }

    @Override
    public void onImLoginFailed() {

    }
    /**
     * 显示商家详情
     * */
    private void showDriverDetail(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject data = jsonObject.getJSONObject("data");
            // The value is discarded, but getString throws when driver_id is absent, so nothing
            // else in the reply is shown.
            data.getString("driver_id");
            avatar = data.getString("avatar");
            imageLoader.displayImage(avatar,storeImg,displayOptions);
            // Each getString throws when its key is missing, leaving the views after it unchanged;
            // a score of "95" shows as "好评率: 95%".
            String score = data.getString("score");
            if(TextUtils.isEmpty(score)){
                evaluateRateTv.setText("好评率: 无");
            }else{
                evaluateRateTv.setText("好评率: " + score + "%");
            }
            String address = data.getString("address");
            addressTv.setText(address);
            companyName = data.getString("company_name");
            storeNameTv.setText(companyName);
            String order_num = data.getString("order_num");
            // An empty count shows "0单"; for example "12" shows "近期服务: 12单".
            if(TextUtils.isEmpty(order_num)){
                serviceCountTv.setText("近期服务: 0单");
            }else{
                serviceCountTv.setText("近期服务: " + order_num +"单");
            }
            String desc = data.getString("desc");
            if(TextUtils.isEmpty(desc)){
                detailsTv.setText("暂无简介");
            }else{
                detailsTv.setText(desc);
            }
            JSONArray image = data.getJSONArray("image");
            // Appends to imageList without clearing it first.
            for(int i = 0;i < image.length();i++){
                imageList.add(image.getString(i));
            }
            // Switches images every 4000 ms; the indicator drawables are set before the adapter
            // receives the list.
            imagePager.setAutoScroll(true, 4000);
            imagePager.init(R.drawable.icon_point_pre,R.drawable.icon_point);
            imagePager.setAdapter(imageList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
