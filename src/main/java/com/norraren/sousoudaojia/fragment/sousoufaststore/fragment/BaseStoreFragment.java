/*
 * Base class for the store screens: it inflates a subclass layout, binds views with ButterKnife,
 * and loads the shared preference helpers, a toast helper and a loading dialog before any subclass
 * hook runs. It also provides helpers that build and send the store's HTTP requests. Each request
 * passes this fragment as its HttpCallback with its own RequestCode, so a subclass overrides
 * onRequestSuccess or onRequestFailed and branches on that code. Battery data comes from a
 * broadcast receiver and is kept in static strings. initRequestParameters and updateDeviceInfo
 * pack device, version, location and battery values into the global UUidIphoneParameter strings.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.DeviceIdHelper;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.httpmodule.utils.UserPrefs;
import com.norraren.sousoudaojia.request.ActionCountClickRequest;
import com.norraren.sousoudaojia.request.AddCartRequest;
import com.norraren.sousoudaojia.request.LatestVersionRequest;
import com.norraren.sousoudaojia.request.NearbyStoreRequest;
import com.norraren.sousoudaojia.request.SaveErrorLogRequest;
import com.norraren.sousoudaojia.request.SwitchStoreRequest;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.StoreInfoSP;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.sousoudaojia.util.StoreKeyUtil;
import com.norraren.sousoudaojia.util.image.ImageOptionsFactory;
import com.norraren.sousoudaojia.view.ToastHelper;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the layout id and the three init hooks. Every speech-recognition and HTTP
 * callback is an empty no-op here, so a subclass overrides only the ones it uses.
 */
public abstract class BaseStoreFragment extends Fragment implements RecognitionListener, View.OnClickListener, HttpCallback {
    /**
     * Static, so the values are shared by every fragment instance. They are written by
     * batteryReceiver and read by updateDeviceInfo, and each stays "" until the first battery
     * broadcast arrives.
     */
    public static String batteryLevel = "";
    public static String batteryHealth = "";
    public static String batteryVoltage = "";
    public static String batteryStatus = "";
    public static String batteryTemperature = "";
    public static String batteryTechnology = "";

    protected Context context;
    protected StoreInfoSP storeInfo;
    protected AppPreferences userInfo;
    protected UserPrefs requestHelper;
    protected AppPrefs accountInfo;
    protected ToastHelper progressView;
    protected Dialog loadingDialog;
    protected View rootView;
    public ImageLoader imageLoader;
    public DisplayImageOptions displayOptions;
    protected Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned instead of being added to container,
        // which the fragment manager requires.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // initServices runs before the hooks so that context, storeInfo, userInfo, accountInfo and
        // the dialog are set when initViews, initData and initListeners run. imageLoader and
        // displayOptions are set only afterwards, so they are still null inside those hooks.
        initServices();
        initViews();
        initData();
        initListeners();
        initImageLoader();
        // A view that already has a parent cannot be attached again, so it is detached first. With
        // attachToRoot false the parent is normally null and this branch is skipped.
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    // --------------------------通用方法 --------------
    protected void initServices() {
        context = getActivity();
        storeInfo = StoreInfoSP.getInstance(context);
        userInfo = AppPreferences.getInstance(context);
        accountInfo = AppPrefs.getInstance(context);
        requestHelper = UserPrefs.getInstance(context);
        progressView = new ToastHelper(context);
        // The dialog is created once per view creation and cannot be dismissed with Back. Showing
        // and hiding it is left to subclasses.
        loadingDialog = LoadingDialogHelper.showLoadingDialog(context, "");
        loadingDialog.setCancelable(false);
    }

    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        initDisplayOptions();
    }

    private void initDisplayOptions() {
        displayOptions = ImageOptionsFactory.getDefaultOptions();
    }

    /**
     * 在 fragment 中使用 view 的简便方法
     */
    protected <T extends View> T findView(int viewId) {
        // Returns null when called before onCreateView or after rootView is cleared. The cast is
        // unchecked, so asking for the wrong view type fails with ClassCastException at the
        // caller.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(viewId);
    }

    /**
     * 判断网络是否可用
     */
    public boolean isNetworkAvailable(Activity activity) {
        // Uses the application context so the check does not keep the activity itself. The result
        // is true only when an active network exists and reports itself available.
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------- abstract method
    // ---------------------------------------

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String json, RequestCode requestCode) {
    }

    /**
     * 获取布局文件 R.layout.xx *
     */
    protected abstract int getLayoutId();

    /**
     * Called after view binding, before initData and initListeners, and before imageLoader is set.
     */
    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    // --------------------------------RecognitionListener-----------------------------------------
    @Override
    public void onError(int i) {

    }

    /**
     * Empty RecognitionListener callbacks; the fragment can be passed as a listener without every
     * subclass implementing all of them.
     */
    @Override
    public void onReadyForSpeech(Bundle arg0) {

    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResults(Bundle arg0) {
    }

    @Override
    public void onPartialResults(Bundle arg0) {
    }

    @Override
    public void onEvent(int arg0, Bundle arg1) {
    }

    /**
     * Public location state that subclasses fill in. In this class only latitude and longitude are
     * read, by saveErrorLog.
     */
    public String keyword = "";
    public int count = 0;
    public String city;
    public String address;
    public String district;
    public String latitude;
    public String longitude;
    public String street;
    protected LocationClient locationClient;


    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buf) {
    }

    /**
     * 初始化请求参数
     */
    public void initRequestParameters() {
        try {
            // An empty ocean id is sent as "0".
            String oceanId = TextUtils.isEmpty(ScreenUtils.getOceanId(getActivity()))?"0":ScreenUtils.getOceanId(getActivity());
            // The instance is discarded; the device id is then read through the static getDeviceId
            // on the next line.
            new DeviceIdHelper(getActivity());
            UUidIphoneParameter.setUuidString(DeviceIdHelper.getDeviceId());
            UUidIphoneParameter.setStore_from_key(StoreKeyUtil.getStoreKey(getActivity()));
            // Fields are joined with "||". For example, model "X1", version code 42, longitude
            // 116.4 and latitude 39.9 give "X1||42||116.4||39.9||1||" followed by the uuid.
            UUidIphoneParameter.setFans_base_string(Build.MODEL + "||" + AppInfoUtil.getVersionCode(getActivity()) + "||" + userInfo.getSetLongitude() + "||" + userInfo.getSetLatitude() + "||1||" + UUidIphoneParameter.getUuidString());
            UUidIphoneParameter.setOcean_base_string(oceanId);
            // The single-bar string is rebuilt only when a longitude is stored; otherwise it keeps
            // whatever value it already had.
            if (!TextUtils.isEmpty(userInfo.getSetLongitude())) {
                UUidIphoneParameter.setJingxiaoxi_base_string(accountInfo.getUserId() + "|" + AppInfoUtil.getVersionCode(getActivity()) + "|1|" + userInfo.getSetLongitude() + "|" + userInfo.getSetLatitude());
                if (accountInfo.isLoggedIn()) {
                    try {
                        // Only logged-in users get this extra. The string is encrypted, then
                        // Base64-encoded, and put under "user_key".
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

    public void saveErrorLog() {
        SaveErrorLogRequest saveErrorLogRequest = new SaveErrorLogRequest("https://www.store-api.example/Frontserver/Public/save_error_log", this, RequestCode.SAVE_ERROR_LOG, getActivity());
        saveErrorLogRequest.setUserType("1");
        saveErrorLogRequest.setExtraInfo(accountInfo.getUserName());
        saveErrorLogRequest.setSystemInfo(Build.MODEL + "/" + Build.VERSION.RELEASE);
        saveErrorLogRequest.setErrorType("1");
        // latitude and longitude are the public fields above; if a subclass never set them, the
        // text reads "null".
        saveErrorLogRequest.setErrorDesc("latitude:" + latitude + ",lontitude：" + longitude);
        saveErrorLogRequest.execute();
    }

    /**
     * 首页入口统计点击
     *
     * @param actionId
     */
    protected void countClick(String actionId) {
        // The result arrives in onRequestSuccess or onRequestFailed with
        // RequestCode.NEW_HOME_CLICK.
        ActionCountClickRequest countRequest = new ActionCountClickRequest("https://www.store-api.example/Frontserver/Index/action_count_click", this, RequestCode.NEW_HOME_CLICK, getActivity());
        countRequest.setValue(actionId);
        countRequest.execute();
    }

    /**
     * 检测最新版本
     */
    protected void checkLatestVersion() {
        LatestVersionRequest versionRequest = new LatestVersionRequest("https://www.store-api.example/Frontserver/Public/get_latest_version", this, RequestCode.home_get_latest_version, getActivity());
        versionRequest.setAppName(AppInfoUtil.getOsVersion());
        versionRequest.setOsType("1");
        // The version code is turned into a decimal string, e.g. 42 becomes "42".
        versionRequest.setAndroidVersion(AppInfoUtil.getVersionCode(getActivity()) + "");
        versionRequest.execute();
    }

    /**
     * 切换商店
     */
    protected void switchStore(int currentStoreId, String lat, String lon, String address) {
        // Uses the context field rather than getActivity(), so initServices must already have run;
        // otherwise context is null.
        SwitchStoreRequest switchRequest = new SwitchStoreRequest("https://www.store-api.example/Soustore/User/switch_store", this, RequestCode.SWITCH_STORE_CODE, context);
        switchRequest.setPage(currentStoreId + "");
        switchRequest.setLatitude(lat);
        switchRequest.setLongitude(lon);
        switchRequest.setStoreId(address);
        switchRequest.setType("1");
        // The first argument is the page (callers pass their page index), sent as a string, for
        // example 12 becomes "12".
        switchRequest.execute();
    }

    /**
     * 获取附近可切换的商店
     */
    protected void loadNearbyStore() {
        // Sends the pair from getRelSetLatitude/getRelSetLongitude, not the pair that
        // initRequestParameters reads, together with the current store id.
        NearbyStoreRequest nearbyStoreRequest = new NearbyStoreRequest("https://www.store-api.example/Soustore/Index/get_nearby_store", BaseStoreFragment.this, RequestCode.NEAR_STORE_ID_CODE, getActivity());
        nearbyStoreRequest.setLatitude(userInfo.getRelSetLatitude());
        nearbyStoreRequest.setLongitude(userInfo.getRelSetLongitude());
        nearbyStoreRequest.setStoreId(storeInfo.getStoreId());
        nearbyStoreRequest.setType("1");
        nearbyStoreRequest.execute();
    }

    /**
     * 获取可切换的默认商店
     */
    protected void loadSampleStore() {
        // Reuses NearbyStoreRequest against a different endpoint and sets only the store id, so no
        // coordinates or type are sent.
        NearbyStoreRequest sampleRequest = new NearbyStoreRequest("https://www.store-api.example/Soustore/Index/get_sample_store", this, RequestCode.INDEX_GET_SAMPLE_STORE, getActivity());
        sampleRequest.setStoreId(storeInfo.getStoreId());
        sampleRequest.execute();
    }

    /**
     * 添加购物车
     */
    protected void addCartItem(String goodsId, String storeSpecialId, String goodsNum) {
        // storeSpecialId is sent in the request's mod id field. The store id always comes from
        // storeInfo, not from the caller.
        AddCartRequest addCartRequest = new AddCartRequest("https://www.store-api.example/Soustore/Usercart/add_cart_new", BaseStoreFragment.this, RequestCode.ADD_GOODS_CODE, context);
        addCartRequest.setGoodsId(goodsId);
        addCartRequest.setModId(storeSpecialId);
        addCartRequest.setGoodsNum(goodsNum);
        addCartRequest.setStoreId(storeInfo.getStoreId());
        addCartRequest.execute();
    }

    /**
     * Nothing in this class registers or unregisters this receiver; the owner must register it for
     * ACTION_BATTERY_CHANGED and unregister it again.
     */
    protected BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Other actions are ignored and leave the static fields unchanged.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // 当前电量
                int level = intent.getIntExtra("level", 0);
                // 电池最大值
                int scale = intent.getIntExtra("scale", 100);
                // 电量百分比
                batteryLevel = (level * 100 / scale) + "";
                // 状态
                int icon_small = intent.getIntExtra("icon-small", -1);
                int health = intent.getIntExtra("health", -1);
                // Each BatteryManager health constant is mapped to a single-digit code string,
                // e.g. BATTERY_HEALTH_GOOD becomes "1". Any other value, including the
                // missing-extra default -1, leaves the previous value in place.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "5";
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "1";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "2";
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "0";
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "3";
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        batteryHealth = "4";
                        break;
                    default:
                        break;
                }
                // 伏特值
                int voltage = intent.getIntExtra("voltage", -1);
                // The extra is in millivolts, so 3850 becomes "3.85". A missing extra (-1) gives
                // "-0.001".
                batteryVoltage = (voltage / 1000f) + "";
                // 充电情况
                int status = intent.getIntExtra("status", -1);
                // Same mapping style as health; e.g. BATTERY_STATUS_CHARGING becomes "0". Unlisted
                // values keep the old status.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        batteryStatus = "4";
                        break;
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryStatus = "0";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        batteryStatus = "1";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        batteryStatus = "3";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryStatus = "2";
                        break;
                    default:
                        break;
                }
                // 温度
                int temperature = intent.getIntExtra("temperature", -1);
                // The extra is in tenths of a degree and integer division drops the fraction, so
                // 315 becomes "31" and a missing -1 becomes "0".
                batteryTemperature = temperature / 10 + "";
                // 技术
                batteryTechnology = intent.getStringExtra("technology");
                // Rebuilt on every battery broadcast so the packed device string follows the
                // latest readings.
                updateDeviceInfo();
            }
        }
    };

    /**
     * 更新设备信息和电池信息
     */
    protected void updateDeviceInfo() {
        try {
            // Fifteen "||"-separated fields: eight Build values, six battery strings and a
            // trailing "1". Before any broadcast the battery fields are empty. A null technology
            // appears as "null".
            UUidIphoneParameter
                    .setIphone_parameter(Build.BOARD + "||" + Build.BOOTLOADER + "||" + Build.SERIAL + "||" + Build.BRAND
                            + "||" + Build.DEVICE + "||" + Build.HARDWARE + "||" + Build.MODEL + "||" + Build.VERSION.RELEASE
                            + "||" + batteryLevel + "||" + batteryHealth + "||"
                            + batteryVoltage + "||" + batteryStatus + "||"
                            + batteryTemperature + "||" + batteryTechnology
                            + "||1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // --------------------------------------------------------------------------------------

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, since the fragment can outlive its view.
        unbinder.unbind();
    }

    public void applyTopPadding(View rootTopLayout, Context activity) {
        // Runs only on API levels above KITKAT; on older versions the view is left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Top padding equal to the status bar height pushes the content below a translucent
            // status bar.
            rootTopLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
            // Replaces the view's existing layout params with fresh full-width, wrap-height ones.
            // Any margins or rules set earlier are dropped, and the view's parent must be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootTopLayout.setLayoutParams(layoutParams);
        }
    }

    public void applyTopPaddingConstraint(View rootTopLayout, Context activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            rootTopLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0);
            // The RelativeLayout size constants equal the shared ViewGroup MATCH_PARENT and
            // WRAP_CONTENT values, so they are valid here. The new params carry no constraints,
            // replacing any the view had.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rootTopLayout.setLayoutParams(layoutParams);
        }
    }
}
