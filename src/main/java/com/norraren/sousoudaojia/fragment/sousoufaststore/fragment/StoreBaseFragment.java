/*
 * Abstract base for the store screens. initComponents fills the shared preferences, session, toast
 * helper and loading dialog, and it must run before any other method here, because they all use
 * those fields. startLocation gets one location fix, writes the address and coordinates into
 * preferences, rebuilds the global request parameters from them, notifies CartCountManager and
 * then stops the client. onHomeEntityClick sends taps on home tiles to web views or activities,
 * checking login and runtime permissions first. The request helpers report to the HttpCallback
 * methods, which do nothing here.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.DeviceIdHelper;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ActionCountClickRequest;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.IndexIconRequest;
import com.norraren.sousoudaojia.request.LatestVersionRequest;
import com.norraren.sousoudaojia.request.NearbyStoreRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.SaveErrorLogRequest;
import com.norraren.sousoudaojia.request.SwitchStoreRequest;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.NewHomeEntity;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.arrivehome.activity.NewRecycleHomeActivity;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.StoreKeyUtil;
import com.norraren.sousoudaojia.view.ToastHelper;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.util.List;

/**
 * Implements the speech RecognitionListener, click and HTTP callback interfaces, but every speech
 * and HTTP callback in this class has an empty body.
 */
public abstract class StoreBaseFragment extends Fragment implements RecognitionListener, View.OnClickListener, HttpCallback {

    /**
     * Set to the host activity by initComponents and null until then; switchStore and addToCart
     * use it where other requests use getActivity().
     */
    protected Context context;
    protected StoreInfoSP storeInfo;
    protected AppPreferences appPreferences;
    protected AppPrefs userSession;
    protected ToastHelper toastDialog;//用于提示信息
    /**
     * Made non-cancelable in initComponents, shown by startLocation while showLoadingDialog is
     * true, and cancelled by stopLocation.
     */
    protected Dialog loadingDialog;
    /**
     * Created on the first startLocation call and reused after that, so the options and listener
     * are set up only once.
     */
    protected LocationClient locationClient;// 定位服务
    //定位坐标信息
    public String province;
    /**
     * Set on every fix, with an empty string when the SDK returns null; only a non-null city is
     * also saved to appPreferences.
     */
    public String city;
    public String district;
    /**
     * latitude and longitude are read from the fix only when FastStoreParser.isOffline is false;
     * when it is true they keep their previous values.
     */
    public double latitude;
    public double longitude;
    public String poiName;
    //参数
    public static String batteryLevel = "";
    public static String batteryHealth = "";
    public static String batteryVoltage = "";
    public static String batteryStatus = "";
    public static String batteryTemperature = "";
    public static String batteryTechnology = "";


    /**
     * Must run before startLocation, the listener and the request helpers, because all of them use
     * appPreferences, userSession, storeInfo or loadingDialog. The dialog is made non-cancelable
     * so only stopLocation can dismiss it.
     */
    protected void initComponents() {
        context = getActivity();
        storeInfo = StoreInfoSP.getInstance(context);
        appPreferences = AppPreferences.getInstance(context);
        userSession = AppPrefs.getInstance(context);
        toastDialog = new ToastHelper(context);
        loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "");
        loadingDialog.setCancelable(false);
    }

    /**
     * Returns true only when a ConnectivityManager exists, there is an active network and that
     * network reports itself available. A null manager or a null active network gives false.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Starts locating at once when every permission is already held; otherwise it asks first.
     * Location is started whether the user grants or denies.
     */
    protected void requestPermissionsThenLocate(String[] permissions) {
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            startLocation();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override public void onGranted() {
                    startLocation();
                }

                // Locating still runs after a denial, so the listener can still get a
                // network-based fix; the long toast tells the user that access was refused.
                @Override public void onDenied(String permission) {
                    startLocation();
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    protected void startLocation() {
        // showLoadingDialog turns false after the first stopLocation, so only the first locate
        // shows the blocking dialog.
        if(showLoadingDialog){
            loadingDialog.show();
        }
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity());
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // A 5000 ms scan span asks for repeated fixes, but the listener calls stopLocation
            // after its first callback, so each start yields one fix.
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            option.setIsNeedLocationDescribe(false);// 返回的定位结果不包含地址描述
            // The POI list is needed by the listener, which picks poiName from it.
            option.setIsNeedLocationPoiList(true);
            option.setProdName("demoapp");
            locationClient.setLocOption(option);
            // The listener is registered only when the client is created, so a later startLocation
            // does not register it a second time.
            locationClient.registerLocationListener(locationListener);
        }
        // Also called again on the reused client after stopLocation, which restarts locating.
        locationClient.start();
    }

    /**
     * Holds the SDK address string without its first two characters; poiName falls back to it when
     * the POI list is empty.
     */
    private String addressText = "";
    /**
     * Counts fixes with invalid coordinates. It only ever increases while the fragment lives, so
     * the error report and the toasts depend on the total so far.
     */
    private int locateFailCount = 0;

    /**
     * Each callback stores province, city, district, address, POI name and coordinates in fields
     * and preferences. It then rebuilds the request parameters, sends a status code to
     * CartCountManager and stops the client.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                sb.append(location.getAddrStr());
            }
            // 获取省
            if (location.getProvince() == null) {
                province = "";
            } else {
                province = location.getProvince();
            }
            // 获取市
            if (location.getCity() == null) {
                city = "";
            } else {
                city = location.getCity();
                // The city is written to preferences only when the SDK gives one, so a null city
                // keeps the city that was stored before.
                appPreferences.setCity(city);
            }
            if (location.getDistrict() == null) {
                district = "";
            } else {
                district = location.getDistrict();
                // Like the city, a null district leaves the stored district unchanged.
                userSession.setDistrictsAndCounties(district);
            }
            if (location.getAddrStr() == null) {
                addressText = "";
            } else {
                // Keeps the characters from index 2 to the end: an address "xy123" becomes "123".
                addressText = location.getAddrStr().substring(2, location.getAddrStr().length());
            }
            // A missing street or street number is left out of the stored address.
            appPreferences.setRealAddress(city + district + (location.getStreet() == null ? "" : location.getStreet()) + (location.getStreetNumber() == null ? "" : location.getStreetNumber()));
            // A null list changes neither poiName nor the stored user address.
            List<Poi> listPoi = location.getPoiList();// POI数据
            if (listPoi != null) {
                // With two or more POIs, the second one (index 1) is used. The first is used only
                // when the list has exactly one entry. An empty list falls back to addressText and
                // leaves the detail address unchanged.
                if (listPoi.size() > 1) {
                    poiName = listPoi.get(1).getName();
                    appPreferences.setRealDetialsAddress(poiName);
                } else if (listPoi.size() > 0) {
                    poiName = listPoi.get(0).getName();
                    appPreferences.setRealDetialsAddress(poiName);
                } else {
                    poiName = addressText;
                }
                appPreferences.setSethUserAddress(poiName);
            }
            // In offline mode the fix's coordinates are ignored, so preferences keep the
            // coordinates stored earlier.
            if (!FastStoreParser.isOffline) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Valid coordinates are saved twice: the "Set" pair is read by initRequestParams,
                // and the "Rel" pair is read by requestStoreIndex and requestNearbyStore.
                if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                    appPreferences.setSetLatitude(latitude + "");
                    appPreferences.setSetLongitude(longitude + "");
                    appPreferences.setRelSetLatitude(latitude + "");
                    appPreferences.setRelSetLongitude(longitude + "");
                } else {
                    // Invalid fixes one, two and three each show a toast, and the third also sends
                    // one error report. From the fourth on, nothing is shown or sent.
                    locateFailCount++;
                    if (locateFailCount == 3) {
                        reportLocationError();
                    }
                    if (locateFailCount < 4) {
                        toastDialog.showToast(getActivity(), "定位失败,请打开定位权限");
                    }
                }
            }
            // Request parameters are rebuilt from the coordinates stored in preferences, after
            // this fix's coordinates have been saved above.
            initRequestParams();
            // Sends status 11 to CartCountManager's listeners when FastStoreParser.isBusy is
            // false, and 13 when it is true.
            if(!FastStoreParser.isBusy){
                CartCountManager.getInstance().notifyStatusChanged(11);
            }else{
                CartCountManager.getInstance().notifyStatusChanged(13);
            }
            // Stopping here makes every start yield one callback. It also cancels the loading
            // dialog and turns off its later display.
            stopLocation();
        }
    };

    /**
     * Rebuilds the static request parameters in UUidIphoneParameter from device data and the
     * stored "Set" coordinates. Any exception is printed and swallowed, so parameters set before
     * the failure stay as they are.
     */
    private void initRequestParams() {
        try {
            // An empty result from ScreenUtils.getOceanId is replaced with "0" before it is stored
            // as the ocean string.
            String screenWidth = TextUtils.isEmpty(ScreenUtils.getOceanId(getActivity())) ? "0" : ScreenUtils.getOceanId(getActivity());
            new DeviceIdHelper(getActivity());
            // The store key is set after the device id, and both are set before the fans string,
            // which reads the uuid back at its end.
            UUidIphoneParameter.setUuidString(DeviceIdHelper.getDeviceId());
            UUidIphoneParameter.setStore_from_key(StoreKeyUtil.getStoreKey(getActivity()));
            // Fields are joined with "||". With model "M", version code 12, longitude "116.4",
            // latitude "39.9" and uuid "u", the result is "M||12||116.4||39.9||1||u".
            UUidIphoneParameter.setFans_base_string(Build.MODEL + "||" + AppInfoUtil.getVersionCode(getActivity()) + "||" + appPreferences.getSetLongitude() + "||" + appPreferences.getSetLatitude() + "||1" + "||" + UUidIphoneParameter.getUuidString());
            UUidIphoneParameter.setOcean_base_string(screenWidth);
            // The "|"-joined user string is rebuilt only once a longitude has been stored; before
            // the first valid fix, the previous value stays.
            if (!TextUtils.isEmpty(appPreferences.getSetLongitude())) {
                UUidIphoneParameter.setJingxiaoxi_base_string(userSession.getUserId() + "|" + AppInfoUtil.getVersionCode(getActivity()) + "|1|" + appPreferences.getSetLongitude() + "|" + appPreferences.getSetLatitude());
                if (userSession.isLogin()) {
                    try {
                        // Only a logged-in user's string is encrypted, Base64-encoded and handed
                        // to BCMallSdk as "user_key". A failure here is printed and does not stop
                        // the outer method.
                        BCMallSdk.getInstance().putExtraData("user_key", CodecUtil.encodeBase64(CryptoUtil.encrypt(UUidIphoneParameter.getJingxiaoxi_base_string())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the last latitude and longitude with the user id and the device model and OS release
     * to the error-log endpoint. The response goes to the empty onRequestSuccess or
     * onRequestFailed.
     */
    private void reportLocationError() {
        SaveErrorLogRequest request = new SaveErrorLogRequest("https://www.demoapp.example/Frontserver/Public/save_error_log", this, RequestCode.SAVE_ERROR_LOG, getActivity());
        request.setErrorType("1");
        request.setExtraInfo(userSession.getUserId());
        request.setSystemInfo(Build.MODEL + "/" + Build.VERSION.RELEASE);
        request.setUserType("1");
        request.setErrorDesc("latitude:" + latitude + ",lontitude：" + longitude);
        request.send();
    }

    /**
     * True until the first stopLocation that finds a dialog, so only the first locate blocks the
     * screen.
     */
    private boolean showLoadingDialog = true;

    /**
     * Cancelling the dialog also turns off later dialog display. The client is stopped even when
     * there is no dialog.
     */
    public void stopLocation() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            showLoadingDialog = false;
        }
        locationClient.stop();
    }

    /**
     * Empty here, so responses to the requests below are ignored unless a subclass overrides this.
     */
    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {

    }

    /**
     * Reacts only to ACTION_BATTERY_CHANGED. It converts the broadcast extras into the static
     * battery strings and then rebuilds the device parameter string.
     */
    protected BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int iconSmall = intent.getIntExtra("icon-small", -1);
                int level = intent.getIntExtra("level", 0);
                //电池满时的level
                int scale = intent.getIntExtra("scale", 100);
                // Percentage with integer division: level 45 with scale 50 gives "90".
                batteryLevel = String.valueOf(level * 100 / scale);
                // Starts from the previous value, so a health code missing from the table keeps
                // the last stored code. Through the table, health 2 becomes "1".
                String healthString = batteryHealth;
                int health = intent.getIntExtra("health", -1);
                switch (health) {
                    case 1:
                        healthString = "5";
                        break;
                    case 2:
                        healthString = "1";
                        break;
                    case 3:
                        healthString = "2";
                        break;
                    case 4:
                        healthString = "0";
                        break;
                    case 5:
                        healthString = "3";
                        break;
                    case 6:
                        healthString = "4";
                        break;
                    default:
                        break;
                }
                batteryHealth = healthString;
                // Millivolts are converted to volts as a float: 4350 becomes "4.35". A missing
                // extra (-1) becomes "-0.001".
                batteryVoltage = String.valueOf(((float) intent.getIntExtra("voltage", -1) / 1000));
                // Like health, a status outside 1 to 5 keeps the previous status string; status 2
                // becomes "0".
                String statuString = batteryStatus;
                int status = intent.getIntExtra("status", -1);
                switch (status) {
                    case 1:
                        statuString = "4";
                        break;
                    case 2:
                        statuString = "0";
                        break;
                    case 3:
                        statuString = "1";
                        break;
                    case 4:
                        statuString = "3";
                        break;
                    case 5:
                        statuString = "2";
                        break;
                }
                batteryStatus = statuString;
                // Integer division by 10: 287 becomes "28", and a missing extra (-1) becomes "0".
                batteryTemperature = String.valueOf(intent.getIntExtra("temperature", -1) / 10);
                // getStringExtra returns null when the extra is absent, so the technology string
                // can be null.
                batteryTechnology = intent.getStringExtra("technology");
                // Runs after all six statics are assigned, so the rebuilt string is built after
                // every battery value from this broadcast is stored.
                updateDeviceParameters();
            }

        }
    };

    /**
     * These speech callbacks, like onError and onResults below, are empty.
     */
    @Override public void onRmsChanged(float rmsdB) {

    }

    @Override public void onReadyForSpeech(Bundle params) {

    }

    @Override public void onBeginningOfSpeech() {

    }

    @Override public void onEndOfSpeech() {

    }

    @Override public void onPartialResults(Bundle partialResults) {

    }

    @Override public void onEvent(int eventType, Bundle params) {

    }

    @Override public void onBufferReceived(byte[] buffer) {

    }

    /**
     * Goes through the camera, audio and storage permission check, then the login check, before
     * requesting the chat status.
     */
    protected void startChatFlow() {
        requestCameraAndAudio();
    }

    /**
     * 处理新首页金刚区的点击
     */
    protected void onHomeEntityClick(int position, List<NewHomeEntity> tabEntities) {
        // Looks up the tapped tile and reports its rid, then chooses a destination from its type
        // string. A type that matches none of the branches only sends the click report.
        String isLogin = tabEntities.get(position).is_login;
        Intent intent;
        String type = tabEntities.get(position).type;
        NewHomeEntity entity = tabEntities.get(position);
        reportActionClick(entity.rid);
        intent = new Intent();
        // Types "1", "4", "5" and "6" all open BannerActivityWebview with the tile's URL, title
        // and share extras.
        if (type.equals("1")) {
            // An is_login of "0" opens the page without a login check. Any other value sends a
            // logged-out user to LoginActivity instead.
            if ("0".equals(isLogin)) {
                intent.putExtra("url", entity.recom_url);
                intent.putExtra("title", entity.recom_name);
                intent.putExtra("share", tabEntities.get(position).is_share);
                intent.putExtra("share_content", tabEntities.get(position).share_content);
                intent.putExtra("share_image", tabEntities.get(position).share_image);
                intent.putExtra("share_title", tabEntities.get(position).share_title);
                intent.putExtra("share_url", tabEntities.get(position).share_url);
                intent.setClass(getActivity(), BannerActivityWebview.class);
                startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.putExtra("url", entity.recom_url);
                    intent.putExtra("title", entity.recom_name);
                    intent.putExtra("share", tabEntities.get(position).is_share);
                    intent.putExtra("share_content", tabEntities.get(position).share_content);
                    intent.putExtra("share_image", tabEntities.get(position).share_image);
                    intent.putExtra("share_title", tabEntities.get(position).share_title);
                    intent.putExtra("share_url", tabEntities.get(position).share_url);
                    intent.setClass(getActivity(), BannerActivityWebview.class);
                    startActivity(intent);
                }
            }
        } else if ("2".equals(type)) {
            // Type "2" sets kjbPending to true, so after the permission check it takes the chat
            // path, which checks login itself.
            kjbPending = true;
            requestKjbAccess();
        } else if ("3".equals(type)) {
            // Type "3" checks login before asking for permissions and tags the login as
            // "login_kjb". With kjbPending false, it then starts KjbLauncher.
            if (!userSession.isLogin()) {
                intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("login_from", "login_kjb");
                startActivity(intent);
            } else {
                kjbPending = false;
                requestKjbAccess();
            }
        } else if ("4".equals(type)) {
            if ("0".equals(isLogin)) {
                intent.putExtra("url", entity.recom_url);
                intent.putExtra("title", entity.recom_name);
                intent.putExtra("share", tabEntities.get(position).is_share);
                intent.putExtra("share_content", tabEntities.get(position).share_content);
                intent.putExtra("share_image", tabEntities.get(position).share_image);
                intent.putExtra("share_title", tabEntities.get(position).share_title);
                intent.putExtra("share_url", tabEntities.get(position).share_url);
                intent.setClass(getActivity(), BannerActivityWebview.class);
                startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.putExtra("url", entity.recom_url);
                    intent.putExtra("title", entity.recom_name);
                    intent.putExtra("share", tabEntities.get(position).is_share);
                    intent.putExtra("share_content", tabEntities.get(position).share_content);
                    intent.putExtra("share_image", tabEntities.get(position).share_image);
                    intent.putExtra("share_title", tabEntities.get(position).share_title);
                    intent.putExtra("share_url", tabEntities.get(position).share_url);
                    intent.setClass(getActivity(), BannerActivityWebview.class);
                    startActivity(intent);
                }
            }
        } else if (type.equals("5") || type.equals("6")) {
            if ("0".equals(isLogin)) {
                intent.putExtra("url", entity.recom_url);
                intent.putExtra("title", entity.recom_name);
                intent.putExtra("share", tabEntities.get(position).is_share);
                intent.putExtra("share_content", tabEntities.get(position).share_content);
                intent.putExtra("share_image", tabEntities.get(position).share_image);
                intent.putExtra("share_title", tabEntities.get(position).share_title);
                intent.putExtra("share_url", tabEntities.get(position).share_url);
                intent.setClass(getActivity(), BannerActivityWebview.class);
                startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.putExtra("url", entity.recom_url);
                    intent.putExtra("title", entity.recom_name);
                    intent.putExtra("share", tabEntities.get(position).is_share);
                    intent.putExtra("share_content", tabEntities.get(position).share_content);
                    intent.putExtra("share_image", tabEntities.get(position).share_image);
                    intent.putExtra("share_title", tabEntities.get(position).share_title);
                    intent.putExtra("share_url", tabEntities.get(position).share_url);
                    intent.setClass(getActivity(), BannerActivityWebview.class);
                    startActivity(intent);
                }
            }
        } else if (type.equals("9")) {
            // Type "9" opens SecondHomePagerActivity without looking at is_login.
            intent.setClass(getActivity(), SecondHomePagerActivity.class);
            startActivity(intent);
        } else if (type.equals("10")) {
            // Type "10" opens WebviewPublic on AppConstants.robOrderPageUrl with a fixed title,
            // checked by the same is_login rule.
            if ("0".equals(isLogin)) {
                intent.setClass(getActivity(), WebviewPublic.class);
                intent.putExtra("url", AppConstants.robOrderPageUrl);
                intent.putExtra("title", "商家入驻");
                startActivity(intent);
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    intent.setClass(getActivity(), WebviewPublic.class);
                    intent.putExtra("url", AppConstants.robOrderPageUrl);
                    intent.putExtra("title", "商家入驻");
                    startActivity(intent);
                }
            }
        } else if (type.equals("11")) {
            // Type "11" stores the tile URL first, because openArticleWebview reads it back from
            // preferences after the permission check.
            appPreferences.setSetSouReadUrl(entity.recom_url);
            requestArticlePermission();
        } else if (type.equals("12")) {
            // Type "12" opens RunSendOrder and type "13" opens QuavaNorHomeActivity, both checked
            // by the same is_login rule.
            if ("0".equals(isLogin)) {
                startActivity(new Intent(getActivity(), RunSendOrder.class));
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), RunSendOrder.class));
                }
            }
        } else if (type.equals("13")) {
            if ("0".equals(isLogin)) {
                startActivity(new Intent(getActivity(), QuavaNorHomeActivity.class));
            } else {
                if (!userSession.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), QuavaNorHomeActivity.class));
                }
            }
        }
    }

    /**
     * With all three permissions held or granted, it goes on to the login check. A denial only
     * shows a short toast.
     */
    private void requestCameraAndAudio() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            openChatIfLoggedIn();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override public void onGranted() {
                    openChatIfLoggedIn();
                }

                @Override public void onDenied(String permission) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    // true时走聊天流程，false时启动KjbLauncher
    private boolean kjbPending;

    /**
     * Asks for the same three permissions as the chat flow. On success, kjbPending picks the path:
     * true goes to the chat login check, false starts KjbLauncher with the user id and the stored
     * share type and share id.
     */
    private void requestKjbAccess() {
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            if (kjbPending) {
                openChatIfLoggedIn();
            } else {
                if (!kjbPending) {
                    new KjbLauncher(getActivity(), userSession.getUserId(), appPreferences.getShareType(), appPreferences.getAppShareId()).launch();
                }
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permissions, new PermissionsResultAction() {
                @Override public void onGranted() {
                    if (kjbPending) {
                        openChatIfLoggedIn();
                    } else {
                        if (!kjbPending) {
                            new KjbLauncher(getActivity(), userSession.getUserId(), appPreferences.getShareType(), appPreferences.getAppShareId()).launch();
                        }
                    }
                }

                @Override public void onDenied(String permission) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * A logged-out user goes to LoginActivity tagged "login_sl"; otherwise the chat status request
     * is sent.
     */
    private void openChatIfLoggedIn() {
        if (!userSession.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("login_from", "login_sl");
            startActivity(intent);
        } else {
            requestChatStatus();
        }
    }

    /**
     * Needs only storage permission. Unlike the other requests here, it passes the host activity,
     * not the fragment, to the permissions manager.
     */
    public void requestArticlePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(getActivity(), permissions)) {
            openArticleWebview();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getActivity(), permissions, new PermissionsResultAction() {
                @Override public void onGranted() {
                    openArticleWebview();
                }

                @Override public void onDenied(String permission) {
                    Toast.makeText(getActivity(), R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reads the URL stored by the type "11" branch. Any exception while starting the activity is
     * printed and swallowed.
     */
    private void openArticleWebview() {
        try {
            Intent intent = new Intent(getActivity(), WebviewPublicSecond.class);
            String token = userSession.getFansToken();
            if (!TextUtils.isEmpty(token)) {
                // With a token, "/fans_token/" and the token are appended: URL "U" and token "abc"
                // give "U/fans_token/abc".
                intent.putExtra("url", appPreferences.getSetSouReadUrl() + "/fans_token/" + token);
            } else {
                intent.putExtra("url", appPreferences.getSetSouReadUrl());
            }
            intent.putExtra("title", "悦享文摘");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //============================================================ 网络请求封装 ============================================================

    /**
     * 请求门店首页或首页图标
     *
     * @param dataType true请求门店首页，false请求首页图标
     */
    protected void requestStoreIndex(boolean dataType) {
        // true asks for the store home page for the stored store id. false asks for the home icons
        // with type "1".
        IndexIconRequest requets;
        if (dataType) {
            requets = new IndexIconRequest("https://www.demoapp.example/Soustore/Index/index", this, RequestCode.INDEX_INDEX, getActivity());
            requets.setStoreId(storeInfo.getStoreId());
        } else {
            requets = new IndexIconRequest("https://www.demoapp.example/Soustore/Index/get_index_icon", this, RequestCode.INDEX_GET_INFEX_ICON, getActivity());
            requets.setType("1");
        }
        // Both variants send the "Rel" coordinates, which the location listener writes only from
        // valid fixes.
        requets.setLatitude(appPreferences.getRelSetLatitude());
        requets.setLongitude(appPreferences.getRelSetLongitude());
        requets.start();
    }

    /**
     * Sent on every home tile tap before navigation; the response goes to the empty
     * onRequestSuccess.
     */
    protected void reportActionClick(String uuid) {
        ActionCountClickRequest request = new ActionCountClickRequest("https://www.demoapp.example/Frontserver/Index/action_count_click", this, RequestCode.NEW_HOME_CLICK, getActivity());
        request.setValue(uuid);
        request.send();
    }

    /**
     * Only sends the request; whatever follows depends on how the response is handled in
     * onRequestSuccess.
     */
    protected void requestChatStatus() {
        OpenChatRequest request = new OpenChatRequest("https://www.demoapp.example/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, getActivity());
        request.send();
    }

    /**
     * Sends the version name, OS type "1" and version code as a string so the server can compare
     * them with the latest release.
     */
    protected void checkLatestVersion() {
        LatestVersionRequest request = new LatestVersionRequest("https://www.demoapp.example/Frontserver/Public/get_latest_version", this, RequestCode.home_get_latest_version, getActivity());
        request.setAppName(AppInfoUtil.getVersionName());
        request.setOsType("1");
        request.setAndroidVersion("" + AppInfoUtil.getVersionCode(getActivity()));
        request.send();
    }

    /**
     * The numeric type is sent as the page parameter; the store id and coordinates come from the
     * caller, not from preferences.
     */
    protected void switchStore(int type, String mid, String lat, String lon) {
        SwitchStoreRequest request = new SwitchStoreRequest("https://www.demoapp.example/Soustore/User/switch_store", this, RequestCode.SWITCH_STORE_CODE, context);
        request.setPage("" + type);
        request.setStoreId(mid);
        request.setLatitude(lat);
        request.setLongitude(lon);
        request.setType("1");
        request.start();
    }

    /**
     * Sends the stored "Rel" coordinates and the current store id to the nearby-store endpoint.
     */
    protected void requestNearbyStore() {
        NearbyStoreRequest request = new NearbyStoreRequest("https://www.demoapp.example/Soustore/Index/get_nearby_store", this, RequestCode.NEAR_STORE_ID_CODE, getActivity());
        request.setLatitude(appPreferences.getRelSetLatitude());
        request.setLongitude(appPreferences.getRelSetLongitude());
        request.setStoreId(storeInfo.getStoreId());
        request.setType("1");
        request.start();
    }

    /**
     * Reuses NearbyStoreRequest with only the store id, for the sample-store endpoint.
     */
    protected void requestSampleStore() {
        NearbyStoreRequest request = new NearbyStoreRequest("https://www.demoapp.example/Soustore/Index/get_sample_store", this, RequestCode.INDEX_GET_SAMPLE_STORE, getActivity());
        request.setStoreId(storeInfo.getStoreId());
        request.start();
    }

    /**
     * Quantities and ids are passed as strings unchanged; the store is always the one currently
     * stored in storeInfo.
     */
    protected void addToCart(String goodsId, String modId, String goodsNum) {
        AddCartRequest request = new AddCartRequest("https://www.demoapp.example/Soustore/Usercart/add_cart_new", this, RequestCode.ADD_GOODS_CODE, context);
        request.setGoodsId(goodsId);
        request.setModId(modId);
        request.setGoodsNum(goodsNum);
        request.setStoreId(storeInfo.getStoreId());
        request.start();
    }

    /**
     * Joins Build fields with the battery strings of NewRecycleHomeActivity, separated by "||" and
     * ending in "1". Any exception is printed and leaves the previous parameter string in place.
     */
    protected void updateDeviceParameters() {
        try {
            UUidIphoneParameter.setIphone_parameter(Build.BOARD + "||"
                    + Build.BOOTLOADER + "||"
                    + Build.SERIAL + "||"
                    + Build.BRAND + "||"
                    + Build.DEVICE + "||"
                    + Build.HARDWARE + "||"
                    + Build.MODEL + "||"
                    + Build.VERSION.RELEASE + "||"
+ NewRecycleHomeActivity.batteryLevel + "||"
+ NewRecycleHomeActivity.batteryHealth + "||"
+ NewRecycleHomeActivity.batteryVoltage + "||"
+ NewRecycleHomeActivity.batteryStatus + "||"
+ NewRecycleHomeActivity.batteryTemperature + "||"
+ NewRecycleHomeActivity.batteryTechnology + "||" + "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speech recognition errors and results are ignored here.
     */
    @Override
    public void onError(int error) {

    }

    @Override
    public void onResults(Bundle results) {

    }

}
