/*
 * Runs the app's home screen: a grid of server-defined entries, a banner carousel, a rotating
 * notice line and a version check, all driven by the device's location. Each resume asks for
 * location permission and starts a single location fix. The fix listener stores the address and
 * coordinates, requests banners, the home grid and the nearby store, and then stops the client.
 * Responses return through onRequestSuccess or onRequestFailed by RequestCode, and grid and banner
 * responses are cached in SharedPreferences so a failed request can replay the last good copy.
 * Grid and banner taps branch on a server type or tag string, and some paths chain a click report,
 * a new fix and a store lookup before navigating.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.quavanor.bcmallchannel.BCMallSdk;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.CodecUtil;
import com.norraren.httpmodule.utils.CryptoUtil;
import com.norraren.httpmodule.utils.DeviceIdHelper;
import com.norraren.httpmodule.utils.UUidIphoneParameter;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ActionCountClickRequest;
import com.norraren.sousoudaojia.request.BannerListRequest;
import com.norraren.sousoudaojia.request.CoordinateRequest;
import com.norraren.sousoudaojia.request.LatestVersionRequest;
import com.norraren.sousoudaojia.request.NearbyStoreRequest;
import com.norraren.sousoudaojia.request.OpenChatRequest;
import com.norraren.sousoudaojia.request.SaveErrorLogRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.NewHomeEntity;
import com.norraren.sousoudaojia.fragment.arrivehome.QuavaNorHomeActivity;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.NewHomeGridAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.BannerBean;
import com.norraren.sousoudaojia.fragment.arrivehome.view.BannerView;
import com.norraren.sousoudaojia.fragment.arrivehome.view.BannerPagerAdapter;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.CentercOfActionActivty;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.runerrands.activity.RunSendOrder;
import com.norraren.sousoudaojia.fragment.secondfragment.SecondHomePagerActivity;
import com.norraren.sousoudaojia.fragment.secondfragment.fragment.BaseFragmentActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.activity.StoreListActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.kjb.variables.KjbLauncher;
import com.norraren.sousoudaojia.newhome.popup.HomeMenuPopup;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.StoreKeyUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.MyGridView;
import com.norraren.sousoudaojia.webview.BannerActivityWebview;
import com.norraren.sousoudaojia.webview.WebviewPublic;
import com.norraren.sousoudaojia.webview.WebviewPublicSecond;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the base class hooks getLayoutId, initViews, initData, initListeners and onPostInit;
 * onResume also calls initData directly, so the location, version and banner setup runs again on
 * every return to this screen.
 */
public class NewRecycleHomeActivity extends BaseNewSuperActivity {

    public NewRecycleHomeActivity() {

    }

    /*    <------------------ IphoneParameters数据  开始 ------------------>    */
    public static Context appContext;
    /**
     * Battery readings are static strings shared by every instance and start as empty strings;
     * only batteryReceiver writes them, and a health or status value outside the handled constants
     * leaves the previous string in place.
     */
    public static String batteryLevel = "";
    public static String batteryHealth = "";
    public static String batteryVoltage = "";
    public static String batteryStatus = "";
    public static String batteryTemperature = "";
    public static String batteryTechnology = "";

    /**
     * Registered in getLayoutId for the sticky ACTION_BATTERY_CHANGED broadcast, so it runs once
     * at registration with the current state and again on each battery change; every delivery
     * rewrites the static readings and then rebuilds the joined device string.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                //获得手机电池的剩余电量
                int resId = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);


                // Percentage from level over scale in integer math: level 45 of scale 100 gives
                // "45", level 3 of scale 4 gives 300 / 4 = "75"; a missing level reads as 0 and
                // gives "0".
                batteryLevel = String.valueOf(level * 100 / scale);

                //电池健康度
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);

                // Health constants map to compact codes "0" to "5"; any other value, including the
                // -1 default, keeps whatever batteryHealth held before.
                switch (health) {
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        batteryHealth = "0";
                        //"电池没有电"
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        batteryHealth = "1";
                        // "电池状态良好"
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        batteryHealth = "2";
                        //"电池过热"
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        batteryHealth = "3";
                        // "电池电压过高"
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        batteryHealth = "4";
                        // "电池故障"
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        batteryHealth = "5";
                        // "电池未知错误";
                        break;
                    default:
                        break;
                }
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);


                // EXTRA_VOLTAGE is in millivolts, so 4200 becomes "4.2"; a missing extra (-1)
                // becomes "-0.001".
                batteryVoltage = String.valueOf(voltage / 1000f);

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                // Status constants map to codes "0" (charging) to "4" (unknown); an unmatched or
                // missing status keeps the earlier batteryStatus.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        batteryStatus = "0";
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:

                        batteryStatus = "1";
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL:
                        batteryStatus = "2";
                        break;
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:

                        batteryStatus = "3";
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:

                        batteryStatus = "4";
                        break;
                    default:
                        break;
                }

                // EXTRA_TEMPERATURE is in tenths of a degree Celsius and integer division drops
                // the fraction: 315 gives "31", and a missing extra (-1) gives "0".
                batteryTemperature = String.valueOf(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10);
                // getStringExtra yields null when the extra is absent, and the string
                // concatenation in updateIphoneParameters then writes the text "null".
                batteryTechnology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                // Rebuilt after every battery update so the joined string carries the latest
                // readings.
                updateIphoneParameters();
            }
        }
    };

    /**
     * Besides returning the layout, this hook has side effects: a translucent status bar on API 19
     * and above, the static appContext set from the base class context, and the battery receiver
     * registered.
     */
    @Override
    protected int getLayoutId() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        appContext = context;
        // Because the battery broadcast is sticky, registering here makes batteryReceiver run
        // straight away with the current state.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return R.layout.activity_recycle_home;
    }

    /*    <------------------ IphoneParameters数据  结束 ------------------>    */

    BannerView bannerView;

    /**
     * Looks up the views and prepares the notice switcher; the factory has to be installed before
     * newsHandler calls setText, because a TextSwitcher builds its two child TextViews from it.
     */
    @Override
    protected void initViews() {
        voiceIcon = (ImageView) findView(R.id.recycle_voice_icon);
        noticeSwitcher = (TextSwitcher) findView(R.id.tv_notice);

        // A null or empty store id from storeInfo is normalised to "".
        storeId = storeInfo.getStoreId();
        if (TextUtils.isEmpty(storeId)) {
            storeId = "";
        }
        // Lets the user back out of the loading dialog shown while a chat check or a store lookup
        // is pending.
        loadingDialog.setCancelable(true);

        gridView = (MyGridView) findView(R.id.home_gridview);
        upBackImage = (ImageView) findView(R.id.home_up_back);
        mineAvatar = (CircleImageView) findView(R.id.home_mine_bg);
        addBgImage = (ImageView) findView(R.id.home_add_bg);
        priceBackImage = (ImageView) findView(R.id.price_back);
        mainView = (RelativeLayout) findView(R.id.main_view);

        gridView.setOnItemClickListener(itemClickListener);
        noticeSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Each notice line is white, single-line, at most 13 ems wide and cut with an
                // ellipsis at the end.
                TextView textView = new TextView(getApplicationContext());
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setMaxEms(13);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                return textView;
            }
        });
        // A new notice slides in from the bottom while the old one slides up and out.
        noticeSwitcher.setInAnimation(getApplicationContext(), R.anim.slide_in_bottom);
        noticeSwitcher.setOutAnimation(getApplicationContext(), R.anim.slide_out_up);
    }

    /**
     * Fallback for a failed home-page request: replays the last successfully parsed response
     * stored under "new_home_data"; an empty cache leaves the grid as it is.
     */
    private void loadCachedHome() {
        prefs = getSharedPreferences("new_home_data", Context.MODE_PRIVATE);
        String cachedHome = prefs.getString("new_home_data", "");
        if (!TextUtils.isEmpty(cachedHome)) {
            parseHomeEntities(cachedHome);
        }
    }

    /**
     * Fallback for a failed banner request, replaying the response cached under
     * "home_banner_data"; with no cache nothing changes.
     */
    private void loadCachedBanners() {
        prefs = getSharedPreferences("home_banner_data", Context.MODE_PRIVATE);
        String cachedBanner = prefs.getString("home_banner_data", "");
        if (!TextUtils.isEmpty(cachedBanner)) {
            parseBanners(cachedBanner);
        }
    }

    /**
     * Runs on every onResume: starts a location fix after the coarse location permission is
     * granted or denied, clears the launcher badge count, records today's day of month, asks for
     * the latest version and rebuilds the banner adapter.
     */
    @Override
    protected void initData() {
        requestLocationPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        ShortcutBadger.removeCount(context);
        Calendar calendar = Calendar.getInstance();
        // Only the day of the month is kept; showCenterOncePerDay compares it as a string with the
        // day stored in configSp.
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        requestLatestVersion();
        // initBanner creates a new adapter and listener on each call, and parseBanners always
        // fills the newest one through the bannerAdapter field.
        initBanner();
    }

    @Override
    protected void initListeners() {
        // All three header views route their taps to onClick.
        mineAvatar.setOnClickListener(this);//头像
        addBgImage.setOnClickListener(this);//加号
        priceBackImage.setOnClickListener(this);//价格
    }

    @Override
    protected void onResume() {
        // Reruns initData, refreshes the avatar from the login state and, while the last version
        // response carried is_force "1", asks for the version again.
        super.onResume();
        initData();
        if (userInfo.isLogin()) {
            // A signed-in user with no avatar URL keeps whatever image the view already shows; a
            // signed-out user always gets the default icon.
            if (!TextUtils.isEmpty(userInfo.getAvatar()) && mineAvatar != null) {
                imageLoader.displayImage(userInfo.getAvatar(), mineAvatar, displayOptions);
            }
        } else {
            mineAvatar.setImageResource(R.drawable.home_mine_icon);
        }
        // isForce is null until the first version response arrives, and the emptiness check covers
        // that case.
        if (!TextUtils.isEmpty(isForce) && "1".equals(isForce)) {
            requestLatestVersion();
        }
    }

    private void requestNearbyStore() {
        // Sends the current coordinates as strings (30.5 becomes "30.5") and the saved store id;
        // the answer arrives as NEAR_STORE_ID_CODE and, when pendingStoreNav is set, decides which
        // store screen opens.
        NearbyStoreRequest request = new NearbyStoreRequest("https://www.app-service.example/Soustore/Index/get_nearby_store", this, RequestCode.NEAR_STORE_ID_CODE, context);
        request.setLatitude("" + latitude);
        request.setLongitude("" + longitude);
        request.setStoreId(storeInfo.getStoreId());
        request.send();
    }

    @Override
    public void onClick(View v) {
        // Avatar opens login when signed out, otherwise the store screen on tab 3; the plus icon
        // opens the popup menu; the price icon opens the center activity.
        switch (v.getId()) {
            case R.id.home_mine_bg:  //头像
                if (!userInfo.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, HomeFastStoreActivity.class).putExtra("currentTab", 3));
                }
                break;
            case R.id.home_add_bg://加号
                showPopupMenu();
                break;
            case R.id.price_back://金钱

                openCenterActivity();
                break;
            default:
                break;
        }
    }

    //检查版本
    private void requestLatestVersion() {
        // Sends the version name, OS type "1" and the local version code; handleVersionInfo
        // compares that local code with the server's version_code.
        LatestVersionRequest request = new LatestVersionRequest("https://www.app-service.example/Frontserver/Public/get_latest_version", this, RequestCode.home_get_latest_version, context);
        request.setAppName(AppInfoUtil.getVersionName());
        request.setOsType("1");
        request.setAndroidVersion("" + AppInfoUtil.getVersionCode(context));
        request.send();
    }

    /**
     * Called from the location listener with the fix coordinates, even when the fix failed
     * validation; success fills the grid through parseHomeEntities and failure replays the cached
     * copy.
     */
    public void requestHomePage(String lat, String lng) {
        CoordinateRequest request = new CoordinateRequest("https://www.app-service.example/Frontserver/Index/index_page", this, RequestCode.NEW_HOME_MOKUAI, this);
        request.setLatitude(lat);
        request.setLongitude(lng);
        request.send();
    }

    /**
     * Sent when the third invalid fix arrives, with the device model and OS release and the
     * rejected coordinates in the description.
     */
    private void reportErrorLog() {
        SaveErrorLogRequest request = new SaveErrorLogRequest("https://www.app-service.example/Frontserver/Public/save_error_log", this, RequestCode.SAVE_ERROR_LOG, context);
        request.setErrorType("1");
        request.setExtraInfo(userInfo.getUserId());
        request.setSystemInfo(android.os.Build.MODEL + "/" + android.os.Build.VERSION.RELEASE);
        request.setUserType("1");
        request.setErrorDesc("latitude:" + latitude + ",lontitude：" + longitude);
        request.send();
    }

    /**
     * Reports a grid tap by its rid; the NEW_HOME_CLICK response is what continues the flow for
     * entries of type "14".
     */
    private void reportActionClick(String id) {
        ActionCountClickRequest request = new ActionCountClickRequest("https://www.app-service.example/Frontserver/Index/action_count_click", this, RequestCode.NEW_HOME_CLICK, this);
        request.setValue(id);
        request.send();
    }

    /**
     * Banner list for the current latitude and longitude fields with type "1"; parseBanners
     * handles success and loadCachedBanners handles failure.
     */
    private void requestBannerList() {
        BannerListRequest request = new BannerListRequest("https://www.app-service.example/Frontserver/Advert/get_banner_list", this, RequestCode.NEW_HOME_BANNER_LIST, this);
        request.setLatitude("" + latitude);
        request.setLongitude("" + longitude);
        request.setType("1");
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMsg, RequestCode code) {
        if (RequestCode.NEW_HOME_MOKUAI.equals(code)) {
            loadCachedHome();
        } else if (RequestCode.NEW_HOME_BANNER_LIST.equals(code)) {
            loadCachedBanners();
        }
    }
       /*
   调动gps
    */

    private BDLocationListener locationListener = new BDLocationListener() {

        // Handles one fix and then stops the client, so each startLocation produces one callback
        // here. It records province, city, district and address, stores the address text and a POI
        // name, updates the device strings, validates and saves the coordinates, and finally
        // requests the home page and the nearby store.
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());
            }
            // Null names become "" so later concatenation never writes "null"; city and district
            // are also saved to configSp and userInfo only when present.
            if (location.getProvince() == null) {
                province = "";
            } else {
                province = location.getProvince();
            }

            if (location.getCity() == null) {
                city = "";
            } else {
                city = location.getCity();
                configSp.setCity(city);
            }
            if (location.getDistrict() == null) {
                district = "";
            } else {
                district = location.getDistrict();
                userInfo.setDistrictsAndCounties(district);
            }
            if (location.getAddrStr() == null) {
                address = "";
            } else {
                // The address kept here starts at its third character; a two-character address
                // string gives "".
                address = location.getAddrStr().substring(2, location.getAddrStr().length());
            }
            requestBannerList();

            // A missing street or street number is left out of the stored address.
            configSp.setRealAddress(city + district + (location.getStreet() == null ? "" : location.getStreet()) + (location.getStreetNumber() == null ? "" : location.getStreetNumber()));
            // With two or more POIs the second one is used and with exactly one the first, both
            // also saved as the detailed address; an empty list falls back to address without a
            // detailed address. A null list leaves poiName and the stored user address unchanged.
            List<Poi> pois = location.getPoiList();
            if (pois != null) {
                if (pois.size() > 1) {
                    poiName = pois.get(1).getName();
                    configSp.setRealDetialsAddress(poiName);
                } else {
                    if (pois.size() > 0) {
                        poiName = pois.get(0).getName();
                        configSp.setRealDetialsAddress(poiName);
                    } else {
                        poiName = address;
                    }
                }
                configSp.setSethUserAddress(poiName);
            }
            updateDeviceParams();
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // RandomUtil.isValidLocation decides whether the fix is saved; valid coordinates are
            // stored under both the plain and the "set" keys of configSp.
            if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                configSp.setLatitude("" + latitude);
                configSp.setLongitude("" + longitude);
                configSp.setSetLatitude("" + latitude);
                configSp.setSetLongitude("" + longitude);
            } else {
                // Invalid fixes are counted for the lifetime of this instance: fixes 1 to 3 show
                // the permission toast, the third also sends reportErrorLog, and from the fourth
                // on nothing is shown.
                locationFailCount++;
                if (locationFailCount == 3) {
                    reportErrorLog();
                }
                if (locationFailCount < 4) {
                    toastUtil.show(context, "定位失败,请打开定位权限");
                }
            }
            // These two requests run whether or not the fix was valid, so they use whatever
            // coordinates this fix carried.
            requestHomePage("" + latitude, "" + longitude);
            requestNearbyStore();
            // Stopping here means the 5000 ms scan span never repeats: each startLocation yields
            // one fix.
            stopLocation();
        }
    };

    /**
     * Routes a grid tap by the entry's type: "1", "4", "5" and "6" open BannerActivityWebview with
     * the entry's URL, title and share fields, "7" and "8" do nothing, and "9" to "13" open
     * specific screens. Type "14" has no branch here because it continues in the NEW_HOME_CLICK
     * response. For gated types is_login "0" means no sign-in is needed; any other value sends a
     * signed-out user to LoginActivity instead.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The click is reported before selectedIndex is updated; the response handler reads
            // selectedIndex to find the tapped entry.
            reportActionClick(homeEntities.get(position).rid);
            selectedIndex = position;
            String is_login = homeEntities.get(position).is_login;
            String type = homeEntities.get(position).type;
            Intent intent = new Intent();
            // type comes from optString, so a missing value is "" rather than null and simply
            // matches no branch.
            if (type.equals("1")) {
                if ("0".equals(is_login)) {
                    intent.putExtra("url", homeEntities.get(position).recom_url);
                    intent.putExtra("title", homeEntities.get(position).recom_name);
                    intent.putExtra("share", homeEntities.get(position).is_share);
                    intent.putExtra("share_content", homeEntities.get(position).share_content);
                    intent.putExtra("share_image", homeEntities.get(position).share_image);
                    intent.putExtra("share_title", homeEntities.get(position).share_title);
                    intent.putExtra("share_url", homeEntities.get(position).share_url);
                    intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                    startActivity(intent);
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        intent.putExtra("url", homeEntities.get(position).recom_url);
                        intent.putExtra("title", homeEntities.get(position).recom_name);
                        intent.putExtra("share", homeEntities.get(position).is_share);
                        intent.putExtra("share_content", homeEntities.get(position).share_content);
                        intent.putExtra("share_image", homeEntities.get(position).share_image);
                        intent.putExtra("share_title", homeEntities.get(position).share_title);
                        intent.putExtra("share_url", homeEntities.get(position).share_url);
                        intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                        startActivity(intent);
                    }
                }
            } else if ("2".equals(type)) {
                // Type "2" sets isKjbMode so the permission result opens the chat path; type "3"
                // requires sign-in and clears it so the permission result starts KjbLauncher.
                isKjbMode = true;
                requestCameraAndOpenKjb();
            } else if ("3".equals(type)) {
                if (!userInfo.isLogin()) {//未登录

                    Intent intentLogin = new Intent(NewRecycleHomeActivity.this, LoginActivity.class);
                    intentLogin.putExtra("login_from", "login_kjb");
                    startActivity(intentLogin);
                } else {
                    isKjbMode = false;
                    requestCameraAndOpenKjb();
                }
            } else if ("4".equals(type)) {
                if ("0".equals(is_login)) {
                    intent.putExtra("url", homeEntities.get(position).recom_url);
                    intent.putExtra("title", homeEntities.get(position).recom_name);
                    intent.putExtra("share", homeEntities.get(position).is_share);
                    intent.putExtra("share_content", homeEntities.get(position).share_content);
                    intent.putExtra("share_image", homeEntities.get(position).share_image);
                    intent.putExtra("share_title", homeEntities.get(position).share_title);
                    intent.putExtra("share_url", homeEntities.get(position).share_url);
                    intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                    startActivity(intent);
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        intent.putExtra("url", homeEntities.get(position).recom_url);
                        intent.putExtra("title", homeEntities.get(position).recom_name);
                        intent.putExtra("share", homeEntities.get(position).is_share);
                        intent.putExtra("share_content", homeEntities.get(position).share_content);
                        intent.putExtra("share_image", homeEntities.get(position).share_image);
                        intent.putExtra("share_title", homeEntities.get(position).share_title);
                        intent.putExtra("share_url", homeEntities.get(position).share_url);
                        intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                        startActivity(intent);
                    }
                }
            } else if (type.equals("5") || type.equals("6")) {
                if ("0".equals(is_login)) {//是否要登录 0/1
                    intent.putExtra("url", homeEntities.get(position).recom_url);
                    intent.putExtra("title", homeEntities.get(position).recom_name);
                    intent.putExtra("share", homeEntities.get(position).is_share);
                    intent.putExtra("share_content", homeEntities.get(position).share_content);
                    intent.putExtra("share_image", homeEntities.get(position).share_image);
                    intent.putExtra("share_title", homeEntities.get(position).share_title);
                    intent.putExtra("share_url", homeEntities.get(position).share_url);
                    intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                    startActivity(intent);
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        intent.putExtra("url", homeEntities.get(position).recom_url);
                        intent.putExtra("title", homeEntities.get(position).recom_name);
                        intent.putExtra("share", homeEntities.get(position).is_share);
                        intent.putExtra("share_content", homeEntities.get(position).share_content);
                        intent.putExtra("share_image", homeEntities.get(position).share_image);
                        intent.putExtra("share_title", homeEntities.get(position).share_title);
                        intent.putExtra("share_url", homeEntities.get(position).share_url);
                        intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                        startActivity(intent);
                    }
                }
            } else if (type.equals("7") || type.equals("8")) {

            } else if (type.equals("9")) {
                intent.setClass(NewRecycleHomeActivity.this, SecondHomePagerActivity.class);
                startActivity(intent);
            } else if (type.equals("10")) {//商家入驻
                if ("0".equals(is_login)) {
                    intent.setClass(NewRecycleHomeActivity.this, WebviewPublic.class);
                    intent.putExtra("url", AppConstants.robOrderPageUrl);
                    intent.putExtra("title", "商家入驻");
                    startActivity(intent);
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        intent.setClass(NewRecycleHomeActivity.this, WebviewPublic.class);
                        intent.putExtra("url", AppConstants.robOrderPageUrl);
                        intent.putExtra("title", "商家入驻");
                        startActivity(intent);
                    }
                }
            } else if (type.equals("11")) {//每日一文
                // The article URL is saved first because openArticleWebview reads it back from
                // configSp after the storage permission result.
                configSp.setSetSouReadUrl(homeEntities.get(position).recom_url);
                checkStorageAndOpenArticle();
            } else if (type.equals("12")) {//跑腿
                if ("0".equals(is_login)) {
                    startActivity(new Intent(NewRecycleHomeActivity.this, RunSendOrder.class));
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        startActivity(new Intent(NewRecycleHomeActivity.this, RunSendOrder.class));
                    }
                }
            } else if (type.equals("13")) {
                if ("0".equals(is_login)) {
                    startActivity(new Intent(NewRecycleHomeActivity.this, QuavaNorHomeActivity.class));
                } else {
                    if (!userInfo.isLogin()) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        startActivity(new Intent(NewRecycleHomeActivity.this, QuavaNorHomeActivity.class));
                    }
                }
            }
        }
    };

    /**
     * Day of month captured in initData and compared by showCenterOncePerDay.
     */
    private int currentDay;

    /**
     * Download link from the last version response; opened by the update button.
     */
    private String appUrl;
    /**
     * Created once and reused; each newer-version response resets its content view and button
     * listeners.
     */
    private Dialog versionDialog;

    /**
     * Attached only to the hidden dismiss button in forced-update mode.
     */
    View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            versionDialog.dismiss();
        }
    };

    /**
     * The confirm button opens app_url through a chooser and dismisses the dialog; the other
     * button only dismisses. The dialog is not cancelable, so in forced mode, with the dismiss
     * button hidden, confirm is the only way out.
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dialog_home_versions_yes:
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(appUrl));
                    Intent chooser = Intent.createChooser(sendIntent, null);
                    startActivity(chooser);
                    versionDialog.dismiss();
                    break;
                case R.id.dialog_home_versions_no:
                    versionDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.home_get_latest_version.equals(requestCode)) {
            handleVersionInfo(response);
        } else if (RequestCode.NEW_HOME_MOKUAI.equals(requestCode)) {
            parseHomeEntities(response);
        } else if (RequestCode.IS_OPEN_TALK == requestCode) {
            handleChatOpen(response);
        } else if (RequestCode.NEAR_STORE_ID_CODE == requestCode) {
            // Closes the loading dialog shown while pendingStoreNav was set, whatever the response
            // says.
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only rt 1 is handled; res_code 0 shows the server message and stores nothing.
                if (jsonObject.optInt("rt") == 1) {
                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    resCode = dataObject.optInt("res_code");
                    if (resCode == 0) {
                        String message = dataObject.optString("message");
                        toastUtil.show(context, message);
                    } else {
                        // For any non-zero res_code the store_info fields are copied into
                        // storeInfo before navigating, so the next screen reads the new store.
                        JSONObject infoObject = dataObject.optJSONObject("store_info");
                        String store_id = infoObject.optString("store_id");
                        storeInfo.setStoreId(store_id);
                        String name = infoObject.optString("name");
                        storeInfo.setStoreName(name);
                        String mobile = infoObject.optString("mobile");
                        storeInfo.setStoreMobile(mobile);
                        String limit_num = infoObject.optString("limit_num");
                        storeInfo.setStoreLimit_num(limit_num);
                        String least_price = infoObject.optString("least_price");
                        storeInfo.setLeastPrice(least_price);

                        // The flag is cleared before navigating so a later location-driven lookup
                        // opens nothing: res_code 5 opens the store list, 2 opens the web page of
                        // the last tapped grid entry, and any other value opens
                        // HomeFastStoreActivity.
                        if (pendingStoreNav) {
                            pendingStoreNav = false;
                            if (resCode == 5) {
                                startActivity(new Intent(context, StoreListActivity.class));
                            } else if (resCode == 2) {//限制开通
                                Intent intent = new Intent(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                                intent.putExtra("url", homeEntities.get(selectedIndex).recom_url);
                                intent.putExtra("title", homeEntities.get(selectedIndex).recom_name);
                                intent.putExtra("share", homeEntities.get(selectedIndex).is_share);
                                intent.putExtra("share_content", homeEntities.get(selectedIndex).share_content);
                                intent.putExtra("share_image", homeEntities.get(selectedIndex).share_image);
                                intent.putExtra("share_title", homeEntities.get(selectedIndex).share_title);
                                intent.putExtra("share_url", homeEntities.get(selectedIndex).share_url);
                                startActivity(intent);
                            } else if (resCode != 0) {
                                startActivity(new Intent(context, HomeFastStoreActivity.class));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode.equals(RequestCode.NEW_HOME_BANNER_LIST)) {
            parseBanners(response);
        } else if (RequestCode.NEW_HOME_CLICK == requestCode) {
            // Only a reported tap on a type "14" entry continues. The fix starts before the login
            // check, so a store lookup runs either way, but navigation follows only for a
            // signed-in user, who gets pendingStoreNav set; "code" is the resCode from the
            // previous store response.
            if (homeEntities.get(selectedIndex).type.equals("14")) {
                startLocation();
                if (!userInfo.isLogin()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("login_from", "login_sskd");
                    intent.putExtra("code", resCode);
                    intent.putExtra("list", homeEntities.get(selectedIndex));
                    startActivity(intent);
                } else {
                    pendingStoreNav = true;
                    loadingDialog.show();
                }
            }
        }
    }

    /**
     * Clears the shared banner list, rebuilds it from the data array and hands it to the adapter;
     * the response is cached under "home_banner_data" only after a full parse, so a response
     * without a data array never replaces the last good copy.
     */
    private void parseBanners(String response) {
        banners.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                BannerBean bannerBean = new BannerBean();
                bannerBean.news_id = object.optString("news_id");
                bannerBean.image = object.optString("image");
                bannerBean.url = object.optString("url");
                bannerBean.title = object.optString("title");
                bannerBean.tag = object.optString("tag");
                bannerBean.is_share = object.optString("is_share");
                bannerBean.share_title = object.optString("share_title");
                bannerBean.share_content = object.optString("share_content");
                bannerBean.share_image = object.optString("share_image");
                bannerBean.share_status = object.optString("share_status");
                bannerBean.is_fans = object.optString("is_fans");
                bannerBean.is_pay = object.optString("is_pay");
                bannerBean.tag_service = object.optString("tag_service");
                bannerBean.act_id = object.optString("act_id");
                bannerBean.share_url = object.optString("share_url");
                banners.add(bannerBean);
            }

            // Both branches set the items and indicator count; zero or one banner also stops
            // auto-scroll, so a single banner shows one indicator and stays still.
            if (banners.size() > 1) {
                bannerAdapter.setItems(banners);
                bannerView.setIndicator(banners.size());
            } else {
                bannerAdapter.setItems(banners);
                bannerView.setIndicator(banners.size());
                bannerView.stopScroll();
            }

            prefs = getSharedPreferences("home_banner_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("home_banner_data", response);
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh entity list and grid adapter from data.list, loads the optional top image
     * with Glide, caches the response and then restarts the notice rotation from data.news_list.
     */
    private void parseHomeEntities(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String top_image = dataObject.optString("top_image");
            if (!TextUtils.isEmpty(top_image)) {
                Glide.with(this).load(top_image).into(upBackImage);
            }
            JSONArray array = dataObject.optJSONArray("list");

            // homeEntities is replaced on every parse, and the click handlers index it by
            // position, so positions refer to the grid built last.
            homeEntities = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                NewHomeEntity entity = new NewHomeEntity();
                entity.rid = object.optString("rid");
                entity.recom_name = object.optString("recom_name");
                entity.recom_icon = object.optString("recom_icon");
                entity.recom_url = object.optString("recom_url");
                entity.type = object.optString("type");
                entity.is_login = object.optString("is_login");
                entity.is_recommond = object.optString("is_recommond");
                entity.remark = object.optString("remark");
                entity.name_color = object.optString("name_color");
                entity.count_num = object.optString("count_num");
                //页面是否有分享功能
                entity.is_share = object.optString("is_share");
                entity.share_title = object.optString("share_title");
                entity.share_content = object.optString("share_content");
                entity.share_image = object.optString("share_image");
                entity.share_url = object.optString("share_url");

                homeEntities.add(entity);
            }

            int height = getWindowManager().getDefaultDisplay().getHeight();
            homeAdapter = new NewHomeGridAdapter(NewRecycleHomeActivity.this, homeEntities, height);
            gridView.setAdapter(homeAdapter);

            // Cached before news_list is read, so a response that lacks news_list, where
            // getJSONArray throws, still becomes the fallback copy.
            prefs = getSharedPreferences("new_home_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("new_home_data", response);
            editor.apply();


            JSONArray newJsonArray = dataObject.getJSONArray("news_list");
            // With at least one item the rotation restarts on the new list; removing pending
            // message 1 first keeps a single self-rescheduling loop instead of stacking a second
            // one. An empty list hides the notice only if no news was ever shown; otherwise the
            // old loop keeps showing the previous items.
            if (newJsonArray.length() >= 1) {
                hasNews = true;
                newsList.clear();
                for (int i = 0; i < newJsonArray.length(); i++) {
                    newsList.add(newJsonArray.getString(i));
                }
                newsHandler.removeMessages(1);
                newsHandler.sendEmptyMessage(1);
            } else if (!hasNews) {
                noticeSwitcher.setVisibility(View.GONE);
                voiceIcon.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled by the location listener; latitude and longitude stay 0.0 until the first fix and
     * also feed the banner, store and error-log requests.
     */
    public String province, city, district, poiName;
    private String address = "";
    public double latitude, longitude;
    /**
     * Never reset, so the three-toast limit and the single error report apply once per activity
     * instance.
     */
    private int locationFailCount;

    /**
     * Stores configuration values from the version response, then shows the update dialog when the
     * server's version_code is newer or, with auto-show enabled, opens the center once per day.
     * Any exception, such as a key missing for getString or a non-numeric number, ends the method
     * silently, keeping only the values stored before it.
     */
    private void handleVersionInfo(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("data");
            if (object != null) {
                String version_code = object.getString("version_code");
                if (!TextUtils.isEmpty(version_code)) {
                    // Saved first, so the server's version code is kept even if a later key is
                    // missing.
                    userInfo.setVersions(version_code);
                }
                String version_desc = object.getString("version_desc");
                String is_rob_optional = object.getString("is_rob_optional");
                String wx_appid = object.getString("wx_appid");
                String share_type = object.getString("share_type");
                String distance = object.getString("distance");//配送距离
                String is_video_order = object.optString("is_video_order");//是否允许视频订单
                String call_type = object.optString("call_type");//拨打电话方式
                String recommend_driver_call_type = object.optString("recommend_driver_call_type");//指定特惠骑士拨打电话方式
                String share_status = object.optString("share_status");//是否显示分享活动
                String share_host = object.optString("share_host");//分享地址
                String index_search_keyword = object.optString("index_search_keyword");//首页搜索框关键字
                String talk_sdk_appid = object.optString("talk_sdk_appid");//IM_SDK_APPID
                String talk_account_type = object.optString("talk_account_type");//IM_accountType
                // Both IM values must be present and numeric; they overwrite the static
                // AppConstants fields.
                if (!TextUtils.isEmpty(talk_sdk_appid) && !TextUtils.isEmpty(talk_account_type)) {
                    AppConstants.sdkAppId = Integer.parseInt(talk_sdk_appid);
                    AppConstants.accountType = Integer.parseInt(talk_account_type);
                }
                //客服号码
                JSONArray jsonArray = object.optJSONArray("mobile_group");
                if (jsonArray != null) {
                    String mobileArray = jsonArray.toString();
                    configSp.setMobileGroup(mobileArray);
                }
                //获取分享地址
                AppConstants.siteHostDefault = share_host;
                //拨打电话方式
                configSp.setCallType(call_type);
                //指定特惠骑士拨打电话方式
                configSp.setRecommendDriverCallType(recommend_driver_call_type);
                //是否允许视频订单
                configSp.setIsVideoOrder(is_video_order);
                //分享类型
                configSp.setShareType(share_type);
                configSp.setWxAppId(CryptoUtils.decrypt(wx_appid));
                configSp.setIsRobOptional(is_rob_optional);
                // Turns each escaped backslash-n pair from the server into a real line break for
                // the dialog text.
                version_desc = version_desc.replace("\\n", "\n");
                appUrl = object.optString("app_url");
                // An empty app_url keeps the download link already stored in userInfo, while
                // appUrl itself becomes "".
                if (!TextUtils.isEmpty(appUrl)) {
                    userInfo.setDownLoadUrl(appUrl);
                }
                // is_force is read late, so an exception further up keeps the previous isForce
                // that onResume checks.
                isForce = object.getString("is_force");
                // Example: local code 41 against version_code "42" shows the dialog; equal codes
                // take the daily center path instead.
                if (AppInfoUtil.getVersionCode(context) < Integer.parseInt(version_code)) {
                    if (versionDialog == null) {
                        versionDialog = new Dialog(NewRecycleHomeActivity.this, com.norraren.sousoudaojia.R.style.MyDialog);
                    }
                    versionDialog.setContentView(R.layout.dialog_home_versions);
                    versionDialog.setCancelable(false);
                    versionDialog.show();
                    TextView hitTV = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_hit);
                    hitTV.setText(version_desc);

                    TextView yes_textview = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_yes);
                    TextView no_textview = (TextView) versionDialog.findViewById(R.id.dialog_home_versions_no);
                    yes_textview.setOnClickListener(updateClickListener);
                    // Forced mode hides the dismiss button; otherwise it shares the confirm
                    // button's listener, whose switch only dismisses for that id.
                    if ("1".equals(isForce)) {
                        no_textview.setVisibility(View.GONE);
                        no_textview.setOnClickListener(dismissClickListener);
                    } else {
                        no_textview.setOnClickListener(updateClickListener);
                    }
                } else {
                    if (configSp.isAutoShowCenter()) {
                        showCenterOncePerDay();
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Opens the center only when the stored day differs from currentDay: stored "14" on day 14
     * does nothing, stored "14" on day 15 saves "15" and opens it, and an empty stored value
     * counts as a new day.
     */
    public void showCenterOncePerDay() {
        if (TextUtils.isEmpty(configSp.getSetTady())) {
            configSp.setSetTady("" + currentDay);
            openCenterActivity();
        } else {
            if (!configSp.getSetTady().equals("" + currentDay)) {
                configSp.setSetTady("" + currentDay);
                openCenterActivity();
            }
        }
    }

    /**
     * Created lazily by startLocation and reused; stopLocation expects it to exist, which holds
     * because it is called only from the listener that startLocation registers.
     */
    private LocationClient locationClient;

    /**
     * Opens the daily article once external storage write permission is held or granted; a denial
     * shows a toast and opens nothing.
     */
    public void checkStorageAndOpenArticle() {
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            openArticleWebview();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openArticleWebview();
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    Toast.makeText(NewRecycleHomeActivity.this, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Example: stored URL X and fans token abc open X/fans_token/abc; without a token the stored
     * URL is used as it is. Any exception is printed and nothing opens.
     */
    private void openArticleWebview() {
        try {
            Intent intent = new Intent(NewRecycleHomeActivity.this, WebviewPublicSecond.class);
            String user_token = userInfo.getFansToken();
            if (!TextUtils.isEmpty(user_token)) {
                intent.putExtra("url", configSp.getSetSouReadUrl() + "/fans_token/" + user_token);
            } else {
                intent.putExtra("url", configSp.getSetSouReadUrl());
            }
            intent.putExtra("title", "每日文摘");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs camera, audio recording and external storage together. isKjbMode is read when the
     * permissions are already held or when the grant arrives: true opens the chat path, false
     * starts KjbLauncher with the user token and the access id and signing secret from configSp.
     */
    private void requestCameraAndOpenKjb() {
        String[] permission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionsManager.getInstance().hasAllPermissions(this, permission)) {
            if (isKjbMode) {
                openChatOrLogin();
            } else {
                if (!isKjbMode)
                    new KjbLauncher(this, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
            }
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    if (isKjbMode) {
                        openChatOrLogin();
                    } else {
                        if (!isKjbMode)
                            new KjbLauncher(NewRecycleHomeActivity.this, userInfo.getToken(), configSp.getAccessId(), configSp.getSigningSecret()).launch();
                    }
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    Toast.makeText(NewRecycleHomeActivity.this, R.string.access_reject_hit, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The same animation is passed as the enter and exit transition.
     */
    private void openCenterActivity() {

        startActivity(new Intent(this, CentercOfActionActivty.class));
        overridePendingTransition(R.anim.popup_background_enter, R.anim.popup_background_enter);
    }

    /**
     * Signed-out users go to login tagged "login_sl"; signed-in users trigger checkChatOpen, whose
     * response opens the chat screen.
     */
    private void openChatOrLogin() {
        if (!userInfo.isLogin()) {//未登录
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login_from", "login_sl");
            startActivity(intent);
        } else {
            checkChatOpen();
        }
    }

    /**
     * Shows the loading dialog, which handleChatOpen cancels when the IS_OPEN_TALK response
     * arrives.
     */
    private void checkChatOpen() {
        loadingDialog.show();
        OpenChatRequest request = new OpenChatRequest("https://www.app-service.example/Souchat/ChatUser/is_open_chat", this, RequestCode.IS_OPEN_TALK, this);
        request.send();
    }

    /**
     * Last res_code from a store response, 0 until one arrives; forwarded to login as "code".
     */
    private int resCode;
    private String storeId = "";
    /**
     * Set just before a store lookup that should navigate, and cleared by the store response
     * before it opens a screen.
     */
    private boolean pendingStoreNav = false;
    /**
     * Last tapped grid position, 0 by default; also read by banner tag "13" and by the store and
     * click-report responses.
     */
    private int selectedIndex = 0;
    /**
     * Chooses the branch taken after the camera permissions: true for the chat path, false for
     * KjbLauncher.
     */
    private boolean isKjbMode;

    /**
     * Location starts in every outcome; a denial only adds a long toast.
     */
    private void requestLocationPermission(String[] permission) {
        if (PermissionsManager.getInstance().hasAllPermissions(context, permission)) {
            startLocation();
        } else {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, permission, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    startLocation();
                }

                @Override
                public void onDenied(String rejectedPermission) {
                    startLocation();
                    Toast.makeText(context, R.string.access_reject_hit, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    long lastBackPressTime = 0l;

    /**
     * Double back to exit: a press more than 2000 ms after the recorded one shows a toast and
     * records the time, and a press within 2000 ms ends the process. Presses at 0 ms and 1500 ms
     * exit; at 0 ms and 2500 ms the toast shows twice. Held-key repeats are ignored and every back
     * press is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                String exitHitMessage = "再按一次返回键退出" + getResources().getString(R.string.app_name);
                toastUtil.show(this, exitHitMessage);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Cancels the loading dialog first, then saves is_open and opens BaseFragmentActivity with it
     * and is_home "yes" whatever its value; a response without data or is_open opens nothing.
     */
    private void handleChatOpen(String response) {
        Logger.d(response);
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("data");
            String chat_is_open = object.getString("is_open");
            configSp.setIsOpenSouChat(chat_is_open);
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("is_open", chat_is_open);
            intent.putExtra("is_home", "yes");
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a banner tap by its tag: "1" and "7" do nothing, "2" and "5" open the web view with
     * the banner's share fields and second "1", and most tags open without a login check, unlike
     * the grid. Tag "13" mirrors the grid's type "14" flow, but its login extras come from the
     * grid entry at selectedIndex, not from the banner.
     */
    private void onBannerClicked(BannerBean entity) {
        Intent intent = new Intent();
        if (!entity.tag.equals("1")) {
            if ("2".equals(entity.tag)) {//普通广告
                {
                    intent.putExtra("share", entity.is_share);
                    intent.putExtra("second", "1");
                    intent.putExtra("url", entity.url);
                    intent.putExtra("title", entity.title);
                    intent.putExtra("share_content", entity.share_content);
                    intent.putExtra("share_image", entity.share_image);
                    intent.putExtra("share_title", entity.share_title);
                    intent.putExtra("share_url", entity.share_url);
                    intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                    startActivity(intent);
                }

            } else if ("3".equals(entity.tag)) {//快件宝
                if (!userInfo.isLogin()) {

                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    intentLogin.putExtra("login_from", "login_kjb");
                    startActivity(intentLogin);
                } else {
                    isKjbMode = false;
                    requestCameraAndOpenKjb();
                }

            } else if ("4".equals(entity.tag)) {
                intent.setClass(NewRecycleHomeActivity.this, SecondHomePagerActivity.class);
                startActivity(intent);
            } else if (entity.tag.equals("5")) {//普通广告2
                intent.putExtra("share", entity.is_share);
                intent.putExtra("second", "1");
                intent.putExtra("url", entity.url);
                intent.putExtra("title", entity.title);
                intent.putExtra("share_content", entity.share_content);
                intent.putExtra("share_image", entity.share_image);
                intent.putExtra("share_title", entity.share_title);
                intent.putExtra("share_url", entity.share_url);
                intent.setClass(NewRecycleHomeActivity.this, BannerActivityWebview.class);
                startActivity(intent);
            } else if (entity.tag.equals("6")) {
                isKjbMode = true;
                requestCameraAndOpenKjb();

            } else if (entity.tag.equals("7")) {
            } else if (entity.tag.equals("8")) {//积分商城
                intent.setClass(NewRecycleHomeActivity.this, WebviewPublic.class);
                intent.putExtra("url", entity.url);
                intent.putExtra("title", "积分商城");
                startActivity(intent);
            } else if (entity.tag.equals("9")) {
                intent.setClass(NewRecycleHomeActivity.this, SecondHomePagerActivity.class);
                startActivity(intent);
            } else if (entity.tag.equals("10")) {//商家入驻
                intent.setClass(NewRecycleHomeActivity.this, WebviewPublic.class);
                intent.putExtra("url", AppConstants.robOrderPageUrl);
                intent.putExtra("title", "商家入驻");
                startActivity(intent);
            } else if (entity.tag.equals("11")) {//每日一文
                configSp.setSetSouReadUrl(entity.url);
                checkStorageAndOpenArticle();
            } else if (entity.tag.equals("12")) {//跑腿
                startActivity(new Intent(NewRecycleHomeActivity.this, RunSendOrder.class));
            } else if (entity.tag.equals("13")) {
                if (!userInfo.isLogin()) {
                    Intent intent2 = new Intent(context, LoginActivity.class);
                    intent2.putExtra("login_from", "login_sskd");
                    intent2.putExtra("code", resCode);
                    intent2.putExtra("list", homeEntities.get(selectedIndex));
                    startActivity(intent2);
                } else {
                    // The flag is set before the fix starts, so the store response triggered by
                    // that fix navigates.
                    pendingStoreNav = true;
                    loadingDialog.show();
                    startLocation();
                }
            } else if (entity.tag.equals("14")) {
                startActivity(new Intent(NewRecycleHomeActivity.this, QuavaNorHomeActivity.class));
            }
        }
    }

    /**
     * Builds the client and registers the listener only once; later calls only restart it. The
     * options ask for high accuracy with GPS, bd09ll coordinates, the address and the POI list,
     * with a 5000 ms scan span that the listener cuts short by stopping after the first fix.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(false);
            option.setIsNeedLocationPoiList(true);
            option.setProdName("demoapp");
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
        locationClient.start();
    }

    /**
     * Rebuilds the static strings in UUidIphoneParameter from the device id, store key, build
     * model, version code and the coordinates stored under the "set" keys; any exception is
     * printed and the remaining steps are skipped.
     */
    private void updateDeviceParams() {
        try {
            // An empty id from ScreenUtils.getOceanId is replaced by "0".
            String phone_code = TextUtils.isEmpty(ScreenUtils.getOceanId(context)) ? "0" : ScreenUtils.getOceanId(context);
            // The instance is discarded; only the static getDeviceId is read afterwards.
            new DeviceIdHelper(this);

            UUidIphoneParameter.setUuidString(DeviceIdHelper.getDeviceId());//UUID
            UUidIphoneParameter.setStore_from_key(StoreKeyUtil.getStoreKey(context));
            // Format model||versionCode||latitude||longitude||1||uuid, for example
            // MODEL||42||30.5||114.3||1||uuid with version code 42.
            UUidIphoneParameter.setFans_base_string(android.os.Build.MODEL + "||" + AppInfoUtil.getVersionCode(context) + "||" + configSp.getSetLatitude() + "||"
                    + configSp.getSetLongitude() + "||1||" + UUidIphoneParameter.getUuidString());
            UUidIphoneParameter.setOcean_base_string(phone_code);
            // Built only once a latitude has been stored, as
            // userId|versionCode|1|latitude|longitude; for a signed-in user it is encrypted,
            // Base64-encoded and passed to BCMallSdk as "user_key", and a failure there is printed
            // and ignored.
            if (!TextUtils.isEmpty(configSp.getSetLatitude())) {
                UUidIphoneParameter.setJingxiaoxi_base_string(userInfo.getUserId() + "|" + AppInfoUtil.getVersionCode(context) + "|1|" + configSp.getSetLatitude() + "|" + configSp.getSetLongitude());
                if (userInfo.isLogin()) {
                    try {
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
     * Called only from the location listener, after startLocation has created the client.
     */
    public void stopLocation() {
        locationClient.stop();
    }

    private ImageView upBackImage, addBgImage, priceBackImage;
    private CircleImageView mineAvatar;
    /**
     * Last is_force from the version response; "1" hides the dismiss button and makes onResume ask
     * again.
     */
    public String isForce;
    private MyGridView gridView;
    NewHomeGridAdapter homeAdapter;

    @Override
    protected void onPostInit() {

    }

    /**
     * null until the first parse; the click handlers index it by grid position.
     */
    private List<NewHomeEntity> homeEntities;
    private ImageView voiceIcon;
    private TextSwitcher noticeSwitcher;
    SharedPreferences prefs;
    /**
     * Grows by one per shown notice and is taken modulo the list size: with 3 notices, index 4
     * shows the second one.
     */
    private int newsIndex = 0;
    /**
     * Message code of the rotation loop; it has to equal the 1 used by sendEmptyMessage and
     * removeMessages in parseHomeEntities.
     */
    private int newsIndexBase = 1;
    private List<String> newsList = new ArrayList<String>();
    /**
     * Shows the next notice and reposts itself after 3000 ms, so the loop runs until message 1 is
     * removed.
     */
    private Handler newsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == newsIndexBase) {
                noticeSwitcher.setText(newsList.get(newsIndex % newsList.size()));
                newsIndex++;
                newsHandler.sendEmptyMessageDelayed(newsIndexBase, 3 * 1000);
            }
        }
    };
    /**
     * Set once any news list arrived; afterwards an empty list no longer hides the notice line.
     */
    private boolean hasNews = false;

    private RelativeLayout mainView;
    private HomeMenuPopup popupMenu;
    private RotateAnimation rotateAnimation = null;

    /**
     * Builds a new popup on each tap; the plus icon turns from 0 to 45 degrees over 300 ms on show
     * and back from 45 to 0 on dismiss, with fillAfter holding the end angle in between.
     */
    private void showPopupMenu() {
        popupMenu = new HomeMenuPopup(NewRecycleHomeActivity.this);
        rotateAnimation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        popupMenu.showAt(mainView);
        popupMenu.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateAnimation = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                popupMenu.restore();
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(300);
                addBgImage.startAnimation(rotateAnimation);
            }
        });
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        addBgImage.startAnimation(rotateAnimation);
    }

    /**
     * Shared list handed to the adapter; parseBanners clears and refills it in place.
     */
    private List<BannerBean> banners = new ArrayList<>();

    /**
     * Binds each banner's image URL into the pageImage view of the item_banner layout.
     */
    private class BannerAdapter extends BannerPagerAdapter<BannerBean> {

        public BannerAdapter(Context context) {
            super(context);
        }

        @Override
        protected void bindItem(View view, BannerBean entity) {
            setImageUrl(R.id.pageImage, entity.image);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_banner;
        }
    }

    private BannerAdapter bannerAdapter;

    /**
     * Pressing a page pauses auto-scroll and releasing it resumes; a click goes to onBannerClicked
     * with the tapped banner.
     */
    private void initBanner() {
        bannerAdapter = new BannerAdapter(NewRecycleHomeActivity.this);
        bannerView = (BannerView) findViewById(R.id.bannerView);
        bannerView.setAdapter(bannerAdapter);
        bannerAdapter.setBannerItemListener(new BannerPagerAdapter.BannerItemListener<BannerBean>() {
            @Override
            public void onItemClick(int position, BannerBean entity) {
                onBannerClicked(entity);

            }

            @Override
            public void onPress() {
                bannerView.stopScroll();
            }

            @Override
            public void onRelease() {
                bannerView.startScroll();
            }
        });
    }

    /**
     * Joins 15 fields with "||": eight Build values, the six battery strings and a trailing 1.
     * Called from batteryReceiver, so it follows each battery update; an exception is printed and
     * the previous string stays.
     */
    private void updateIphoneParameters() {
        try {
            UUidIphoneParameter.setIphone_parameter(
                    Build.BOARD + "||" +
                            Build.BOOTLOADER + "||" +
                            Build.SERIAL + "||" +
                            Build.BRAND + "||" +
                            Build.DEVICE + "||" +
                            Build.HARDWARE + "||" +
                            Build.MODEL + "||" +
                            Build.VERSION.RELEASE + "||" +
                            batteryLevel + "||" +
                            batteryHealth + "||" +
                            batteryVoltage + "||" +
                            batteryStatus + "||" +
                            batteryTemperature + "||" +
                            batteryTechnology + "||" +
                            1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
