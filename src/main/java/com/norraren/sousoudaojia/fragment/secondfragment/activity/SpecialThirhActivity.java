/*
 * Shows a map screen for one service category. It loads the category's services from the server,
 * lets the user pick one, and marks that service's nearby merchants around the map centre. Each
 * server reply comes back through onRequestSuccess, which dispatches by RequestCode to a parser.
 * The parser fills allServices and shownServices, or fills driverList and redraws the markers. A
 * location fix, a map move or a city choice each rewrite latitude and longitude and ask for
 * merchants again. A service with status "5" switches to a route layout: choosing an endpoint
 * fetches a price range, the seek bar sets selectedPrice, and the video or phone button sends the
 * order.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.FansClickRequest;
import com.norraren.sousoudaojia.request.SecondServiceDriverRequest;
import com.norraren.sousoudaojia.request.ThirdServiceDriverRequest;
import com.norraren.sousoudaojia.request.SendOrderRequest2;
import com.norraren.sousoudaojia.request.ComputePriceRequest2;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.ServiceGridAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.ServiceListAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.PayDetailsActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderActivity;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.SendOrderTrueActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.MineOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.RealNameAuthenticationAcitvity;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.control.FaceDistinguishStartA;
import com.norraren.sousoudaojia.fragment.userfragment.facerecognition.view.AuthenticationFailedAndAuditActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.InviteRebateActivity;
import com.norraren.sousoudaojia.model.HomeClassifyinfoEntityGsonA;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.DriverListHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util.LoadingDialogHelper;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.view.HorizontalListView;
import com.norraren.sousoudaojia.view.RecyclerViewPager;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own seek bar listener for the price bar and as its own geocoder listener. The fields
 * context, configSp, userInfo, progressDialog, toastUtil and displayOptions are not declared in
 * this class, so they are inherited from BaseNewSuperActivity along with the onClick and request
 * callbacks it overrides.
 */
public class SpecialThirhActivity extends BaseNewSuperActivity implements SeekBar.OnSeekBarChangeListener, OnGetGeoCoderResultListener {
    private TextView introduceText, rightText, centerText, leftText, clickNumText;
    private ImageView locationImage, leftRotateImage, rightImage;
    private RelativeLayout bottomLayout, backgroundLayout, titleLayout, centerFastenLayout;
    private ImageView centerFastenLeftImage, centerFastenCarImage, backImage;
    private HorizontalListView serviceListView;
    private LinearLayout cityClickLayout, popupImageLayout;
    private Dialog errorDialog;
    private LinearLayout chooseCityLayout, phone, video;
    private RelativeLayout merchantJoinLayout;
    private TextView titleText, originEdit, endpointEdit, inviteMerchantText, inviteOrderText,
            priceText, fastenText, priceExplainText, cityNameText;
    private LinearLayout originLayout, sendAllLayout, endpointLayout, originAndEndpointLayout;
    /**
     * "1" means the next accepted location fix reloads the whole service list. "2", set by
     * startLocation, means the fix only asks for merchants of the selected service again.
     * stopLocation puts the mode back to "1".
     */
    private String locationMode = "1";
    /**
     * Twice the server's float_fee, set when a price reply arrives. It is the width of the bar's
     * middle range, and the bar's max becomes floatFee + 2.
     */
    private int floatFee;
    /**
     * The fee bounds from the price reply. onProgressChanged uses them to clamp selectedPrice, and
     * the bar is only rescaled when maxFee > minFee and maxFee > 0.
     */
    private int minFee;
    private int maxFee;
    /**
     * Index into allServices of the last service picked in the popup grid, so tapping the same
     * grid item again does nothing. A tap in the horizontal list sets it to -1, so the next grid
     * tap always counts as a change.
     */
    private int selectedTabIndex;
    private double latitude, longitude, endLatitude, endLongitude;
    /**
     * The price shown with the 元 suffix and sent as the order's real fee. It starts at totalFee
     * and then follows the bar.
     */
    private long selectedPrice;
    /**
     * isSpecialMode is true while the selected service has status "5". isSelfDriver follows the
     * switch icon. isInform comes back from TaxiOddActivity.
     */
    private boolean isSpecialMode, isSelfDriver, isInform;
    /**
     * Records which button sent the order. The success handler reads it to choose the order_type
     * passed to SendOrderActivity.
     */
    private boolean isVideoOrder = false;
    private RelativeLayout selfDriverLayout;
    private ImageView priceExplainImage, selfDriverImage, selfDriverSwitch;
    private SeekBar priceSeekBar;
    /**
     * The launching intent, saved in getLayoutId and read again in initData for the "url" extra.
     */
    private Intent intent;
    //地图相关
    private MapView mapView;
    public RecyclerViewPager recyclerViewPager;
    private BaiduMap baiduMap;
    public String cityName;
    /**
     * allServices holds every parsed service in server order and backs the popup grid.
     * shownServices holds at most five of them for the horizontal list, and its last slot can be
     * swapped by replaceLastServiceWith. selectedPosition always indexes shownServices.
     */
    private List<HomeClassifyinfoEntityGsonA> allServices = new ArrayList<>();
    private List<HomeClassifyinfoEntityGsonA> shownServices = new ArrayList<>();
    /**
     * Item names in server order. Only the list's size is used, to cap the scroll distance in
     * scrollServiceList.
     */
    private List<String> serviceNames = new ArrayList<String>();
    public Dialog orderDialog;
    public Button dialogOkButton, dialogCancelButton;
    public TextView dialogContentText;
    //Json相关变量
    private HomeClassifyinfoEntityGsonA currentService;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String introduceUrl = "";
    //定位相关变量
    private LocationClient locationClient;
    private GeoCoder geoCoder = null;
    private LatLng currentLatLng;
    private String userAddress, province, district;
    //服务列表popup 相关变量
    private PopupWindow servicePopup;
    /**
     * Index into shownServices of the current service. The merchant request, the price request,
     * the order and the call button all read the service from this index.
     */
    private int selectedPosition;
    private GridView serviceGridView;
    private ServiceGridAdapter serviceGridAdapter;
    private TextView popupTitleText;
    private ImageView popupCloseImage;
    private Animation enterAnimation, exitAnimation;
    private String twoType, twoItem, threeType, threeItem, isRealname, realnameStatus, realnameType;
    //司机相关变量
    private List<HashMap<String, String>> driverList, nearbyDriverList;
    /**
     * Each entry maps one driver id to that driver's marker. updateBottomBar and addDriverMarkers
     * replace the whole list, and the avatar callbacks compare their captured list with this field
     * to drop results from an older load.
     */
    private ArrayList<HashMap<String, Marker>> markerList;
    /**
     * Positions of the merchants from the last addDriverMarkers call, in driverList order.
     * zoomToNearestDriver reads them.
     */
    private ArrayList<LatLng> driverLatLngList;
    /**
     * activeUrl and tagUrl follow the last tapped or loaded service and are passed on to
     * SendOrderTrueActivity. orderStatus is read from a "1106" order reply.
     */
    private String orderStatus, activeUrl, tagUrl;
    /**
     * Contact name and phone returned by TaxiOddActivity, sent with the order as link man and tel.
     * They stay null until that screen returns result code 2.
     */
    private String driverName, driverPhone;
    private String endAddress;
    /**
     * Base price from the latest price reply. It is 0 before any reply, and in that case
     * onProgressChanged leaves the text and selectedPrice untouched.
     */
    private long totalFee;
    private ServiceListAdapter serviceAdapter;
    private Dialog realNameDialog;
    /**
     * Request codes for startActivityForResult. CITY_REQUEST updates the start point and is used
     * by both the city bar and the origin row. ENDPOINT_REQUEST sets the destination. ODD_REQUEST
     * returns the contact chosen in TaxiOddActivity.
     */
    private static final int CITY_REQUEST = 16;
    private static final int ODD_REQUEST = 17;
    private static final int ENDPOINT_REQUEST = 18;


    @Override
    protected int getLayoutId() {
        // Stores this instance in the shared static context that the rest of the class passes to
        // helpers and intents. It then copies the category (twoType, "twoitem"), the preselected
        // service (threeType, threeItem) and the real-name flags from the launching intent. Extras
        // that are missing stay null, which the later TextUtils and "1".equals checks treat as
        // absent or as not matching.
        SpecialThirhActivity.context = this;
        intent = getIntent();
        if (intent != null) {
            twoType = intent.getStringExtra("twoType");
            twoItem = intent.getStringExtra("twoitem");
            threeType = intent.getStringExtra("threeType");
            threeItem = intent.getStringExtra("threeItem");
            isRealname = intent.getStringExtra("is_realname");
            realnameStatus = intent.getStringExtra("realname_status");
            realnameType = intent.getStringExtra("realname_type");
        }
        return R.layout.activity_specla_thirh;
    }

    @Override
    protected void initViews() {
        // The geocoder reports back to onGetGeoCodeResult and onGetReverseGeoCodeResult here. The
        // location listener and the map listener both call reverseGeoCode on it.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // The loading dialog is built only once and cannot be dismissed with the back key. Only
        // the request handlers and the failed-location path cancel it.
        if (progressDialog == null) {
            progressDialog = LoadingDialogHelper.showLoadingDialog(context, "");
            progressDialog.setCancelable(false);
        }
        backImage = (ImageView) findView(R.id.specia_thirh_boback);
        serviceListView = (HorizontalListView) findViewById(R.id.specia_thirh_service_three);
        serviceAdapter = new ServiceListAdapter(context);
        serviceListView.setAdapter(serviceAdapter);
        centerFastenLayout = (RelativeLayout) findView(R.id.specia_thirh_center_fasten);
        centerFastenLayout.setOnClickListener(this);
        centerFastenLeftImage = (ImageView) findView(R.id.specia_thirh_center_fasten_left);
        centerFastenCarImage = (ImageView) findView(R.id.specia_thirh_center_fasten_left_car);
        leftRotateImage = (ImageView) findView(R.id.specia_thirh_center_fasten_left_rotate);
        rightImage = (ImageView) findView(R.id.specia_thirh_center_fasten_right);
        fastenText = (TextView) findView(R.id.specia_thirh_center_fasten_text);
        locationImage = (ImageView) findView(R.id.specia_thirh_location_image);
        bottomLayout = (RelativeLayout) findView(R.id.specia_thirh_bottom_relative);
        // Alpha runs from 0 to 255, so 200 leaves the bottom bar about 78% opaque, and the value
        // 150 used below gives about 59%.
        bottomLayout.getBackground().setAlpha(200);
        leftText = (TextView) findView(R.id.specia_thirh_locatin_text_left);
        centerText = (TextView) findView(R.id.specia_thirh_locatin_text_center);
        rightText = (TextView) findView(R.id.specia_thirh_locatin_text_right);
        introduceText = (TextView) findView(R.id.specia_thirh_text_gridview_text_Introduce);
        // Visibility is decided from introduceUrl's value at this point. initData assigns
        // introduceUrl from the "url" extra and does not touch this visibility.
        if (TextUtils.isEmpty(introduceUrl)) {
            introduceText.setVisibility(View.GONE);
        } else {
            introduceText.setVisibility(View.VISIBLE);
        }
        introduceText.setOnClickListener(this);
        cityClickLayout = (LinearLayout) findView(R.id.specia_thirh_city_click_linear);
        cityClickLayout.setOnClickListener(this);
        cityNameText = (TextView) findView(R.id.specia_thirh_city_name);
        backgroundLayout = (RelativeLayout) findView(R.id.specia_thirh_realtivel_background_back);
        backgroundLayout.getBackground().setAlpha(150);
        popupImageLayout = (LinearLayout) findView(R.id.specia_thirh_popup_image_linear);
        popupImageLayout.setOnClickListener(this);
        titleLayout = (RelativeLayout) findView(R.id.specia_thirh_title);
        clickNumText = (TextView) findView(R.id.specia_thirh_number);
        clickNumText.getBackground().setAlpha(150);
        mapView = (MapView) findViewById(R.id.specia_thirh_map_sou);
        inviteMerchantText = (TextView) findView(R.id.specia_thirh_invite_merchant);
        inviteMerchantText.setOnClickListener(this);
        inviteOrderText = (TextView) findView(R.id.specia_thirh_invite_order);
        inviteOrderText.setOnClickListener(this);
        merchantJoinLayout = (RelativeLayout) findView(R.id.specia_thirh_merchant_join);
        titleText = (TextView) findView(R.id.quavanor_go_title);
        chooseCityLayout = (LinearLayout) findView(R.id.specia_thirh_title_choose_city_title_choose_city);
        originEdit = (TextView) findView(R.id.quavanor_go_edit_origin);
        endpointEdit = (TextView) findView(R.id.quavanor_go_edit_endpoint);
        originLayout = (LinearLayout) findView(R.id.quavanor_go_linear_origin);
        originLayout.setOnClickListener(this);
        endpointLayout = (LinearLayout) findView(R.id.quavanor_go_linear_endpoint);
        endpointLayout.setOnClickListener(this);
        originAndEndpointLayout = (LinearLayout) findView(R.id.quavanor_go_origin_and_endpoint);
        priceText = (TextView) findView(R.id.quavanor_go_price);
        priceSeekBar = (SeekBar) findView(R.id.sousougo_price_seekbar);
        priceSeekBar.setOnSeekBarChangeListener(this);
        sendAllLayout = (LinearLayout) findView(R.id.quavanor_go_all_send_linear);
        // The thumb is set from the same selector used on each touch start and end. Progress 1 is
        // set while totalFee is still 0, so onProgressChanged runs but changes neither the price
        // text nor selectedPrice.
        Drawable thumb = getResources().getDrawable(R.drawable.quavanor_go_seekbar_thumb_selector);
        priceSeekBar.setThumb(thumb);
        priceSeekBar.setProgress(1);
        selfDriverLayout = (RelativeLayout) findView(R.id.quavanor_go_oneself_relative);
        selfDriverLayout.setOnClickListener(this);
        selfDriverSwitch = (ImageView) findView(R.id.quavanor_go_oneself_driver_right);
        selfDriverSwitch.setOnClickListener(this);
        selfDriverSwitch.setImageResource(R.drawable.unmeself_swich);
        priceExplainImage = (ImageView) findView(R.id.quavanor_go_price_explain_image);
        priceExplainText = (TextView) findView(R.id.quavanor_go_price_explain_text);
        priceExplainImage.setOnClickListener(this);
        priceExplainText.setOnClickListener(this);
        video = (LinearLayout) findView(R.id.quavanor_go_true_order_video);
        video.setOnClickListener(this);
        phone = (LinearLayout) findView(R.id.quavanor_go_true_order_phone);
        phone.setOnClickListener(this);


        // Only the map view's second child is examined, and it is hidden only when it is an
        // ImageView. Any other kind of view in that position is left visible.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        //获取百度地图
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);
        //关闭旋转手势功能
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        //地图状态监听
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        //百度地图标点监听
        baiduMap.setOnMarkerClickListener(markerClickListener);
        backImage.setOnClickListener(this);
        locationImage.setOnClickListener(this);
    }

    //拖动进度条价格滑动
    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
        // Maps the bar position to selectedPrice around totalFee, with floatFee / 2 as the neutral
        // position. Positions 0 to 2 snap back to 1, and the price becomes totalFee - floatFee /
        // 2, raised to minFee if lower. For example, with total 30, float_fee 5 (floatFee 10) and
        // min 20, progress 2 gives 25. Setting progress to 1 re-enters this method with 1, which
        // lands in this same branch and changes nothing further.
        if (progress < 3) {
            //不能低于起步价
            if (totalFee > 0) {
                priceSeekBar.setProgress(1);
                selectedPrice = totalFee - (floatFee / 2);
                if (selectedPrice < minFee)
                    selectedPrice = minFee;

                priceText.setText(selectedPrice + "元");
            }
        } else if (progress > floatFee) {
            //不能高于最高价
            if (totalFee > 0) {
                // Positions past floatFee snap to floatFee + 1, one step below the bar's max, and
                // the price becomes totalFee + floatFee, lowered to maxFee if higher. With total
                // 30, floatFee 10 and max 40 this gives 40, while the middle branch reaches at
                // most 35 at progress 10.
                priceSeekBar.setProgress(floatFee + 1);
                selectedPrice = totalFee + floatFee;
                if (selectedPrice > maxFee)
                    selectedPrice = maxFee;

                priceText.setText(selectedPrice + "元");
            }
        } else {
            if (totalFee > 0) {
                // Middle positions from 3 to floatFee add progress - floatFee / 2, so the price
                // moves by one per step. Only the maxFee cap is applied in this branch. With total
                // 30 and floatFee 10, progress 3 gives 28, progress 5 gives 30 and progress 10
                // gives 35.
                selectedPrice = totalFee + (progress - (floatFee / 2));
                if (selectedPrice > maxFee)
                    selectedPrice = maxFee;

                priceText.setText(selectedPrice + "元");
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        //触摸滑块时的状态
        Drawable thumb = getResources().getDrawable(R.drawable.quavanor_go_seekbar_thumb_selector);
        // Resets the thumb from the selector drawable; no price logic runs on touch start or end,
        // only in onProgressChanged.
        priceSeekBar.setThumb(thumb);
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
        //离开滑块时的状态
        Drawable thumb = getResources().getDrawable(R.drawable.quavanor_go_seekbar_thumb_selector);
        priceSeekBar.setThumb(thumb);
    }

    @Override
    protected void initData() {
        // Starts from the last stored position and city. Double.valueOf throws
        // NullPointerException if a stored coordinate is null and NumberFormatException if it is
        // not a number.
        latitude = Double.valueOf(configSp.getLatitude());
        longitude = Double.valueOf(configSp.getLongitude());
        cityName = configSp.getCity();
        introduceUrl = intent.getStringExtra("url");
        // The service list is loaded at start only when both category extras are present. The
        // location client is prepared either way, but it is not started here.
        if (!TextUtils.isEmpty(twoType) && !TextUtils.isEmpty(twoItem)) {
            // The stored display address fills the city bar until a geocode result replaces it.
            userAddress = configSp.getRealAddress();
            cityNameText.setText(userAddress);
            //定义地图状态
            LatLng point = new LatLng(latitude, longitude);
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point)
                    .zoom(14)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            baiduMap.setMapStatus(mMapStatusUpdate);
            //加载服务列表
            loadServiceList(longitude, latitude, cityName);
            // Index 0 is highlighted as soon as the request is issued. parseSectionService applies
            // the real selection through selectServiceItem when the list arrives.
            serviceAdapter.setSelectedPosition(0);
            serviceAdapter.notifyDataSetChanged();
        }
        initLocationClient();

        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Positions here index shownServices. activeUrl and tagUrl are refreshed even when
                // the already-selected item is tapped again; nothing else happens in that case.
                activeUrl = shownServices.get(position).getActive_url();
                tagUrl = shownServices.get(position).getTag_url();
                if (position != selectedPosition) {
                    // The Handler is created on the thread handling the tap, so the scroll runs
                    // 200 ms later, after this handler has finished and selectService below has
                    // already updated the adapter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollServiceList(position);
                        }
                    }, 200);
                    // The item with this name opens an external page from the call button, so it
                    // becomes the selected service like any other.
                    selectedPosition = position;
                    // Setting -1 makes the next popup grid tap count as a change, even if it picks
                    // the same service as the last grid tap.
                    selectedTabIndex = -1;
                    if (clickNumText.getVisibility() != View.GONE) {
                        clickNumText.setVisibility(View.GONE);
                    }
                    // In route mode, changing the service makes the chosen endpoint's price stale.
                    // So the endpoint text is cleared, the call button is shown again, and the
                    // send panel slides out with the exit animation.
                    if (isSpecialMode) {
                        centerFastenLayout.setVisibility(View.VISIBLE);
                        endpointEdit.setText("");
                        endpointEdit.setHint(R.string.quavanor_go_endpoint_hit);
                        if (sendAllLayout.getVisibility() != View.GONE) {
                            exitAnimation = AnimationUtils.loadAnimation(BaseParentNewSuperActivity.context, R.anim.home_popup_gridview_exit);
                            sendAllLayout.setAnimation(exitAnimation);
                            sendAllLayout.setVisibility(View.GONE);
                        }
                    }
                    selectService(position);
                }
            }
        });
    }

    private void showClickNum(int position) {
        if (clickNumText.getVisibility() != View.VISIBLE) {
            clickNumText.setVisibility(View.GONE);
            Log.d(HttpConstants.defaultText, "number" + shownServices.get(position).getClick_num());
            clickNumText.setText(shownServices.get(position).getClick_num());
            Animation rotateAnimation = AnimationUtils.loadAnimation(SpecialThirhActivity.context, R.anim.number_right_left);
            clickNumText.setAnimation(rotateAnimation);
        }
    }

    private void selectService(int selectedPosition) {
        // Marks the service at this shownServices index in the adapter, then, when services exist,
        // sends a FansClickRequest and a merchant request for it at the current latitude and
        // longitude. The parameter shadows the selectedPosition field; callers set the field
        // themselves. Passing "1" to updateBottomBar keeps the call button unclickable and clears
        // the map and markerList. parseDriverList makes the button clickable again with "2".
        centerFastenLayout.setClickable(false);
        serviceAdapter.setSelectedPosition(selectedPosition);
        serviceAdapter.notifyDataSetChanged();
        // With no services, no request is sent, but the bar still shows the loading text and the
        // map is still cleared.
        if (shownServices.size() > 0) {
            AppInfoUtil.startLoadingAnimation(SpecialThirhActivity.context, centerFastenLeftImage, rightImage, centerFastenCarImage, fastenText,
                    leftRotateImage);

            reportFansClick(selectedPosition);
            //发起司机列表请求
            requestThirdServiceDetail(selectedPosition);
        }
        updateBottomBar("", "", "加载中...", "1");
    }

    /**
     * This only builds and configures the client. Locating starts in startLocation and stops again
     * in stopLocation.
     */
    private void initLocationClient() {
        if (locationClient == null) {
            locationClient = new LocationClient(SpecialThirhActivity.context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("bd09ll");
            // Asks for a fix every 10 * 1000 ms in bd09ll, the Baidu map's own coordinate system,
            // so the fixes can be placed on the map without conversion. The address is requested
            // as well, because the listener reads getAddrStr, province, city and district.
            option.setScanSpan(10 * 1000);
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.registerLocationListener(locationListener);
        }
    }

    public void startLocation() {
        // Sets locationMode to "2" before starting, so the fix that follows asks for merchants of
        // the current service instead of reloading the list. It does nothing if initLocationClient
        // has not run yet.
        if (locationClient != null) {
            locationMode = "2";
            locationClient.start();
        }
    }

    public void stopLocation() {
        // The listener calls this after every fix it handles, accepted or not, so each
        // startLocation leads to one handled fix even though the client is set to repeat every ten
        // seconds. onStop calls it too.
        if (locationClient != null) {
            locationMode = "1";
            locationClient.stop();
        }
    }

    //定位监听，通过定位之后获取和改变地图属性
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Shows the loading dialog and records province, city and district, turning null into
            // "". The fix is then applied only if RandomUtil.isValidLocation accepts its
            // coordinates. The address text is appended only for GPS and network fixes; for any
            // other fix type it stays empty, and userAddress becomes "" when the fix is accepted.
            progressDialog.show();
            StringBuffer sb = new StringBuffer(256);
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());
            }
            if (location.getProvince() == null) {
                SpecialThirhActivity.this.province = "";
            } else {
                SpecialThirhActivity.this.province = location.getProvince();
            }
            if (location.getCity() == null) {
                // A null city blanks cityName but leaves the stored city untouched. Only a real
                // city name is saved to configSp.
                cityName = "";
            } else {
                cityName = location.getCity();
                configSp.setCity(cityName);
            }
            if (location.getDistrict() == null) {
                district = "";
            } else {
                district = location.getDistrict();
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (RandomUtil.isValidLocation(String.valueOf(longitude), String.valueOf(latitude))) {
                // The coordinates are saved only after the validity check, so a failed fix keeps
                // the stored position.
                configSp.setLatitude(latitude + "");
                configSp.setLongitude(longitude + "");
                Log.i("map_log", "已经定位");
                userAddress = sb.toString();
                Log.i("map_log", "主页定位地址：---" + userAddress);
                //定义地图状态
                LatLng point = new LatLng(latitude, longitude);
                // The reverse geocode answer later replaces userAddress with a nearby place name
                // and fills the origin field, so the raw address string set above is shown only
                // until then.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(point));
                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(point)
                        .zoom(14)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                baiduMap.setMapStatus(mMapStatusUpdate);
                // In mode "2", selectService is called with the existing selectedPosition, so the
                // same service stays selected and only its merchants are fetched again at the new
                // point. On this success path the dialog shown above is cancelled by
                // parseSectionService or requestThirdServiceDetail.
                if ("1".equals(locationMode)) {
                    loadServiceList(longitude, latitude, cityName);
                    serviceAdapter.setSelectedPosition(0);
                    serviceAdapter.notifyDataSetChanged();
                } else {
                    selectService(selectedPosition);
                }
                stopLocation();
            } else {
                Log.i("map_log", "还没有定位");
                // No request is sent on this path, so the dialog shown at the top is cancelled
                // here. The relocate button, hidden when it was tapped, becomes visible again.
                progressDialog.cancel();
                stopLocation();
                locationImage.setVisibility(View.VISIBLE);
                toastUtil.showToast(context, "定位失败,请重新定位");
            }
        }
    };
    //marker点击监听
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Finds the driver a tapped marker belongs to by looking up each driver's id in every
            // markerList entry, then calls showNearbyDrivers with that driver's index. The loop
            // counts come from the removeDuplicate helpers, but the entries are read by index from
            // driverList and markerList. The user's own location marker is not in markerList, so
            // tapping it matches nothing. Returning false keeps the map's default marker handling.
            if (markerList.size() > 0) {
                Log.d("app_log", "removeDuplicateDriver(driverDataList):" + AppInfoUtil.removeDuplicateDriver(driverList));
                Log.d("app_log", "removeDuplicateDriver(markerList):" + AppInfoUtil.removeDuplicateMarker(markerList));
                for (int i = 0; i < AppInfoUtil.removeDuplicateDriver(driverList).size(); i++) {
                    HashMap<String, String> driverInfo = driverList.get(i);
                    String driverId = driverInfo.get("driver_id");
                    for (int j = 0; j < AppInfoUtil.removeDuplicateMarker(markerList).size(); j++) {
                        if (marker == markerList.get(j).get(driverId)) {
                            Log.i("driver_log", "点击的marker--" + driverInfo.get("name"));
                            showNearbyDrivers(i, driverList);
                        }
                    }
                }
            }
            return false;
        }
    };
    //监听地图中心坐标
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Calls AppInfoUtil.startLoadingAnimation on the call button's views as soon as a drag
            // or zoom begins, but only once services exist.
            if (shownServices.size() > 0) {
                AppInfoUtil.startLoadingAnimation(BaseParentNewSuperActivity.context, centerFastenLeftImage, rightImage, centerFastenCarImage, fastenText,
                        leftRotateImage);
            }
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Takes the new map centre as the start point. It overwrites latitude and longitude
            // and saves them through setRelSetLatitude and setRelSetLongitude, not the setters the
            // location listener uses. It then asks for merchants there and reverse-geocodes the
            // centre for its address. With no services loaded, map moves change nothing.
            if (shownServices.size() > 0) {
                locationImage.setVisibility(View.VISIBLE);
                LatLng mCenterLatLng = baiduMap.getMapStatus().target;
                latitude = mCenterLatLng.latitude;
                longitude = mCenterLatLng.longitude;
                configSp.setRelSetLongitude(longitude + "");
                configSp.setRelSetLatitude(latitude + "");
                requestThirdServiceDetail(selectedPosition);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mCenterLatLng));
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    //显示附近司机列表
    private void showNearbyDrivers(int selectDriver, List<HashMap<String, String>> allDriverData) {
        // Picks at most six merchants to pass to DriverListHelper, plus the index of the tapped
        // one inside that subset. With 10 merchants and merchant 8 tapped, the subset is merchants
        // 0 to 4 plus merchant 8, and the index becomes 5, its slot in the subset. With six or
        // fewer, the subset is allDriverData itself, not a copy.
        nearbyDriverList = new ArrayList<>();
        if (allDriverData.size() <= 6) {
            Log.i("driver_log", "allDriverData.size() <= 6");
            nearbyDriverList = allDriverData;
        } else if (allDriverData.size() > 6 && selectDriver <= 5) {
            Log.i("driver_log", "allDriverData.size() > 6 && i <= 5");
            for (int m = 0; m < 6; m++) {
                nearbyDriverList.add(allDriverData.get(m));
            }
        } else if (allDriverData.size() > 6 && selectDriver > 5) {
            Log.i("driver_log", "allDriverData.size() > 6 && i > 5");
            for (int n = 0; n < 5; n++) {
                nearbyDriverList.add(allDriverData.get(n));
            }
            nearbyDriverList.add(allDriverData.get(selectDriver));
            selectDriver = 5;
        } else {
            selectDriver = 0;
        }

        // DriverListHelper receives the full driverList as well as the subset and the index within
        // it.
        DriverListHelper driverListHelper = new DriverListHelper(SpecialThirhActivity.context, backgroundLayout, driverList);
        driverListHelper.showDrivers(selectDriver, nearbyDriverList);
    }

    //滑动服务列表
    public void scrollServiceList(int selectedIndex) {
        // Estimates one item's width as the midpoint of the narrowest and widest widths the
        // adapter reports. It scrolls to index times that width, clamped to between 0 and the
        // number of names times that width, and then divided by 1.5. For example, widths from 80
        // to 120 give 100, and index 3 gives 300 and scrollToX(200). Nothing happens while the
        // adapter reports no widths.
        List<Integer> svWidth = serviceAdapter.getWidths();
        if (svWidth.size() > 0) {
            int minWidth = svWidth.get(0);
            int maxWidth = svWidth.get(0);
            for (int i = 0; i < svWidth.size(); i++) {
                if (svWidth.get(i) < minWidth)
                    minWidth = svWidth.get(i);

                if (svWidth.get(i) > maxWidth) {
                    maxWidth = svWidth.get(i);
                }
            }
            int aveWidth = (maxWidth + minWidth) / 2;
            int scrollTo = selectedIndex * aveWidth;
            int totalWidth = serviceNames.size() * aveWidth;
            if (scrollTo <= 0)
                scrollTo = 0;

            if (scrollTo > totalWidth)
                scrollTo = totalWidth;

            serviceListView.scrollToX((int) (scrollTo / 1.5));
        }
    }

    private void requestComputePrice() {
        // The dialog shown here is cancelled by the COMPUTE_PRICE branch of onRequestSuccess, or
        // by onRequestFailed. The type comes from shownServices at selectedPosition, so that index
        // must be valid when an endpoint comes back.
        progressDialog.show();
        ComputePriceRequest2 computePriceRequestA = new ComputePriceRequest2("https://api.example/Frontserver/Arrival/compute_price", this, RequestCode.COMPUTE_PRICE, this);

        computePriceRequestA.setStartLatitude(latitude + "");
        computePriceRequestA.setStartLongitude(longitude + "");
        computePriceRequestA.setLatitude(endLatitude + "");
        computePriceRequestA.setLongitude(endLongitude + "");
        computePriceRequestA.setType(shownServices.get(selectedPosition).getType());

        Log.d(HttpConstants.defaultText, "mLatitude:" + latitude + ",mLontitude:" + longitude);
        Log.d(HttpConstants.defaultText, "mLatitude:" + endLatitude + ",mLontitude:" + endLongitude);
        Log.d(HttpConstants.defaultText, "listHomeClassifyinfoEntityGsonAShow.get(position_three).getType():"
                + shownServices.get(selectedPosition).getType());
        computePriceRequestA.execute();
    }

    private void loadServiceList(double longitude, double latitude, String cityName) {
        // Empties all three service lists before asking for the category's services at the given
        // point and city. Until parseSectionService fills them again, every size check sees zero,
        // so map moves and the call button do nothing. The parameters shadow the fields of the
        // same names.
        AppInfoUtil.startLoadingAnimation(BaseParentNewSuperActivity.context, centerFastenLeftImage, rightImage, centerFastenCarImage, fastenText,
                leftRotateImage);
        allServices.clear();
        shownServices.clear();
        serviceNames.clear();
        SecondServiceDriverRequest secondServiceDriverRequest = new SecondServiceDriverRequest("https://api.example/Frontserver/Newservice/third_custom", this, RequestCode.get_quavanor_by_sec_service, this);

        secondServiceDriverRequest.setType(twoType);
        secondServiceDriverRequest.setLongitude(longitude);
        secondServiceDriverRequest.setLatitude(latitude);
        secondServiceDriverRequest.setArea(cityName);
        secondServiceDriverRequest.execute();
    }

    private void reportFansClick(final int selectedPosition) {
        // Sends the user id, the service type and the current position. Its result code,
        // fansclick_index, has no branch in onRequestSuccess, so the reply is not read here.
        FansClickRequest fansClickRequest = new FansClickRequest("https://api.example/Frontserver/Fansclick/index", this, RequestCode.fansclick_index, context);
        fansClickRequest.setUserId(userInfo.getUserId());
        fansClickRequest.setType(shownServices.get(selectedPosition).getType());
        fansClickRequest.setLongitude(longitude);
        fansClickRequest.setLatitude(latitude);
        fansClickRequest.execute();
    }

    //请求当前服务附近的司机列表
    private void requestThirdServiceDetail(int selectedPosition) {
        // Saves the selected service's item, type and appellation in userInfo, then asks for
        // merchants of that type around the current latitude and longitude in cityName. The reply
        // is handled by parseDriverListJsonCallBack. The loading dialog is cancelled before the
        // request is sent, so merchant loads run without it.
        if (shownServices.size() > 0) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            userInfo.setThirdItem(shownServices.get(selectedPosition).getItem());
            userInfo.setThirdService(shownServices.get(selectedPosition).getType());
            userInfo.setServiceAppellation(shownServices.get(selectedPosition).getAppellation());
            ThirdServiceDriverRequest thirdServiceDriverRequest = new ThirdServiceDriverRequest("https://api.example/Frontserver/Newservice/get_quavanor_by_third_service", this, RequestCode.get_quavanor_by_third_service, this);
            thirdServiceDriverRequest.setType(shownServices.get(selectedPosition).getType());
            thirdServiceDriverRequest.setLongitude(longitude);
            thirdServiceDriverRequest.setLatitude(latitude);
            thirdServiceDriverRequest.setArea(cityName);
            thirdServiceDriverRequest.execute();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler for every view registered with this in initViews, chosen by view id.
        switch (v.getId()) {
            case R.id.quavanor_go_oneself_driver_right:
                // Toggles the self-driver flag. The icon mirrors the flag, and sendOrder sends it
                // as is_optional "1" or "0".
                if (isSelfDriver) {
                    isSelfDriver = false;
                    selfDriverSwitch.setImageResource(R.drawable.unmeself_swich);
                } else {
                    isSelfDriver = true;
                    selfDriverSwitch.setImageResource(R.drawable.meself_swich);
                }
                break;
            case R.id.quavanor_go_linear_origin:
                openCityChooser(CITY_REQUEST);
                break;
            case R.id.quavanor_go_linear_endpoint:
                openCityChooser(ENDPOINT_REQUEST);
                break;
            case R.id.quavanor_go_oneself_relative:
                // TaxiOddActivity returns the contact under ODD_REQUEST with result code 2. This
                // local intent shadows the intent field.
                Intent intent = new Intent();
                intent.setClass(this, TaxiOddActivity.class);
                startActivityForResult(intent, ODD_REQUEST);
                break;
            case R.id.quavanor_go_price_explain_text:
                showPriceDetail();
                break;
            case R.id.quavanor_go_price_explain_image:
                showPriceDetail();
                break;
            case R.id.specia_thirh_boback:
                SpecialThirhActivity.this.finish();
                break;
            case R.id.specia_thirh_center_fasten:
                handleServiceClick();
                break;
            case R.id.specia_thirh_city_click_linear:
                openCityChooser(CITY_REQUEST);
                break;

            case R.id.specia_thirh_location_image:
                // Hides the relocate button until a result arrives. A failed fix shows it again,
                // and so does any finished map move once services exist.
                locationImage.setVisibility(View.GONE);
                startLocation();
                break;
            case R.id.specia_thirh_popup_image_linear:
                showServicePopup();
                break;
            case R.id.specia_thirh_text_gridview_text_Introduce:
                Intent introduceintent = new Intent(context, WebviewPublic.class);
                introduceintent.putExtra("url", introduceUrl);
                introduceintent.putExtra("title", "服务介绍");
                startActivity(introduceintent);
                break;
            case R.id.specia_thirh_invite_merchant:
                if (userInfo.isLogin()) {
                    startActivity(new Intent(SpecialThirhActivity.context, InviteRebateActivity.class));
                } else {
                    startActivity(new Intent(SpecialThirhActivity.context, LoginActivity.class));
                }
                break;
            case R.id.specia_thirh_invite_order:
                Intent robOrderIntent = new Intent();
                robOrderIntent.setClass(SpecialThirhActivity.context, WebviewPublic.class);
                robOrderIntent.putExtra("url", AppConstants.robOrderPageUrl);
                robOrderIntent.putExtra("title", "我要抢单");
                startActivity(robOrderIntent);
                break;
            case R.id.quavanor_go_true_order_video:
                // The two buttons differ only in the order type string they pass and in
                // isVideoOrder, which decides order_type when the order succeeds.
                isVideoOrder = true;
                sendOrder("1");
                break;
            case R.id.quavanor_go_true_order_phone:
                isVideoOrder = false;
                sendOrder("0");
                break;
            default:
                break;
        }
    }

    private void showPriceDetail() {
        // Opens PayDetailsActivity for the selected type between the start and the end point. The
        // extras use these exact key strings, so the receiving screen must read the same
        // spellings.
        Intent priceIntent = new Intent(SpecialThirhActivity.context, PayDetailsActivity.class);

        priceIntent.putExtra("intent_type", "0");
        priceIntent.putExtra("start_latitud", latitude);
        priceIntent.putExtra("tart_longitude", longitude);
        priceIntent.putExtra("type_id", shownServices.get(selectedPosition).getType());
        priceIntent.putExtra("end_latitude", endLatitude);
        priceIntent.putExtra("end_longitude", endLongitude);
        startActivity(priceIntent);

    }

    protected void sendOrder(String deviceType) {
        // Builds the order from the selected service's item and type. The endpoint is sent as the
        // main coordinates and address, and the start point as the start coordinates and start
        // address. The contact comes from TaxiOddActivity, and the flags come from the switch and
        // the inform result. The reply goes to handleSendOrderResult through onRequestSuccess.
        progressDialog.show();
        String sendorder = "https://api.example/Frontserver/Ordesend/send_order";
        SendOrderRequest2 sendOrderRequest = new SendOrderRequest2(sendorder, this, RequestCode.Sendorder, this);
        sendOrderRequest.setUserId(userInfo.getUserId());
        sendOrderRequest.setItem(shownServices.get(selectedPosition).getItem());
        sendOrderRequest.setType(shownServices.get(selectedPosition).getType());
        sendOrderRequest.setLongitude(endLongitude + "");
        sendOrderRequest.setLatitude(endLatitude + "");
        Log.d(HttpConstants.defaultText, "mEndpointmLontitude" + endLongitude);
        Log.d(HttpConstants.defaultText, "mEndpointLatitude" + endLatitude);
        sendOrderRequest.setAddress(endAddress);
        Log.d(HttpConstants.defaultText, "hUserAddress" + userAddress);
        if (isSelfDriver) {
            sendOrderRequest.setIsOptional("1");
        } else {
            sendOrderRequest.setIsOptional("0");
        }
        sendOrderRequest.setOrderType(deviceType);
        sendOrderRequest.setPhoneId(AppInfoUtil.getDeviceId());
        sendOrderRequest.setLinkMan(driverName);
        sendOrderRequest.setLinkTel(driverPhone);
        sendOrderRequest.setProvince(province);
        sendOrderRequest.setDistrict(district);
        // The price sent is the bar's selectedPrice. It is set to the total when a price comes
        // back and follows the bar after that.
        sendOrderRequest.setRealFee(selectedPrice + "");
        sendOrderRequest.setChannel("1");
        sendOrderRequest.setStartLatitude(latitude + "");
        sendOrderRequest.setStartLongitude(longitude + "");
        sendOrderRequest.setStartAddress(userAddress);

        if (isInform) {
            sendOrderRequest.setInform("1");
        } else {
            sendOrderRequest.setInform("0");
        }
        sendOrderRequest.execute();

    }

    private void openCityChooser(int requestcode) {
        // The same chooser serves both the start point and the endpoint. Only the request code
        // tells onActivityResult which point to update.
        Intent cityIntent = new Intent();
        cityIntent.putExtra("city_name", cityName);
        cityIntent.putExtra("user_address", userAddress);
        cityIntent.putExtra("type_status", "address");
        cityIntent.setClass(context, ChooseCityActivity.class);
        startActivityForResult(cityIntent, requestcode);
    }

    private void handleServiceClick() {
        // Decides what the call button does. A signed-out user is sent to LoginActivity. When
        // isRealname is "1", realnameStatus "0" or "3" opens the real-name dialog in mode "1" and
        // status "1" opens it in mode "2". Any other realname status, or isRealname not being "1",
        // goes on to the selected service's status. Status "1" opens SendOrderTrueActivity, "2"
        // opens an external page, "5" opens the endpoint chooser, and any other status does
        // nothing.
        if (!userInfo.isLogin()) {
            Intent loginintent = new Intent();
            loginintent.setClass(SpecialThirhActivity.context, LoginActivity.class);
            startActivity(loginintent);
        } else if (shownServices.size() > 0) {
            if ("1".equals(isRealname)) {
                if ("0".equals(realnameStatus)
                        || "3".equals(realnameStatus)) {

                    showRealNameDialog("1");
                } else if ("1".equals(realnameStatus)) {
                    showRealNameDialog("2");
                } else {
                    // This status switch is repeated unchanged in the branch where real name is
                    // not required, so a change to one copy has to be made in the other as well.
                    if ("1".equals(shownServices.get(selectedPosition).getStatus())) {
                        Intent sendIntent = new Intent(SpecialThirhActivity.context, SendOrderTrueActivity.class);
                        sendIntent.putExtra("hUserAddress", userAddress);
                        sendIntent.putExtra("city", cityName);
                        sendIntent.putExtra("Tag_url", tagUrl);
                        sendIntent.putExtra("Active_url", activeUrl);
                        startActivity(sendIntent);
                    } else if ("2".equals(shownServices.get(selectedPosition).getStatus())) {
                        // The item name matched here goes through DiDiWebActivity.showDDPage with
                        // the start coordinates and the user's phone. Every other status "2" item
                        // opens its own url in WebviewPublic, with the item as title.
                        if ("滴滴出行".equals(shownServices.get(selectedPosition).getItem())) {
                            HashMap<String, String> param = new HashMap<>();
                            param.put("fromlat", latitude + "");//出发地纬度
                            param.put("fromlng", longitude + "");//出发地经度
                            param.put("phone", userInfo.getUserPhone());//展示用于填入页面的电话号
                            DiDiWebActivity.showDDPage(SpecialThirhActivity.context, param);
                        } else {
                            Intent overIntent = new Intent(SpecialThirhActivity.context, WebviewPublic.class);
                            overIntent.putExtra("url", shownServices.get(selectedPosition).getUrl());
                            overIntent.putExtra("title", shownServices.get(selectedPosition).getItem());
                            overIntent.putExtra("image", shownServices.get(selectedPosition).getImage());
                            overIntent.putExtra("type", "1");
                            startActivity(overIntent);
                            Log.d("app_log", "listHomeClassifyinfoEntityGsonAShow:" + shownServices.get(selectedPosition).getUrl());
                        }
                    } else if ("5".equals(shownServices.get(selectedPosition).getStatus())) {
                        openCityChooser(ENDPOINT_REQUEST);
                    }
                }

            } else {
                if ("1".equals(shownServices.get(selectedPosition).getStatus())) {
                    Intent sendIntent = new Intent(SpecialThirhActivity.context, SendOrderTrueActivity.class);
                    sendIntent.putExtra("hUserAddress", userAddress);
                    sendIntent.putExtra("city", cityName);
                    sendIntent.putExtra("Tag_url", tagUrl);
                    sendIntent.putExtra("Active_url", activeUrl);
                    startActivity(sendIntent);
                } else if ("2".equals(shownServices.get(selectedPosition).getStatus())) {
                    if ("滴滴出行".equals(shownServices.get(selectedPosition).getItem())) {
                        HashMap<String, String> param = new HashMap<>();
                        param.put("fromlat", latitude + "");//出发地纬度
                        param.put("fromlng", longitude + "");//出发地经度
                        param.put("phone", userInfo.getUserPhone());//展示用于填入页面的电话号
                        DiDiWebActivity.showDDPage(SpecialThirhActivity.context, param);
                    } else {
                        Intent overIntent = new Intent(SpecialThirhActivity.context, WebviewPublic.class);
                        overIntent.putExtra("url", shownServices.get(selectedPosition).getUrl());
                        overIntent.putExtra("title", shownServices.get(selectedPosition).getItem());
                        overIntent.putExtra("image", shownServices.get(selectedPosition).getImage());
                        overIntent.putExtra("type", "1");
                        startActivity(overIntent);
                        Log.d("app_log", "listHomeClassifyinfoEntityGsonAShow:" + shownServices.get(selectedPosition).getUrl());
                    }
                } else if ("5".equals(shownServices.get(selectedPosition).getStatus())) {
                    openCityChooser(ENDPOINT_REQUEST);
                }
            }
        }

    }

    public void showRealNameDialog(final String realnameStatus) {
        // Reuses one dialog and resets its layout, texts and listeners on every call. In mode "1",
        // OK opens FaceDistinguishStartA when realnameType is "1" and
        // RealNameAuthenticationAcitvity otherwise. Any other mode opens
        // AuthenticationFailedAndAuditActivity. The OK button starts the next screen without
        // dismissing the dialog; only cancel dismisses it.
        if (null == realNameDialog) {
            realNameDialog = new Dialog(this, R.style.MyDialog);
        }
        realNameDialog.setContentView(R.layout.dialog_alert2);
        realNameDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = realNameDialog.getWindow().getAttributes();
        // The width is 0.8 of the screen width truncated to an int; for example, a screen 1080 px
        // wide gives 864 px.
        lp.width = (int) (ScreenUtil.getScreenWidth(this) * 0.8); // 宽度设置为屏幕的0.8
        lp.dimAmount = 0.5f;
        realNameDialog.show();
        TextView tvDialogContent = (TextView) realNameDialog.findViewById(R.id.tvDialogContent);
        tvDialogContent.setText("您还没有实名认证，请您先实名认证！");
        TextView btnOk = (TextView) realNameDialog.findViewById(R.id.btnDialogOk);
        btnOk.setText("去认证");
        TextView btnCancel = (TextView) realNameDialog.findViewById(R.id.btnDialogCancel);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(realnameStatus)) {
                    if ("1".equals(realnameType)) {
                        startActivity(new Intent(BaseParentNewSuperActivity.context, FaceDistinguishStartA.class));
                    } else {
                        startActivity(new Intent(BaseParentNewSuperActivity.context, RealNameAuthenticationAcitvity.class));
                    }
                } else {
                    startActivity(new Intent(BaseParentNewSuperActivity.context, AuthenticationFailedAndAuditActivity.class));
                }
            }
        });
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        // A failure of any request only cancels the loading dialog. The bottom bar text and the
        // call button state stay as they were.
        progressDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Routes each reply by its RequestCode. Codes with no branch here, such as the
        // FansClickRequest's, are ignored.
        if (RequestCode.get_quavanor_by_sec_service.equals(requestCode)) {
            //解析商家列表
            parseSectionService(response);
        } else if (RequestCode.get_quavanor_by_third_service.equals(requestCode)) {
            parseDriverListJsonCallBack(response);
        } else if (RequestCode.COMPUTE_PRICE.equals(requestCode)) {
            progressDialog.cancel();
            JSONObject jb;
            try {
                JSONObject j = new JSONObject(response);
                jb = j.optJSONObject("data");
                maxFee = jb.optInt("max_fee");
                minFee = jb.optInt("min_fee");
                totalFee = jb.optLong("total_fee");
                Log.d(HttpConstants.defaultText, "taxiPriceAll" + totalFee);
                // float_fee is doubled, so the bar spans floatFee + 2 steps. With float_fee 5, min
                // 20, max 40 and total 30, the bar gets max 12 and is moved to 5, which
                // onProgressChanged maps back to 30. If the range is rejected, selectedPrice still
                // equals the new total until the bar is moved.
                floatFee = jb.optInt("float_fee") * 2;
                priceText.setText(totalFee + "元");
                selectedPrice = totalFee;
                // The bar range and start position are only reset when a usable range came back.
                // Otherwise it keeps its previous setup, and the text and price show the new total.
                if (maxFee > minFee && maxFee > 0) {
                    priceSeekBar.setMax(floatFee + 2);
                    priceSeekBar.setProgress(floatFee / 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.Sendorder.equals(requestCode)) {
            handleSendOrderResult(response);
        }
    }

    private void handleSendOrderResult(String result) {
        // An empty error means success. The returned type and orderrobid are stored, with
        // orderrobid also used as the order id. SendOrderActivity then opens with the start point
        // and an order_type of "1" for video or "0" for phone, and the order time is saved. Error
        // "1106" opens showOrderStartDialog. Any other error, or a parse failure, shows the retry
        // toast.
        progressDialog.cancel();
        try {
            JSONObject j = new JSONObject(result);
            String error = j.optString("error");
            if (TextUtils.isEmpty(error)) {
                // getJSONObject and getString throw if data, type or orderrobid is missing, and
                // that lands in the retry toast below.
                JSONObject object = j.getJSONObject("data");
                String orderType = object.getString("type");
                userInfo.setOrderType(orderType);
                String outerOrderNum = object.getString("orderrobid");
                userInfo.setOrderRobId(outerOrderNum);
                userInfo.setOrderId(outerOrderNum);
                object.optString("driver_num");
                Intent orderIntent = new Intent(this, SendOrderActivity.class);
                orderIntent.putExtra("latitude", "" + latitude);
                orderIntent.putExtra("lontitude", "" + longitude);
                orderIntent.putExtra("type", "1");
                if (!isVideoOrder) {
                    orderIntent.putExtra("order_type", "0");
                } else {
                    orderIntent.putExtra("order_type", "1");

                }
                startActivity(orderIntent);
                // The time is stored as epoch milliseconds in text form.
                userInfo.setLastOrderTime(System.currentTimeMillis() + "");
            } else if (error.equals("1106")) {
                // The dialog is shown before order_status is read, so if that read throws, the
                // dialog stays open and the retry toast also appears.
                showOrderStartDialog();
                orderStatus = j.getJSONObject("data").getString("order_status");
            } else {
                toastUtil.showToast(context, "下单失败，请重试");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            toastUtil.showToast(context, "下单失败，请重试");
        }
    }

    private void showOrderStartDialog() {
        // Reuses one dialog. Both buttons share dialogClickListener, which tells them apart by
        // view id.
        if (null == orderDialog) {
            orderDialog = new Dialog(this, R.style.MyDialog);
        }
        orderDialog.setContentView(R.layout.dialog_alert);
        orderDialog.setCanceledOnTouchOutside(false);
        orderDialog.show();
        dialogContentText = (TextView) orderDialog.findViewById(R.id.tvDialogContent);
        dialogContentText.setText(getResources().getString(R.string.string_order_start_dialog));
        dialogOkButton = (Button) orderDialog.findViewById(R.id.btnDialogOk);
        dialogCancelButton = (Button) orderDialog.findViewById(R.id.btnDialogCancel);
        dialogOkButton.setOnClickListener(dialogClickListener);
        dialogCancelButton.setOnClickListener(dialogClickListener);
    }

    /**
     * OK opens MineOrderActivity and then closes the dialog. Cancel only closes it.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnDialogCancel:
                    orderDialog.dismiss();
                    break;
                case R.id.btnDialogOk:
                    startActivity(new Intent(SpecialThirhActivity.this, MineOrderActivity.class));
                    orderDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /*司机列表请求返回*/
    private void parseDriverListJsonCallBack(String json) {
        // Reads data.driver_info and passes "3" as orderNumber. The marker callbacks zoom the map
        // only for "2", so this load never triggers zoomToNearestDriver.
        try {
            JSONObject j = new JSONObject(json);
            JSONObject data = j.optJSONObject("data");
            JSONArray driverInfo = data.optJSONArray("driver_info");
            parseDriverList(driverInfo, "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /*三级页服务列表解析*/
    private void parseSectionService(String json) {
        // Cancels the dialog first, then reads data as an array of services. When data is not an
        // array, it is read as an object whose message is shown in a dialog that cannot be
        // cancelled and whose button closes the screen. An empty array leaves the lists empty and
        // selects nothing.
        progressDialog.cancel();
        try {
            JSONObject j = new JSONObject(json);
            JSONArray tagArray = j.optJSONArray("data");
            if (tagArray != null) {
                if (tagArray.length() > 0) {
                    // More than five services means some can only be reached through the popup
                    // grid, so the expand button is shown only in that case.
                    if (tagArray.length() > 5) {
                        popupImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        popupImageLayout.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < tagArray.length(); i++) {
                        JSONObject object = tagArray.getJSONObject(i);
                        currentService = new HomeClassifyinfoEntityGsonA();
                        String appellation = object.optString("appellation");
                        String item = object.optString("item");
                        String status = object.optString("status");
                        String url = object.optString("url");
                        String type = object.optString("type");
                        String image = object.optString("image");
                        String click_num = object.optString("click_num");
                        String activeUrl = object.optString("active_img");
                        String tagUrl = object.optString("tag_url");//角标图片

                        currentService.setActive_url(activeUrl);
                        currentService.setTag_url(tagUrl);
                        currentService.setType(type);
                        currentService.setItem(item);
                        currentService.setUrl(url);
                        currentService.setStatus(status);
                        currentService.setAppellation(appellation);
                        currentService.setClick_num(click_num);
                        // An image value equal to the text "null" is replaced with "1". Every
                        // other value, including an empty one, is kept as it is.
                        if (!"null".equals(image)) {
                            currentService.setImage(image);
                        } else {
                            currentService.setImage("1");
                        }
                        serviceNames.add(item);
                        allServices.add(currentService);
                        //列表中只显示前5个业务
                        if (i < 5) {
                            shownServices.add(currentService);
                        }


                    }
                    // shownServices has at least one entry here, because the array is non-empty
                    // and index 0 is always added.
                    activeUrl = shownServices.get(0).getActive_url();
                    tagUrl = shownServices.get(0).getTag_url();
                    // If no third-level type came in with the intent, the first service is
                    // selected. Otherwise the matching type is used, moved into the last shown
                    // slot when it lies past the shown ones, falling back to 0.
                    if (TextUtils.isEmpty(threeItem) && TextUtils.isEmpty(threeType)) {
                        selectServiceItem(0);
                    } else {
                        int selectedIndex = findSelectedServiceIndex();
                        if (selectedIndex >= shownServices.size()) {
                            // For example, with eight services and threeType matching index 6,
                            // slot 4 of shownServices is replaced by service 6 and selectedIndex
                            // becomes 4. A match at index 0 to 4 is used directly.
                            selectedIndex = replaceLastServiceWith(selectedIndex);
                        }
                        selectedPosition = selectedIndex;
                        selectServiceItem(selectedIndex);
                    }
                }
            } else {
                String data = j.optJSONObject("data").optString("message");
                //data不是列表时弹出提示，确认后关闭页面
                if (null == errorDialog) {
                    errorDialog = new Dialog(context, R.style.MyDialog);
                }
                errorDialog.setContentView(R.layout.dialog_alert1);
                errorDialog.setCancelable(false);
                errorDialog.show();
                TextView tvDialogContent = (TextView) errorDialog.findViewById(R.id.tvDialogContent);
                tvDialogContent.setText(data);
                TextView btnOk = (TextView) errorDialog.findViewById(R.id.btnDialogOk);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int findSelectedServiceIndex() {
        // Returns the first allServices index whose type equals threeType, or 0 when none matches.
        // threeItem is not compared.
        for (int i = 0; i < allServices.size(); i++) {
            if (allServices.get(i).getType().equals(threeType)) {
                return i;
            }
        }
        return 0;
    }

    private void selectServiceItem(final int index) {
        // Applies a selection made while the list loads. It stores the service in userInfo, gives
        // shownServices to the adapter, switches between the route layout for status "5" and the
        // normal merchant layout, schedules the list scroll, and then calls selectService to fetch
        // merchants.
        userInfo.setThirdItem(shownServices.get(index).getItem());
        userInfo.setThirdService(shownServices.get(index).getType());
        userInfo.setServiceAppellation(shownServices.get(index).getAppellation());
        serviceAdapter.setItems(shownServices);

        if("5".equals(shownServices.get(index).getStatus())){
            isSpecialMode = true;
            //特殊模式
           merchantJoinLayout.setVisibility(View.INVISIBLE);
           bottomLayout.setVisibility(View.INVISIBLE);
           originAndEndpointLayout.setVisibility(View.VISIBLE);
           titleText.setVisibility(View.VISIBLE);
           // The route layout fills the origin with the current address and hides the city
           // chooser, because the start and end points are then picked through the origin and
           // endpoint rows.
           originEdit.setText(userAddress);
           chooseCityLayout.setVisibility(View.GONE);
        }else{
            isSpecialMode = false;
            sendAllLayout.setVisibility(View.GONE);
            merchantJoinLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            originAndEndpointLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            chooseCityLayout.setVisibility(View.VISIBLE);
        }
        if (serviceNames.size() > 0) {
            // The Handler runs the scroll 200 ms later on the same thread, so selectService below
            // has already run by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollServiceList(index);
                }
            }, 200);
        }
        selectService(index);
        if (clickNumText.getVisibility() != View.GONE) {
            clickNumText.setVisibility(View.GONE);
        }
    }

    /*弹出popup*/
    private void showServicePopup() {
        // Builds a new popup on each call, with every service in a grid, and places it under the
        // title bar. The y offset is the title height plus the status bar height, taken from the
        // top of the window's visible frame. For example, a 48 px title and a 24 px status bar put
        // the popup at 72 px.
        Context popupContext = SpecialThirhActivity.context;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.home_service_popup, null);
        servicePopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Log.i("map_log", "任务栏高度" + statusBarHeight);
        popupTitleText = (TextView) popupView.findViewById(R.id.home_popupwindow_textview_title);
        popupCloseImage = (ImageView) popupView.findViewById(R.id.home_popupwindow_Imageview_title);
        popupCloseImage.setOnClickListener(popupCloseClickListener);
        serviceGridView = (GridView) popupView.findViewById(R.id.home_popupwindow_gridview);
        // With no services, the grid keeps whatever adapter an earlier call built, or none at all.
        if (allServices.size() > 0) {
            serviceGridAdapter = new ServiceGridAdapter(allServices, SpecialThirhActivity.context);
        }
        serviceGridView.setAdapter(serviceGridAdapter);
        serviceGridView.setOnItemClickListener(popupItemClickListener);
        // A touch that reaches the popup's root view closes the popup, hides the dim layer and
        // clears the reference. Returning false does not consume the event.
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (servicePopup != null && servicePopup.isShowing()) {
                    backgroundLayout.setVisibility(View.GONE);
                    servicePopup.dismiss();
                    servicePopup = null;
                }
                return false;
            }
        });
        servicePopup.setBackgroundDrawable(new BitmapDrawable());
        // Every way the popup can close, including the outside touches enabled below, hides the
        // dim layer.
        servicePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundLayout.setVisibility(View.GONE);
            }
        });
        servicePopup.setOutsideTouchable(true);
        servicePopup.setFocusable(true);
        showPopupBackground();
        servicePopup.setAnimationStyle(R.style.ServiceGridviewPopuAnimation);
        servicePopup.showAtLocation(popupView, Gravity.TOP, 0, titleLayout.getHeight() + statusBarHeight);
    }

    private void showPopupBackground() {
        // Fades in the dim layer behind the popup. hidePopupBackground fades it out with the exit
        // animation, while the dismiss listener only sets it to GONE.
        enterAnimation = AnimationUtils.loadAnimation(SpecialThirhActivity.context, R.anim.popup_background_enter);
        backgroundLayout.setAnimation(enterAnimation);
        backgroundLayout.setVisibility(View.VISIBLE);
    }

    private void hidePopupBackground() {
        exitAnimation = AnimationUtils.loadAnimation(SpecialThirhActivity.context, R.anim.popup_background_exit);
        backgroundLayout.setAnimation(exitAnimation);
        backgroundLayout.setVisibility(View.GONE);
    }

    /*三级页popup点击事件*/
    AdapterView.OnItemClickListener popupItemClickListener = new AdapterView.OnItemClickListener() {
        // Positions here index allServices, not shownServices. The popup is dismissed and the
        // background hidden whether or not the selection changed.
        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                int position, long id) {
            Log.d(HttpConstants.defaultText, "position:" + position);
            activeUrl = allServices.get(position).getActive_url();
            tagUrl = allServices.get(position).getTag_url();
            if (selectedTabIndex != position) {
                onPopupServiceSelected(position);
            }
            hidePopupBackground();
            servicePopup.dismiss();
        }
    };
    /**
     * The close icon hides the background and dismisses the popup without changing the selection.
     */
    private View.OnClickListener popupCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hidePopupBackground();
            servicePopup.dismiss();
        }
    };
    //popupWindow业务选择
    private void onPopupServiceSelected(int index) {
        // Indexes 0 to 3 sit at the same position in shownServices, so they are selected directly.
        // Anything above 3 is copied into the last shown slot. For example, picking 2 selects slot
        // 2, and picking 6 puts service 6 in slot 4 and selects slot 4. Index 4 also goes through
        // the copy, replacing slot 4 with a copy of itself.
        selectedTabIndex = index;
        if (index > 3) {
            int selectedIndex = replaceLastServiceWith(index);
            this.selectedPosition = selectedIndex;
            selectService(selectedIndex);
        } else {
            this.selectedPosition = index;
            selectService(index);
        }
    }

    private int replaceLastServiceWith(int newIndex) {
        // Swaps the last shown entry for a copy of allServices[newIndex] and returns that slot's
        // index, which is where the new service now sits. active_url and tag_url are not copied.
        // shownServices must not be empty, since remove(-1) throws IndexOutOfBoundsException.
        int lastIndex = shownServices.size() - 1;
        shownServices.remove(lastIndex);
        currentService = new HomeClassifyinfoEntityGsonA();
        currentService.setType(allServices.get(newIndex).getType());
        currentService.setItem(allServices.get(newIndex).getItem());
        currentService.setUrl(allServices.get(newIndex).getUrl());
        currentService.setStatus(allServices.get(newIndex).getStatus());
        currentService.setAppellation(allServices.get(newIndex).getAppellation());
        currentService.setClick_num(allServices.get(newIndex).getClick_num());
        if (!"null".equals(allServices.get(newIndex).getImage())) {
            currentService.setImage(allServices.get(newIndex)
                    .getImage());
        } else {
            currentService.setImage("1");
        }
        shownServices.add(currentService);
        serviceAdapter.setItems(shownServices);
        return lastIndex;
    }

    /*解析司机列表*/
    private void parseDriverList(JSONArray jsonArray, String orderNumber) throws JSONException {
        // A non-empty array rebuilds driverList, redraws the markers and sets the call button
        // through AppInfoUtil.showFastenState with state "1". An empty array shows 0, clears the
        // map and driverList, and uses state "2" when services exist. A null array changes
        // nothing. getString throws JSONException for any missing key except is_brand_merchants,
        // which falls back to "".
        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                driverList = new ArrayList<>();
                driverList.clear();
                // Passing "2" makes the call button clickable. It also clears the map and starts a
                // new markerList before the new markers are added below.
                updateBottomBar("" + jsonArray.length(), "个商家", "身边有", "2");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String driver_id = jsonObject.getString("driver_id");
                    String headimg = jsonObject.getString("headimg");
                    String name = jsonObject.getString("name");
                    String order_num = jsonObject.getString("order_num");
                    String score = jsonObject.getString("score");
                    String apartkm = jsonObject.getString("apartkm");
                    String company_name = jsonObject.getString("company_name");
                    String is_vip = jsonObject.getString("is_vip");
                    String is_brand_merchants = jsonObject.optString("is_brand_merchants");
                    String url = jsonObject.getString("url");
                    String url_title = jsonObject.getString("url_title");
                    String longitude = jsonObject.getString("longitude");
                    String latitude = jsonObject.getString("latitude");
                    String third_service = jsonObject.getString("third_service");
                    HashMap<String, String> driver = new HashMap<>();
                    driver.put("driver_id", driver_id);
                    driver.put("headimg", headimg);
                    driver.put("name", name);
                    driver.put("order_num", order_num);
                    driver.put("score", score);
                    driver.put("apartkm", apartkm);
                    driver.put("company_name", company_name);
                    driver.put("longitude", longitude);
                    driver.put("latitude", latitude);
                    driver.put("third_service", third_service);
                    driver.put("url", url);
                    driver.put("url_title", url_title);
                    driver.put("is_vip", is_vip);
                    driver.put("is_brand_merchants", is_brand_merchants);
                    driverList.add(driver);
                }

                // Markers are drawn only when neither coordinate of the current position is
                // exactly 0. The list, count and button state are still updated either way.
                if (longitude != 0 && latitude != 0) {
                    addLocationMarker(longitude, latitude);
                    //在地图上添加多个司机位置
                    addDriverMarkers(longitude, latitude, orderNumber);
                }
                AppInfoUtil.showFastenState("一键叫单", "1", leftRotateImage, centerFastenLayout, rightImage, centerFastenLeftImage, centerFastenCarImage, fastenText, SpecialThirhActivity.context);
            } else {
                updateBottomBar("0", "个商家", "身边有", "2");
                if (baiduMap != null) {
                    baiduMap.clear();
                }
                if (driverList != null) {
                    driverList.clear();
                }
                if (shownServices.size() > 0) {
                    AppInfoUtil.showFastenState("附近暂无商家", "2", leftRotateImage, centerFastenLayout, rightImage, centerFastenLeftImage, centerFastenCarImage, fastenText, SpecialThirhActivity.context);
                }

            }
        }
    }

    /**
     * 在地图上添加定位点
     */
    public void addLocationMarker(double longitude, double latitude) {
        // Draws the user's point with zIndex 9. It is not added to markerList, so marker clicks
        // never match it.
        LatLng currentLatLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.home_loc);
        OverlayOptions option = new MarkerOptions().position(currentLatLng).icon(bitmap).zIndex(9);

        baiduMap.addOverlay(option);
    }

    /**
     * 在地图上添加多个司机位置
     */
    public void addDriverMarkers(double longitude, double latitude, String orderNumber) {
        // Starts a fresh markerList and driverLatLngList, then adds one marker per merchant. The
        // loop runs as many times as removeDuplicateDriver returns entries and reads driverList at
        // the same index.
        markerList = new ArrayList<>();
        driverLatLngList = new ArrayList<>();
        for (int i = 0; i < AppInfoUtil.removeDuplicateDriver(driverList).size(); i++) {
            HashMap<String, String> driverInfo = driverList.get(i);
            //司机在地图中的真实坐标
            LatLng driverLatLng = new LatLng(Double.valueOf(driverInfo.get("latitude")), Double.valueOf(driverInfo.get("longitude")));
            driverLatLngList.add(driverLatLng);
            addDriverMarker(driverInfo, longitude, latitude, orderNumber);
        }

    }

    /**
     * 在地图上添加单个司机位置
     */
    public void addDriverMarker(final HashMap<String, String> data, final double longitude, final double latitude, final String orderNumber) {
        //司机id
        final String driverId = data.get("driver_id");
        //司机头像
        String headimgUrl = data.get("headimg");
        //公司名称
        final String name = data.get("company_name");
        //评分
        String driverScore = data.get("score");
        //真实坐标
        String longitudeDriver = data.get("longitude");
        String latitudeDriver = data.get("latitude");
        final LatLng driverLatLng = new LatLng(Double.valueOf(latitudeDriver), Double.valueOf(longitudeDriver));
        // The marker icon is this inflated view, rendered to a bitmap once the avatar load ends.
        // The marker is added in the image loader's callback rather than here, so markers appear
        // as their avatars finish loading.
        final LinearLayout markerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_chat_infowingow, null);
        final CircleImageView avatar = (CircleImageView) markerLayout.findViewById(R.id.video_chat_avatar);
        // Captures the markerList current at call time. A callback that arrives after
        // updateBottomBar or a later addDriverMarkers has replaced the field returns without
        // drawing, so an older load cannot add markers to a newer one.
        final ArrayList<HashMap<String, Marker>> driverMarkers = markerList;
        imageLoader.loadImage(headimgUrl, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String url, View view) {

            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                Log.i("map_log", "imageloader下载失败");
                if (driverMarkers != markerList) {
                    return;
                }
                //指定加载失败或者头像为空的时候的头像
                avatar.setBackgroundResource(R.drawable.driver_default);
                Log.d("img_log", "data.get(\"is_vip\")" + data.get("is_vip"));
                BitmapDescriptor bitMarkerLayout = BitmapDescriptorFactory.fromBitmap(AppInfoUtil.getViewBitmap(markerLayout));
                OverlayOptions driverOption = new MarkerOptions().position(driverLatLng).icon(bitMarkerLayout);
                Marker markerDriver = (Marker) baiduMap.addOverlay(driverOption);
                Log.i("map_log", "添加的图层----" + name);
                HashMap<String, Marker> marker = new HashMap<>();
                marker.put(driverId, markerDriver);
                markerList.add(marker);
                // Zooms once this load's marker count reaches the merchant count, and only when
                // the caller passed "2".
                if (markerList.size() == driverList.size() && "2".equals(orderNumber)) {
                    zoomToNearestDriver(longitude, latitude);
                    Log.i("map_log", "图层加载完毕a");
                }
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
                Log.i("map_log", "imageloader下载成功");
                if (driverMarkers != markerList) {
                    return;
                }
                avatar.setImageBitmap(loadedImage);
                BitmapDescriptor bitMarkerLayout = BitmapDescriptorFactory.fromBitmap(AppInfoUtil.getViewBitmap(markerLayout));
                OverlayOptions driverOption = new MarkerOptions().position(driverLatLng).icon(bitMarkerLayout);
                Marker markerDriver = (Marker) baiduMap.addOverlay(driverOption);
                Log.i("map_log", "添加的图层----" + name);
                HashMap<String, Marker> marker = new HashMap<>();
                marker.put(driverId, markerDriver);
                markerList.add(marker);
                if (markerList.size() == driverList.size() && "2".equals(orderNumber)) {
                    zoomToNearestDriver(longitude, latitude);
                    Log.i("map_log", "图层加载完毕b");
                }
            }

            @Override
            public void onLoadingCancelled(String url, View view) {

            }
        });


    }

    /*伸缩和移动地图来显示司机位置*/
    public void zoomToNearestDriver(double longitude, double latitude) {
        // Finds the merchant farthest from the given point by DistanceUtil and mirrors it through
        // that point. It then fits the map to the box spanning the farthest merchant and its
        // mirror, which keeps the point at the centre with the farthest merchant at the edge. For
        // example, point (30, 120) and farthest merchant (30.01, 120.02) give the mirror (29.99,
        // 119.98). Nothing happens when the list is empty.
        Log.i("map_log", "latLngList---" + driverLatLngList.size());
        if (driverLatLngList.size() > 0) {
            //“我”的坐标
            LatLng endLatLng = new LatLng(latitude, longitude);
            //最远距离
            double mRemoteDistance = 0;
            int max = 0;
            for (int i = 0; i < driverLatLngList.size(); i++) {
                double distance = DistanceUtil.getDistance(endLatLng, driverLatLngList.get(i));
                if (distance > mRemoteDistance) {
                    Log.i("map_log", "mRemoteDistance---max:" + i + distance);
                    mRemoteDistance = distance;
                    max = i;
                }
            }
            Log.i("map_log", "max" + max);
            final LatLng remoteDriver = driverLatLngList.get(max);
            LatLng remoteDriverSymmetry = new LatLng(latitude * 2.0 - remoteDriver.latitude, longitude * 2.0 - remoteDriver.longitude);
            LatLngBounds bounds = new LatLngBounds.Builder().include(remoteDriverSymmetry).include(remoteDriver).build();
            MapStatusUpdate msuNew = MapStatusUpdateFactory.newLatLngBounds(bounds);
            if (baiduMap != null) {
                baiduMap.setMapStatus(msuNew);
            }

        }
    }

    private void updateBottomBar(String count, String rightText, String leftText, String isBusy) {
        // The parameter names shadow the text view fields, hence the this. prefixes. The arguments
        // arrive as count, right text, left text, and the count goes to the centre view. isBusy
        // "1" disables the call button and any other value enables it. When the map exists, every
        // overlay is cleared and a new markerList is started, which also stops avatar callbacks
        // still pending from the previous load.
        this.rightText.setText(rightText);
        this.centerText.setText("" + count);
        this.leftText.setText(leftText);
        if ("1".equals(isBusy)) {
            centerFastenLayout.setClickable(false);
        } else {
            centerFastenLayout.setClickable(true);
        }
        if (baiduMap != null) {
            baiduMap.clear();
            markerList = new ArrayList<>();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder and the map view. The location client is stopped in onStop, not
        // here.
        super.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void initListeners() {
    }

    protected void initEvent() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping location here also puts locationMode back to "1".
        stopLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Baidu MapView has to be paused and resumed along with the activity that hosts it.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Handles a forward geocode answer: it animates the map to the found point and shows that
        // point's address in the city bar.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
        baiduMap.animateMapStatus(mapStatusUpdate);
        userAddress = result.getAddress();
        cityNameText.setText(userAddress);
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Prefers the second POI's name when more than one came back, and otherwise the first.
        // With no POIs, userAddress keeps its previous value. A null result or an error only shows
        // a toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        List<PoiInfo> poiInfos = result.getPoiList();
        if (poiInfos != null) {
            if (poiInfos.size() > 1) {
                PoiInfo poiInfo = poiInfos.get(1);
                userAddress = poiInfo.name;
                Log.d(HttpConstants.defaultText, "poiInfos()" + poiInfo.name);
            } else if (poiInfos.size() > 0) {
                PoiInfo poiInfo = poiInfos.get(0);
                userAddress = poiInfo.name;
                Log.d(HttpConstants.defaultText, "poiInfos()" + poiInfo.name);
            }
        }

        //拼接完整地址
        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
        // The full address built from city, district, street and number is saved apart from the
        // display name. The display name is saved as well and shown in both the city bar and the
        // origin field.
        String address = addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber;
        configSp.setRealDetialsAddress(address);
        configSp.setRealAddress(userAddress);
        cityNameText.setText(userAddress);
        originEdit.setText(userAddress);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ODD_REQUEST:
                // Only result code 2 carries a contact. Other codes keep the previous contact and
                // inform flag.
                if (resultCode == 2) {
                    driverName = data.getStringExtra("name");
                    driverPhone = data.getStringExtra("phone");
                    isInform = data.getBooleanExtra("isInform", false);
                }
                break;
            case ENDPOINT_REQUEST:
                // Any result that carries data is accepted, whatever its result code.
                // Double.parseDouble throws NullPointerException or NumberFormatException when lng
                // or lat is missing or not numeric.
                if (data == null) {
                    return;
                }
                endLongitude = Double.parseDouble(data.getStringExtra("lng"));
                endLatitude = Double.parseDouble(data.getStringExtra("lat"));
                endAddress = data.getStringExtra("address");
                sendAllLayout.setVisibility(View.VISIBLE);
                // The call button stays hidden and the send panel shown until the service changes.
                // The list tap handler reverses both in route mode.
                centerFastenLayout.setVisibility(View.GONE);
                endpointEdit.setText(endAddress);
                // Sends the compute price request for the current start and
                // end points and the selected service.
                requestComputePrice();
                break;
            case CITY_REQUEST:
                if (resultCode == 2) {
                    if (data != null) {
                        cityName = data.getStringExtra("cityName");
                        longitude = Double.parseDouble(data.getStringExtra("lng"));
                        latitude = Double.parseDouble(data.getStringExtra("lat"));
                        userAddress = data.getStringExtra("address");
                        currentLatLng = new LatLng(latitude, longitude);
                        cityNameText.setText(userAddress);
                        originEdit.setText(userAddress);

                        // Fetches merchants for the current service at the chosen point first,
                        // then moves the map there at zoom 14.
                        selectService(selectedPosition);

                        MapStatus mMapStatus = new MapStatus.Builder()
                                .target(currentLatLng)
                                .zoom(14)
                                .build();
                        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                        //改变地图状态
                        baiduMap.setMapStatus(mMapStatusUpdate);
                    }
                }
                break;

            default:
                break;
        }

    }

}
