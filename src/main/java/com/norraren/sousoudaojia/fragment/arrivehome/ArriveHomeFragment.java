/*
 * Shows an at-home service home screen built around a Baidu map: a paged grid of service
 * categories, a pager of nearby merchants, and one avatar marker per merchant. initData centers
 * the map on the saved coordinates and sends the index request, whose reply fills the category
 * pages and the first merchant list. A driver-list request is sent when the map moves more than a
 * set distance, when an address comes back from ChooseCityActivity, or when a requested location
 * fix arrives. Every reply to that request passes through onRequestSuccess into parseDriverList,
 * which rebuilds the markers and pager pages. The latitude, longitude and userAddress fields are
 * mirrored into configSp, so the map center, the requests and the title text share one current
 * location. A category tap either notifies SubsetSelectListener or loads a subset list shown in a
 * dialog.
 */
package com.norraren.sousoudaojia.fragment.arrivehome;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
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
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.request.DriverListRequest;
import com.norraren.sousoudaojia.request.IndexRequest;
import com.norraren.sousoudaojia.request.SubsetInfoRequest;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.ClassifyAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.ClassifyGridAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.ClassifyPagerAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.adapter.DriverPagerAdapter;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeIndustryBean;
import com.norraren.sousoudaojia.fragment.arrivehome.bean.ArriveHomeSubsetBean;
import com.norraren.sousoudaojia.fragment.publicclass.pubactivity.ChooseCityActivity;
import com.norraren.sousoudaojia.newhome.model.MapMarkModel;
import com.norraren.sousoudaojia.newhome.searchactivity.NewOrderSheetActivity;
import com.norraren.sousoudaojia.newhome.searchactivity.fragment.HomeFragment;
import com.norraren.sousoudaojia.newhome.view.MarkerInfoViewHolder;
import com.norraren.sousoudaojia.util.AppInfoUtil;
import com.norraren.sousoudaojia.util.BitmapUtil;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.baseutils.view.CircleImageView;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnGetGeoCoderResultListener so that geoCoder's forward and reverse lookups report
 * back to this fragment. Click handling, configSp, imageLoader and displayOptions come from the
 * BaseLazyFragment supertype.
 */
public class ArriveHomeFragment extends BaseLazyFragment implements OnGetGeoCoderResultListener {
    /**
     * 到家首页
     */

    private MapView mapView;
    /**
     * Title bar and back area; both route clicks to onClick through this fragment.
     */
    private LinearLayout titleLayout, backLayout;
    /**
     * Merchant pager; page i shows driverInfoList entry i, and selecting a page highlights a
     * marker.
     */
    private ViewPager driverPager;
    /**
     * driverCountText shows the merchant count from the latest index or driver-list reply as
     * colored HTML text.
     */
    private TextView titleText, driverCountText;
    private HomeFragment homeFragment;

    //商家信息
    private List<ArriveHomeIndustryBean> industryBeans;
    private List<ArriveHomeSubsetBean.ClassifyGroup> subsetCategories;
    /**
     * Child items of each subset group, keyed by the group's item text and rebuilt by
     * parseSubsetInfo; two groups with the same item text share one key, so the later list
     * replaces the earlier one.
     */
    private Map<String, List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem>> subsetItemMap;
    /**
     * List being filled for the group currently parsed; each group gets a fresh list that is then
     * stored in subsetItemMap.
     */
    private List<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem> subsetItems;
    /**
     * One string map per merchant from the latest driver list, keyed by the JSON field names;
     * addDriverMarker and the pager pages both read from it.
     */
    private List<HashMap<String, String>> driverInfoList;

    //地图工具类
    private GeoCoder geoCoder = null;

    /*
     * MarkerList
     */
    private ArrayList<HashMap<String, MapMarkModel>> markerDataList;
    //百度地图对象
    private BaiduMap baiduMap;
    //地图移动中心点
    private ImageView centerImage, locationImage;

    /**
     * Created once by initLocation and restarted on each later call; stopped once a valid fix
     * arrives and again in onDestroy.
     */
    private LocationClient locationClient;
    /**
     * Current coordinates as decimal strings, replaced by location fixes, map moves and the
     * address picker, and sent with every request; currentAddress is the SDK address string with
     * its first two characters removed.
     */
    private String latitude, longitude, currentAddress = "";
    private ExpandableListView subsetListView;
    /**
     * Marker whose icon is swapped to selectedMarkerIcon when its pager page is selected; null
     * until a page has been selected.
     */
    private Marker currentMarker;
    /**
     * Dialog that hosts subsetListView; it is created once and shown each time subset data
     * arrives.
     */
    private Dialog subsetDialog;
    /**
     * Source bitmaps for markerIcon and selectedMarkerIcon, built from drawables in initData.
     */
    private Bitmap unselectedBitmap, selectedBitmap;
    /**
     * Set only by the location button; while it is true, each valid location fix also requests the
     * driver list.
     */
    private boolean locateRequested;
    /**
     * Pager of category grid pages built by parseInitData.
     */
    private ViewPager classifyPager;
    private ClassifyPagerAdapter classifyPagerAdapter;
    private List<View> classifyPageViews, driverPageViews;
    /**
     * Request code for ChooseCityActivity; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int CLASSIFY_PAGE_REQUEST_CODE = 16;
    /**
     * A single view reused for every marker's info window: bindInfoWindow refills it and it is
     * rendered to a bitmap each time a marker is clicked.
     */
    private RelativeLayout infoWindowView;
    /**
     * Map center captured when a move starts and compared with the center when it ends, to decide
     * whether the merchant list must reload.
     */
    private double lastCenterLongitude, lastCenterLatitude;
    private InfoWindow infoWindow;
    /**
     * Adapter for driverPager; parseDriverList replaces its views on every merchant list.
     */
    private DriverPagerAdapter driverPagerAdapter;
    /**
     * Icon given to a marker when another page is selected; onPageSelected overwrites it with the
     * newly selected marker's own icon before highlighting that marker.
     */
    private BitmapDescriptor markerIcon;
    /**
     * 分类组件的列数
     */
    private int spanCount = 5;
    /**
     * Rows per category page; with spanCount 5, each page holds 5 × 2 = 10 entries.
     */
    private int rowCount = 2;
    /**
     * Expandable-list adapter for the subset dialog; created in initData and given its data in
     * parseSubsetInfo.
     */
    private ClassifyAdapter subsetAdapter;
    /**
     * driverUrl is set by the last marker click and opened by the info window click; driverCount
     * is the count text from the latest reply.
     */
    private String driverUrl, driverCount;
    /**
     * Last driver-list request, kept so that a newer map move or onDestroy can cancel it.
     */
    private DriverListRequest driverListRequest;
    /**
     * cityName comes from location fixes; it and userAddress are passed to ChooseCityActivity.
     */
    private String cityName, userAddress;
    /**
     * One shared click handler for every info window, created in initListeners.
     */
    private InfoWindowClickHandler infoWindowClickHandler;

    /**
     * Public no-argument constructor, as Android needs to recreate fragments.
     */
    public ArriveHomeFragment() {

    }

    /**
     * Icon shown on the marker that matches the selected merchant page.
     */
    private BitmapDescriptor selectedMarkerIcon;

    /**
     * 二级分类选择回调
     */
    public interface SubsetSelectListener {
        /**
         * Called when a category with type "0" is tapped, instead of loading its subset list.
         */
        void onSubsetSelected();
    }

    /**
     * Must be set before a type "0" category can be tapped, because createClassifyPage calls it
     * without a null check.
     */
    private SubsetSelectListener subsetSelectListener;
    public void setSubsetSelectListener(SubsetSelectListener subsetSelectListener) {
        this.subsetSelectListener = subsetSelectListener;
    }

    /**
     * 获取地理编码结果
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Forward geocode reply: the map animates to the found point, and the result address
        // becomes both stored addresses and the title.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(result.getLocation());
        baiduMap.animateMapStatus(mapStatusUpdate);
        userAddress = result.getAddress();
        configSp.setSethUserAddress(userAddress);
        configSp.setRealDetialsAddress(userAddress);
        titleText.setText(userAddress);
    }

    /**
     * 获取反地理编码结果
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed reverse geocode shows a toast and leaves the address fields unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//详细地址没有找到
            Toast.makeText(getActivity(), "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        // Snaps the map to the looked-up point without animation.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        List<PoiInfo> poiInfos = result.getPoiList();
        if (poiInfos != null) {
            // Only a non-empty POI list replaces userAddress, using the first POI's name; its
            // street address goes to the detailed address.
            if (poiInfos.size() > 0) {//第一个poi是当前位置
                PoiInfo poi = poiInfos.get(0);
                userAddress = poi.name;

                configSp.setRealDetialsAddress(poi.address);

            }
            // When the POI list is empty, the previous userAddress is stored and shown again.
            configSp.setSethUserAddress(userAddress);
            titleText.setText(userAddress);
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the map, title bar, category pager and merchant pager used by
        // initViews.
        return R.layout.fragment_arrview_homepager;
    }

    @Override
    protected void initViews() {

        // Location starts before the views are found; the listener writes titleText, which is only
        // safe once the title view has been looked up below.
        initLocation();
        //初始化地址转经纬度工具类
        geoCoder = GeoCoder.newInstance();
        // 设置地理编码检索监听者
        geoCoder.setOnGetGeoCodeResultListener(this);
        titleLayout = findView(R.id.arrive_hp_title);
        backLayout = findView(R.id.arrive_hp_backll);
        centerImage = findView(R.id.arrive_hp_mapview_centerim);
        driverPager = findView(R.id.arrive_hp_viewpager);
        titleText = findView(R.id.arrive_hp_title_text);
        locationImage = findView(R.id.arrive_home_location_img);
        classifyPager = findView(R.id.arrive_hp_classify_vp);
        driverCountText = findView(R.id.arrive_hp_number_driver);

        // The info window layout is inflated without a parent, so it is rendered only through
        // BitmapDescriptorFactory.fromView and never attached to the hierarchy.
        infoWindowView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.map_new_infowindow, null);

        titleLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        locationImage.setOnClickListener(this);
        //地图初始化
        mapView = (com.baidu.mapapi.map.MapView) findView(R.id.arrive_hp_mapview);
        // Hides the map view's second child when it is an ImageView, leaving other children alone.
        View child = mapView.getChildAt(1);
        if (child != null && child instanceof ImageView) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Zoom is limited to levels 5 through 19, with compass, rotation and overlook gestures
        // off, so the map stays flat and north-up.
        baiduMap.setMaxAndMinZoomLevel(19, 5);
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        //服务分类
        initSubsetDialog();
    }

    /**
     * Configures the client only on the first call; every call, including from the location
     * button, starts it again.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity().getApplication());
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式
            locationOption.setOpenGps(true);//设置打开GPS定位
            // bd09ll coordinates match the Baidu map, so fixes can be used as map targets without
            // conversion.
            locationOption.setCoorType("bd09ll");//坐标类型
            // Asks for a new fix every 5000 ms until stopLocation runs after a valid coordinate.
            locationOption.setScanSpan(5000);//多少时间定位一次
            locationOption.setIsNeedAddress(true);//是否需要地址
            locationOption.setIsNeedLocationDescribe(false);//是否需要地址描述
            // The POI list is requested because onReceiveLocation takes the displayed address from
            // it.
            locationOption.setIsNeedLocationPoiList(true);
            locationOption.setProdName("sampleapp");//产品名称
            //将配置应用于定位客户端
            locationClient.setLocOption(locationOption);
            // The listener is registered only once, together with the options, so repeated start
            // calls do not add duplicate callbacks.
            locationClient.registerLocationListener(locationListener);

        }
        // Starting an already configured client again triggers new fixes after a previous stop.
        locationClient.start();
    }

    /**
     * SDK定位监听
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuilder sb = new StringBuilder(256);
            // Only GPS and network fixes add their address to the builder; any other fix type
            // leaves it empty.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                sb.append(location.getAddrStr());
            }
            // A fix without a city clears cityName but keeps the previously stored city in
            // configSp.
            if (location.getCity() == null) {
                cityName = "";
            } else {
                cityName = location.getCity();
                configSp.setCity(cityName);

            }
            if (location.getAddrStr() == null) {
                currentAddress = "";
            } else {
                // Keeps the address from its third character onward.
                currentAddress = location.getAddrStr().substring(2, location.getAddrStr().length());
            }
            // Both the real and the set coordinates in configSp take the fix, so later screens see
            // the device position as the chosen point.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            configSp.setLatitude(latitude + "");
            configSp.setLongitude(longitude + "");

            configSp.setSetLatitude(latitude + "");
            configSp.setSetLongitude(longitude + "");
            configSp.setRealAddress(currentAddress);
            // The displayed address prefers the second POI when there are two or more, then the
            // first POI, then the trimmed address string; a null POI list leaves the title
            // untouched.
            List<Poi> list = location.getPoiList();
            if (list != null) {
                if (list.size() > 1) {
                    Poi poi = list.get(1);
                    userAddress = poi.getName();
                    configSp.setRealDetialsAddress(userAddress);
                } else if (list.size() > 0) {
                    userAddress = list.get(0).getName();
                    configSp.setRealDetialsAddress(userAddress);
                } else {
                    userAddress = currentAddress;
                }
                configSp.setSethUserAddress(userAddress);

                titleText.setText(userAddress);
            }
            // A single valid coordinate stops further fixes; the driver list reloads here only
            // after the user has pressed the location button.
            if (RandomUtil.isValidCoordinate(longitude + "", latitude + "")) {
                stopLocation();
                if (locateRequested) {
                    requestDriverList();
                }
            }
        }
    };

    //停止定位
    public void stopLocation(){
        // Assumes initLocation has already created locationClient.
        locationClient.stop();
    }

    /**
     * 初始化二级分类
     */
    private void initSubsetDialog() {
        // The dialog is created once, but its content view and list are rebuilt on every call.
        if (subsetDialog == null) {
            subsetDialog = new Dialog(getActivity(), R.style.MyDialog);
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_arrive_home_subset, null);
        subsetDialog.getWindow().setContentView(linearLayout);
        subsetDialog.setCanceledOnTouchOutside(true); // 点击外部关闭
        subsetListView = (ExpandableListView) subsetDialog.findViewById(R.id.dialog_arrvie_home_expandablelistview);
        // Returning true consumes group clicks, so groups expanded by expandAllGroups cannot be
        // collapsed.
        subsetListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Collections are created before any request is sent, because the reply parsers add to
        // them.
        initLists();

        driverPagerAdapter = new DriverPagerAdapter();
        classifyPagerAdapter = new ClassifyPagerAdapter();
        // The adapters are created here, so initListeners, which registers listeners on them, must
        // run after initData.
        subsetAdapter = new ClassifyAdapter(getActivity());

        //设置地图定位点中心
        latitude = configSp.getLatitude();
        longitude = configSp.getLongitude();
        // The stored coordinates must be numeric strings; parseDouble throws on null or malformed
        // values.
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Starts at zoom 14 on the stored point; the index request below uses the same
        // coordinates.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(14).build());
        baiduMap.setMapStatus(msu);

        //marker图标
        unselectedBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.arrive_home_map_unselected));
        // The unselected icon is built here but later replaced by each marker's own icon as pages
        // change.
        markerIcon = BitmapDescriptorFactory.fromBitmap(unselectedBitmap);
        selectedBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.arrive_home_map_selected));
        selectedMarkerIcon = BitmapDescriptorFactory.fromBitmap(selectedBitmap);

        // The index reply fills the category pages, the merchant list and the count text.
        requestInitData();
    }

    private void initLists() {
        industryBeans = new ArrayList<>();
        markerDataList = new ArrayList<>();
        driverInfoList = new ArrayList<>();
        subsetCategories = new ArrayList<>();
        subsetItemMap = new HashMap<>();
        driverPageViews = new ArrayList<>();
        classifyPageViews = new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        // Map moves reload merchants, and marker taps open the info window.
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
        infoWindowClickHandler = new InfoWindowClickHandler();
        subsetAdapter.setChildClickListener(new ClassifyAdapter.OnClassifyItemClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                Intent intent = new Intent(getActivity(), NewOrderSheetActivity.class);
                // Launches the order sheet with the tapped item's type, name, image URL and tag
                // URL, all looked up in subsetItemMap by group item text, then closes the dialog.
                intent.putExtra("type", subsetItemMap.get(subsetCategories.get(childPosition).getItem()).get(groupPosition).getType());
                intent.putExtra("item", subsetItemMap.get(subsetCategories.get(childPosition).getItem()).get(groupPosition).getItem());
                intent.putExtra("avatar_url", subsetItemMap.get(subsetCategories.get(childPosition).getItem()).get(groupPosition).getActiveImg());
                intent.putExtra("tag_url", subsetItemMap.get(subsetCategories.get(childPosition).getItem()).get(groupPosition).getTagUrl());
                startActivity(intent);
                if (subsetDialog != null) {
                    subsetDialog.dismiss();
                }
            }
        });

        // A tap on a merchant page opens that merchant's page in the web view, using the
        // driver_url of the entry at the same position.
        driverPagerAdapter.setListener(new DriverPagerAdapter.OnDriverClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                Intent intent = new Intent(getActivity(), HandBookWebview.class);
                intent.putExtra("url", driverInfoList.get(position).get("driver_url"));
                intent.putExtra("title", "商家介绍");
                intent.putExtra("isfullscreen", true);
                startActivity(intent);
            }
        });
        driverPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                    // Restores the previously highlighted marker's icon before choosing a new
                    // marker.
                    if (currentMarker != null) {
                        currentMarker.setIcon(markerIcon);
                    }
                    // Page i maps to markerDataList entry i; a position past the end keeps the
                    // previous currentMarker.
                    if (position <= markerDataList.size() - 1) {
                        currentMarker = markerDataList.get(position).get("mMapMarkModel").getMarker();
                    }
                    // Nothing is highlighted if no marker has ever been selected and none matches the page.
                    if (currentMarker != null) {
                        markerIcon = currentMarker.getIcon();
                        currentMarker.setIcon(selectedMarkerIcon);
                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 地图状态改变相关接口
     * 实现相关接口 {OnMapStatusChangeListener}
     * 当地图状态发生改变的时候会被触发
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {


        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            //地图开始移动时,显示浮标上移图片
            centerImage.setImageResource(R.drawable.arrive_hp_mapview_centerimage_end);
            // The center at the start of a drag or zoom is kept for the distance test in
            // onMapStatusChangeFinish.
            LatLng latLng = baiduMap.getMapStatus().target;
            lastCenterLatitude = latLng.latitude;
            lastCenterLongitude = latLng.longitude;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            //地图停止移动时,浮标恢复图片
            centerImage.setImageResource(R.drawable.arrive_hp_mapview_centerimage_start);

            //获取地图中心点坐标
            LatLng latLng = baiduMap.getMapStatus().target;
            // The new center becomes the current coordinates and the stored set coordinates, even
            // when the move is too short to trigger a reload.
            latitude = String.valueOf(latLng.latitude);
            longitude = String.valueOf(latLng.longitude);
            configSp.setSetLatitude(latitude + "");
            configSp.setSetLongitude(longitude + "");

            // Skips the distance check and any reload when the hosting activity is not usable.
            if (checkActivityAvailable(getActivity())) {
                //计算两个坐标点的距离
                double distance = AppInfoUtil.getDistance(lastCenterLongitude, lastCenterLatitude, Double.parseDouble(longitude), Double.parseDouble(latitude));
                // Only moves longer than 80 by AppInfoUtil.getDistance reload; a small pan or a
                // zoom around the same center keeps the current merchants.
                if (distance > 80) {
                    if (RandomUtil.isValidCoordinate(longitude, latitude)) {
                        if(driverListRequest!=null){
                            // Cancels the pending merchant request so that an older reply cannot
                            // overwrite markers for the new center.
                            driverListRequest.cancelRequest();
                        }
                        if(baiduMap!=null){
                            // Clears all overlays and any open info window before the new merchant
                            // list arrives.
                            baiduMap.clear();//清除地图marker
                        }
                        // The reverse geocode updates the title address for the new center through
                        // onGetReverseGeoCodeResult.
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(latLng));
                        requestDriverList();
                    }else{
                        // An invalid center coordinate leaves markers and requests unchanged and
                        // only shows a toast.
                        Toast.makeText(getActivity(), "获取位置失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    /**
     * 地图覆盖物相关接口
     * 实现相关接口 {OnMarkerClickListener},覆盖物被点击时触发
     */
    BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Each marker carries its MapMarkModel in the extra-info bundle under "markData", set
            // in addMarkerOverlay.
            Bundle bundle = marker.getExtraInfo();
            HashMap<String, MapMarkModel> map = (HashMap<String, MapMarkModel>) bundle.getSerializable("markData");
            if (map != null) {
                // Remembers the URL so the info window click, which carries no marker, can open
                // the right merchant.
                driverUrl = map.get("mMapMarkModel").getUrl();
                // The shared view must be filled before fromView renders it, or the window would
                // show the previous merchant.
                bindInfoWindow(infoWindowView, map);
                //创建InfoInfoWindow,传入view，地理坐标，y偏移量
                infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView), map.get("mMapMarkModel").getmLatlng()
                        , -ScreenUtil.dip2px(getActivity(), 57), infoWindowClickHandler);

                // Any open window is hidden first, so only one info window is shown at a time.
                baiduMap.hideInfoWindow();
                //显示InfoWindow
                baiduMap.showInfoWindow(infoWindow);
            }
            // Returning true marks the click as handled by this listener.
            return true;
        }
    };
    /**
     * Opens the merchant page for the last clicked marker and closes the window; fast repeat taps
     * are ignored.
     */
    private final class InfoWindowClickHandler implements InfoWindow.OnInfoWindowClickListener {
        @Override
        public void onInfoWindowClick() {
            if (ScreenUtil.isFastClick()) {//连续点击
                return;
            }
            Intent intent = new Intent(getActivity(), HandBookWebview.class);
            intent.putExtra("url", driverUrl);
            intent.putExtra("title", "商家介绍");
            intent.putExtra("isfullscreen", true);
            startActivity(intent);
            baiduMap.hideInfoWindow();
        }
    }

    /**
     * 请求初始数据
     */
    private void requestInitData() {
        // Index request for the category icons and the first merchant list around the current
        // coordinates; the reply arrives in onRequestSuccess as ARRIVEHOME_INIT_DATA.
        IndexRequest mIndexRequest = new IndexRequest("https://www.sampleapp.example/Frontserver/Doorservice/index", this, RequestCode.ARRIVEHOME_INIT_DATA, getActivity());
        mIndexRequest.setLatitude(latitude);
        mIndexRequest.setLongitude(longitude);
        mIndexRequest.execute();
    }

    /**
     * 请求子分类行业信息
     */
    private void requestSubsetInfo(String type) {
        // Subset request for one category type; its reply opens the subset dialog through
        // parseSubsetInfo.
        SubsetInfoRequest mSubsetInfoRequest = new SubsetInfoRequest("https://www.sampleapp.example/Frontserver/Doorservice/subset_info", this, RequestCode.ARRIVEHOME_SUBSET_INFO, getActivity());
        mSubsetInfoRequest.setType(type);
        mSubsetInfoRequest.setLatitude(latitude);
        mSubsetInfoRequest.setLongitude(longitude);
        mSubsetInfoRequest.execute();

    }


    /**
     * 请求地图周边商家信息
     */
    private void requestDriverList() {
        // Each call replaces the kept request, so only the newest one can be cancelled later.
        driverListRequest =
                new DriverListRequest("https://www.sampleapp.example/Frontserver/Doorservice/get_driver_list", this,
                        RequestCode.ARRIVEHOME_MAPMOVE_INFO, getActivity());
        driverListRequest.setLatitude(latitude);
        driverListRequest.setLongitude(longitude);
        driverListRequest.execute();
    }


    /**
     * Caches the child views in a MarkerInfoViewHolder stored as the view's tag, so the lookups
     * happen only on the first bind.
     */
    private void bindInfoWindow(RelativeLayout view, HashMap<String, MapMarkModel> map) {
        MarkerInfoViewHolder viewHolder;
        if (view.getTag() == null) {
            viewHolder = new MarkerInfoViewHolder();
            viewHolder.textView = view.findViewById(R.id.map_info_window_text);
            viewHolder.imageView = view.findViewById(R.id.map_info_window_image);
            viewHolder.ratingBar = view.findViewById(R.id.map_info_window_bar);
            view.setTag(viewHolder);
        }
        viewHolder = (MarkerInfoViewHolder) view.getTag();
        viewHolder.textView.setText(map.get("mMapMarkModel").getName());
        // Without a loaded avatar the image view keeps whatever the last bound merchant showed.
        if (map.get("mMapMarkModel").getBitmap() != null) {
            viewHolder.imageView.setImageBitmap(map.get("mMapMarkModel").getBitmap());
        }
        // The score must be a numeric string such as "4.5"; Float.parseFloat throws on an empty or
        // non-numeric value.
        viewHolder.ratingBar.setRating(Float.parseFloat(map.get("mMapMarkModel").getScore()));
    }


    @Override
    public void onClick(View v) {
        // Taps that ScreenUtil reports as too fast are dropped for all three targets.
        if (ScreenUtil.isFastClick()) {//连续点击
            return;
        }
        switch (v.getId()) {
            case R.id.arrive_hp_title:
                Intent intent = new Intent();
                intent.putExtra("city_name", cityName);
                intent.putExtra("user_address", userAddress);
                intent.putExtra("type_status", "address");
                intent.setClass(getActivity(), ChooseCityActivity.class);
                // The result comes back to onActivityResult under CLASSIFY_PAGE_REQUEST_CODE.
                startActivityForResult(intent, CLASSIFY_PAGE_REQUEST_CODE);
                break;
            case R.id.arrive_hp_backll:
                getActivity().finish();
                break;
            case R.id.arrive_home_location_img:
                //定位
                locateRequested=true;
                initLocation();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CLASSIFY_PAGE_REQUEST_CODE) {
            // Only result code 2 with data counts as a chosen address, carrying lat, lng, address
            // and address_Str extras.
            if (resultCode == 2) {
                if (data != null) {
                    longitude = data.getStringExtra("lng");
                    latitude = data.getStringExtra("lat");
                    configSp.setSetLatitude(latitude + "");
                    configSp.setSetLongitude(longitude + "");
                    userAddress = data.getStringExtra("address");
                    configSp.setRealDetialsAddress(data.getStringExtra("address_Str"));
                    configSp.setSethUserAddress(userAddress);
                    // lat and lng must be numeric strings, or parseDouble throws.
                    LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    titleText.setText(userAddress);
                    MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(14).build());
                    // Recenters at zoom 14 on the chosen point and then reloads merchants for it.
                    baiduMap.setMapStatus(msu);
                    requestDriverList();
                }
            }
        }
    }


    @Override
    public void onRequestSuccess(String data, RequestCode requestCode) {
        // Dispatches on the request code: index data, subset data, or the merchant list sent after
        // a move or a new address.
        if (requestCode.equals(RequestCode.ARRIVEHOME_INIT_DATA)) {
            parseInitData(data);
        } else if (requestCode.equals(RequestCode.ARRIVEHOME_SUBSET_INFO)) {
            parseSubsetInfo(data);
        } else if (requestCode.equals(RequestCode.ARRIVEHOME_MAPMOVE_INFO)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A missing "data" array passes null to parseDriverList, which then clears the map
                // and shows no merchants.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                parseDriverList(jsonArray);
                driverCount = jsonObject.optString("driver_count");
                // Renders the count in red between gray text; an empty driver_count leaves only
                // the surrounding text.
                driverCountText.setText(Html.fromHtml("<font color='#333333'>附近共有</font><font color='#F24D4C'>" + driverCount + "</font><font color='#333333'>个商家</font>"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析初始数据
     */
    private void parseInitData(String data) {
        // Clears earlier industry beans so that a repeated index reply does not duplicate
        // categories.
        if (industryBeans != null) {
            industryBeans.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            // A reply without a data object makes dataObj null and the next call throws.
            JSONArray iconArray = dataObj.optJSONArray("info");
            if (iconArray != null && iconArray.length() > 0) {
                for (int i = 0; i < iconArray.length(); i++) {
                    JSONObject iconObj = iconArray.optJSONObject(i);
                    ArriveHomeIndustryBean bean = new ArriveHomeIndustryBean();
                    String item = iconObj.optString("item");
                    String image = iconObj.optString("image");
                    String type = iconObj.optString("type");
                    bean.setItem(item);
                    bean.setImage(image);
                    bean.setType(type);
                    industryBeans.add(bean);
                }
            }
            //划分为多个viewpager
            for (int i = 0; i < getPageCount(industryBeans); i++) {
                classifyPageViews.add(createClassifyPage(i, industryBeans));
            }
            classifyPagerAdapter.setViews(classifyPageViews);
            // The pager adapter is set only after all page views exist.
            classifyPager.setAdapter(classifyPagerAdapter);


            // The index reply also carries the first merchant list and count, so no driver-list
            // request is needed at startup.
            JSONArray driverArray = dataObj.optJSONArray("driver_list");
            parseDriverList(driverArray);
            driverCount = dataObj.optString("driver_count");
            driverCountText.setText(Html.fromHtml("<font color='#333333'>附近共有</font><font color='#F24D4C'>" + driverCount + "</font><font color='#333333'>个商家</font>"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建每一页的到家分类页面
     */
    private View createClassifyPage(int i, List<ArriveHomeIndustryBean> beans) {
        // Each page is a grid with spanCount columns showing one slice of the category list.
        View classifyView = View.inflate(getActivity(), R.layout.viewpager_arrive_hp_classify, null);
        RecyclerView recyclerView = classifyView.findViewById(R.id.arrive_hp_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.setLongClickable(true);
        List<ArriveHomeIndustryBean> items = new ArrayList<ArriveHomeIndustryBean>();
        // Example for page 2 with 23 entries: start = 2 × 10 = 20 and end = min(30, 23) = 23, so
        // the page shows entries 20 to 22.
        int startItemIndex = i * spanCount * rowCount;
        int endItemIndex = (i + 1) * (spanCount * rowCount) > beans.size() ? beans.size() : (i + 1) * (spanCount * rowCount);
        items.addAll(beans.subList(startItemIndex, endItemIndex));

        final ClassifyGridAdapter adapter = new ClassifyGridAdapter(getActivity());
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        adapter.setItemListener(new ClassifyGridAdapter.OnClassifyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type "0" is handed to the SubsetSelectListener; any other type requests that
                // type's subset list.
                if ("0".equals(items.get(position).getType())) {
                    subsetSelectListener.onSubsetSelected();
                } else {
                    requestSubsetInfo(items.get(position).getType());
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        return classifyView;
    }


    /**
     * 解析司机信息数据
     */
    private void parseDriverList(JSONArray driverArray) {
        // Previous merchants, markers and overlays are cleared together, so the lists and the map
        // stay aligned.
        if (driverInfoList != null && markerDataList != null && baiduMap != null) {
            driverInfoList.clear();
            markerDataList.clear();
            baiduMap.clear();
        }
        // Each merchant becomes a map of its JSON string fields; missing fields become empty
        // strings through optString.
        if (driverArray != null && driverArray.length() > 0) {
            for (int i = 0; i < driverArray.length(); i++) {
                JSONObject driverItem = driverArray.optJSONObject(i);
                String driverId = driverItem.optString("driver_id");
                String driver_lat = driverItem.optString("latitude");
                String driver_lng = driverItem.optString("longitude");
                String driver_avatar = driverItem.optString("avatar");
                String name = driverItem.optString("name");
                driverItem.optString("driver_service");
                String driver_distance = driverItem.optString("distance");
                String driver_url = driverItem.optString("driver_url");
                String serviceName = driverItem.optString("service_name");
                String driver_score = driverItem.optString("score");
                HashMap<String, String> map = new HashMap<>();
                map.put("driver_id", driverId);
                map.put("latitude", driver_lat);
                map.put("longitude", driver_lng);
                map.put("avatar", driver_avatar);
                map.put("name", name);
                map.put("score", driver_score);
                map.put("distance", driver_distance);
                map.put("driver_url", driver_url);
                map.put("service_name", serviceName);
                driverInfoList.add(map);
            }
        }
        // Starts asynchronous marker creation; the markers appear as their avatars finish loading,
        // after the pages below are built.
        zoomToFitDrivers();
        if (driverPageViews != null) {
            driverPageViews.clear();
        }
        // Builds one pager page per merchant, showing avatar, service name, merchant name and
        // distance text.
        for (int i = 0; i < driverInfoList.size(); i++) {
            View view = View.inflate(getActivity(), R.layout.viewpager_arrview_home_map, null);
            CircleImageView imageView = view.findViewById(R.id.viewpager_arrivehome_img);
            imageLoader.displayImage(driverInfoList.get(i).get("avatar"), imageView, displayOptions);
            TextView nameTx = view.findViewById(R.id.viewpager_arrivehome_nametx);
            TextView shopnameTx = view.findViewById(R.id.viewpager_arrivehome_shopnametx);
            TextView distanceTx = view.findViewById(R.id.viewpager_arrivehome_distancetx);
            nameTx.setText(driverInfoList.get(i).get("service_name"));
            shopnameTx.setText(driverInfoList.get(i).get("name"));
            distanceTx.setText(driverInfoList.get(i).get("distance"));
            driverPageViews.add(view);
        }
        // Resetting the adapter makes the pager show the new list from its first page.
        driverPagerAdapter.setViews(driverPageViews);
        driverPager.setAdapter(driverPagerAdapter);
    }

    /**
     * 解析子分类行业信息
     */
    private void parseSubsetInfo(String data) {
        // All three collections are cleared only when each one already exists.
        if (subsetCategories != null && subsetItems != null && subsetItemMap != null) {
            subsetCategories.clear();
            subsetItems.clear();
            subsetItemMap.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray dataObj = jsonObject.optJSONArray("data");
            if (dataObj != null && dataObj.length() > 0) {
                for (int i = 0; i < dataObj.length(); i++) {
                    ArriveHomeSubsetBean.ClassifyGroup classifyGroup = new ArriveHomeSubsetBean.ClassifyGroup();
                    JSONObject infoObject = dataObj.optJSONObject(i);
                    String item = infoObject.optString("item");
                    String type = infoObject.optString("type");
                    classifyGroup.setItem(item);
                    classifyGroup.setType(type);
                    subsetCategories.add(classifyGroup);
                    JSONArray typeListArray = infoObject.optJSONArray("list");
                    // Each group gets its own list, so the lists stored in subsetItemMap are not
                    // shared between groups.
                    subsetItems = new ArrayList<ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem>();
                    // Each group must carry a "list" array; a missing one makes typeListArray null
                    // and the loop throws.
                    for (int j = 0; j < typeListArray.length(); j++) {
                        ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem classifyItem = new ArriveHomeSubsetBean.ClassifyGroup.ClassifyItem();
                        JSONObject itemObj = typeListArray.optJSONObject(j);
                        String itemItem = itemObj.optString("item");
                        String itemType = itemObj.optString("type");
                        String itemActiveImg = itemObj.optString("active_img");
                        String itemTanUrl = itemObj.optString("tag_url");
                        classifyItem.setItem(itemItem);
                        classifyItem.setType(itemType);
                        classifyItem.setActiveImg(itemActiveImg);
                        classifyItem.setTagUrl(itemTanUrl);
                        subsetItems.add(classifyItem);
                    }
                    // The group's item text is the map key that the adapter and onChildClick use
                    // to find its children.
                    subsetItemMap.put(subsetCategories.get(i).getItem(), subsetItems);
                }
                subsetAdapter.setGroups(subsetCategories);
                subsetAdapter.setChildren(subsetItemMap);
                // Child items are laid out in three columns inside each expanded group.
                subsetAdapter.setNumColumns(3);
                subsetListView.setAdapter(subsetAdapter);
                // Groups are expanded before showing, and the group click handler keeps them open.
                expandAllGroups();
                // The dialog appears only when the reply has at least one group; an empty reply
                // changes nothing on screen.
                subsetDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 展开ExpandableListView所有分组的方法
     */
    private void expandAllGroups() {
        // Expands each group reported by the adapter, whose data was set just before this call.
        for (int i = 0; i < subsetAdapter.getGroupCount(); i++) {
            subsetListView.expandGroup(i);
        }
    }

    //为每个商家添加地图标记
    public void zoomToFitDrivers() {
        // Each merchant's avatar load then adds its marker.
        for (int i = 0; i < driverInfoList.size(); i++) {
            addDriverMarker(i, driverInfoList.get(i));
        }
    }

    public void addDriverMarker(final int index, HashMap<String, String> map) {
        final String driverId = map.get("driver_id");
        final String avatar = map.get("avatar");
        String longitude = map.get("longitude");
        String latitude = map.get("latitude");
        final String name = map.get("name");
        final String score = map.get("score");
        final String url = map.get("driver_url");
        // Coordinates must be numeric strings; an empty latitude or longitude throws here.
        double latitudeNum = Double.parseDouble(latitude);
        double longitudeNum = Double.parseDouble(longitude);
        final LatLng mLatLng = new LatLng(latitudeNum, longitudeNum);
        //转化为图片
        if (getActivity() != null) {
            final LinearLayout mLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.map_new_mapmark, null);
            final CircleImageView mimageView = mLinearLayout.findViewById(R.id.map_new_mapmark_avatar);
            // Loads the avatar at 100 × 100; both success and failure add a marker, so every
            // merchant gets one once its load finishes or fails.
            imageLoader.loadImage(avatar, new ImageSize(100, 100), displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the marker shows the default driver drawable, and its model has
                    // no bitmap, so the info window keeps its previous image.
                    mimageView.setBackgroundResource(R.drawable.driver_default);
                    addMarkerOverlay(index, mLinearLayout, mLatLng, name, score, url, null, driverId);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mimageView.setImageBitmap(loadedImage);
                    // Markers are added in the order their avatar loads finish, which sets their
                    // order in markerDataList.
                    addMarkerOverlay(index, mLinearLayout, mLatLng, name, score, url, loadedImage, driverId);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }


    }

    private void addMarkerOverlay(int index, LinearLayout mLinearLayout, LatLng mLatLng, String name, String score, String url, Bitmap mbt, String driverId) {
        // Each marker gets its own icon. onPageSelected keeps the selected marker's original icon
        // in markerIcon and restores it later.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(AppInfoUtil.convertViewToBitmap(mLinearLayout));
        // The marker is the inflated layout rendered as a bitmap at the merchant's position.
        MarkerOptions overlayOptions = new MarkerOptions().position(mLatLng).icon(icon);
        Marker marker = (Marker) baiduMap.addOverlay(overlayOptions);

        HashMap<String, MapMarkModel> markData = new HashMap<>();
        MapMarkModel model = new MapMarkModel();
        model.setDriver_id(driverId);
        model.setmLatlng(mLatLng);
        model.setBitmap(mbt);
        model.setMarker(marker);
        model.setName(name);
        model.setScore(score);
        model.setUrl(url);
        markData.put("mMapMarkModel", model);
        // This entry is what onPageSelected finds by pager position and what zoomToFitMarkers
        // scans.
        markerDataList.add(markData);
        //给marker设置点击事件,并且绑定一些数据
        Bundle mBundle = new Bundle();
        // The same map is attached to the marker so that markerClickListener can read it back on a
        // tap.
        mBundle.putSerializable("markData", markData);
        //添加bundle数据
        marker.setExtraInfo(mBundle);


        // When the last marker for the current list has been added, the camera is fitted 600 ms
        // later around the current center fields, read when the delay runs.
        if (markerDataList.size() == driverInfoList.size()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zoomToFitMarkers(Double.parseDouble(longitude), Double.parseDouble(latitude));
                }
            }, 600);
        }
    }

    /**
     * 地图比例缩放
     */

    public void zoomToFitMarkers(double lon, double lat) {
        // Finds the marker farthest from the center, mirrors it through the center and fits both
        // points, keeping the center in the middle of the view.
        if (markerDataList.size() > 0) {
            LatLng lonLatResult = new LatLng(lat, lon);
            int resultIndex = 0;
            double resultDistance = 0;
            for (int k = 0; k < markerDataList.size(); k++) {
                LatLng lonLat = markerDataList.get(k).get("mMapMarkModel").getmLatlng();
                double distance = DistanceUtil.getDistance(lonLatResult, lonLat);
                // Strictly greater means the first of equally distant markers wins; when every
                // marker lies on the center, index 0 is used.
                if (distance > resultDistance) {
                    resultDistance = distance;
                    resultIndex = k;
                }
            }
            LatLng resultLonLat = markerDataList.get(resultIndex).get("mMapMarkModel").getmLatlng();
            // Example: center (30.00, 120.00) and farthest marker (30.02, 120.03) give a mirror
            // point of (29.98, 119.97), so the bounds are centered on the map center.
            LatLng tempLonLat = new LatLng(lat * 2 - resultLonLat.latitude,
                    lon * 2 - resultLonLat.longitude);
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(tempLonLat);
            builder.include(resultLonLat);
            LatLngBounds bounds = builder.build();
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);
            // The camera is moved only when the map still has a status to update.
            if (baiduMap != null && baiduMap.getMapStatus() != null) {
                baiduMap.setMapStatus(update);
            }
        }
    }

    /**
     * Failed requests are ignored, so the screen keeps its previous data.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    /**
     * 计算页面数量
     */
    private int getPageCount(List<ArriveHomeIndustryBean> iconEntities) {
        // Rounds up to whole pages of spanCount × rowCount entries; for example 20 entries give 2
        // pages, 21 give 3, and an empty list gives 0.
        int count = iconEntities.size();
        int pageCount = count % (spanCount * rowCount) == 0 ?
                count / (spanCount * rowCount) : count / (spanCount * rowCount) + 1;
        return pageCount;
    }

    @Override
    public void onDestroy() {
        // Releases the map view, the geocoder, the location client and any pending merchant
        // request once the fragment is destroyed.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (locationClient != null) {
            // The client is stopped even if a valid fix already stopped it.
            locationClient.stop();
        }
        if(driverListRequest!=null){
            // Cancels the last merchant request so that its reply does not reach this destroyed
            // fragment.
            driverListRequest.cancelRequest();
        }
    }

}
