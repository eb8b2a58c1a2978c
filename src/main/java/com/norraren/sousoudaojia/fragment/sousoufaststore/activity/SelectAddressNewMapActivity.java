/*
 * Lets the user pick a delivery address on a map and hands the choice back to the calling screen.
 * On start, one location fix centres the map and requests a reverse geocode, whose POI list fills
 * the nearby list. Each time the map stops moving, its centre is reverse-geocoded again. Typing in
 * the search box sends AMap input-tip queries, whose results are converted to map coordinates and
 * fill a separate search list shown over the nearby one. Picking a row either finishes at once or
 * first asks the server whether the point is inside the store's delivery range. finishWithResult
 * reads selectedIndex from whichever list is visible.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.AddressAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.SearchAddressAdapter;
import com.norraren.sousoudaojia.request.CheckRangeRequest;
import com.norraren.sousoudaojia.newhome.keyboard.SoftKeyboardHelper;
import com.norraren.sousoudaojia.util.RandomUtil;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.util2.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc -新增地址地图选址
 */
public class SelectAddressNewMapActivity extends BaseNewSuperActivity implements Inputtips.InputtipsListener, OnGetGeoCoderResultListener {

    /**
     * Result code handed to setResult by finishWithResult, so the caller receives it as resultCode
     * together with the address extras.
     */
    private static final int RESULT_ADDRESS = 8;
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CITY = 9;

    private View titleViewBottom;
    private TextView titleText;
    private LinearLayout backLayout;
    private LinearLayout cityLayout;
    private ClearEditText searchEditText;
    private ImageView locationButton;
    private MapView mapView;
    private BaiduMap baiduMap;
    private RecyclerView nearbyRecyclerView;
    private RecyclerView searchRecyclerView;
    private AddressAdapter nearbyAdapter;
    private SearchAddressAdapter searchAdapter;
    private ImageView centerImage;
    private TextView cityText;
    private TextView searchText;
    private View searchBackground;
    private Dialog dialog;

    private PoiSearch poiSearch;
    private LocationClient locationClient;  //定位用户当前位置

    //地图中心点经纬度
    private double currentLatitude = 0;
    /**
     * Both centre fields are overwritten when the map stops moving and when the city picker
     * returns. They are only read to validate a point before it is reverse-geocoded.
     */
    private double currentLongitude = 0;

    /**
     * The source type is set once in initViews and the converter is reused for every tip; each
     * point needs coord() before convert().
     */
    private CoordinateConverter coordinateConverter; //坐标转换，将高德地图坐标转化为百度地图坐标

    private GeoCoder geoCoder = null;
    /**
     * Stored on each non-blank text change, just before the tip request, and later passed to the
     * search adapter.
     */
    private String searchKeyword;   //搜索关键词
    /**
     * Starts empty and is overwritten by each location fix or city pick. It is sent as the tip
     * query's city and returned in the result extras.
     */
    private String city = "";
    private double longitude, latitude; //经纬度，用于移动到我的位置

    /**
     * Rows of both lists are maps with the string keys name, address, latitude and longitude,
     * which finishWithResult and the range check read back.
     */
    private List<HashMap<String, String>> nearbyList = new ArrayList<>();
    private List<HashMap<String, String>> searchList = new ArrayList<>();

    /**
     * Set by a row click. finishWithResult resolves it against searchList when the search results
     * are showing, otherwise against nearbyList.
     */
    private int selectedIndex;
    /**
     * Sent back as isBeyond. It becomes true only after a range reply other than "1", and stays
     * true until a later reply resets it.
     */
    private boolean beyondRange = false;    //是否超出配送范围

    /**
     * When true, the range check is skipped and a clicked row finishes at once.
     */
    private boolean isHome = false;
    /**
     * When true, any successful range reply finishes with beyondRange false, whatever the status
     * says.
     */
    private boolean isSellGood = false;

    /**
     * A missing extra gives null, which TextUtils.isEmpty treats the same as an empty string, so
     * the range check still runs.
     */
    private String type = "";   //不为空时直接返回所选地址

    /**
     * Reads the launch flags and creates the search and conversion helpers before binding views.
     * The geocoder and POI search objects must exist here, because initListeners attaches their
     * listeners later.
     */
    @Override
    protected void initViews() {
        isHome = getIntent().getBooleanExtra("isHome", false);
        isSellGood = getIntent().getBooleanExtra("isSellGood", false);
        type = getIntent().getStringExtra("type");

        poiSearch = PoiSearch.newInstance();
        // 创建 GeoCoder 实例对象
        geoCoder = GeoCoder.newInstance();

        //初始化坐标转换
        coordinateConverter = new CoordinateConverter();
        coordinateConverter.from(CoordinateConverter.CoordType.COMMON);

        titleViewBottom = findView(R.id.title_view_buttom);
        titleViewBottom.setVisibility(View.GONE);

        titleText = findView(R.id.title_tv);
        backLayout = findView(R.id.back_ll);
        cityLayout = findView(R.id.selectaddress_newmap_city);
        searchEditText = findView(R.id.selectaddress_newmap_editext);
        locationButton = findView(R.id.selectaddress_newmap_location);
        mapView = findView(R.id.selectaddress_newmap_map);
        nearbyRecyclerView = findView(R.id.selectaddress_newmap_recyclerview);
        searchRecyclerView = findView(R.id.selectaddress_newmap_search_rv);
        searchBackground = findView(R.id.selectaddress_newmap_search_bg);
        centerImage = findView(R.id.selectaddress_newmap_center_image);
        cityText = findView(R.id.selectaddress_newmap_city_text);
        searchText = findView(R.id.selectaddress_newmap_search_text);

        // Drawable alpha runs from 0 to 255, so 150 leaves the dim overlay about 59% opaque.
        searchBackground.getBackground().setAlpha(150);

        // The map view's child at index 1 is hidden only when it is an ImageView; any other layout
        // of children is left alone.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView)) {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);    //隐藏比例尺
        mapView.showZoomControls(false);    //隐藏缩放控件

        // Zoom is clamped between 7 and 19. The fixed levels used later, 17 for a location fix and
        // 15 for a picked city, fall inside this range.
        baiduMap = mapView.getMap();
        //关闭指南针
        baiduMap.getUiSettings().setCompassEnabled(false);

        //设置地图显示级别范围
        baiduMap.setMaxAndMinZoomLevel(19, 7);

        //不允许地图旋转
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);

        //百度地图状态监听
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        // Each list gets its own adapter and vertical layout manager. The two adapters are filled
        // from nearbyList and searchList respectively.
        nearbyAdapter = new AddressAdapter(context);
        LinearLayoutManager nearbyLayoutManager = new LinearLayoutManager(this);
        nearbyRecyclerView.setLayoutManager(nearbyLayoutManager);
        nearbyRecyclerView.setAdapter(nearbyAdapter);

        searchAdapter = new SearchAddressAdapter(context);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setAdapter(searchAdapter);
    }

    /**
     * Only the title is set here. The map, the city label and the nearby list are all filled later
     * from the location callback.
     */
    @Override
    protected void initData() {
        titleText.setText("新增收货地址");
        startLocation();
    }

    /**
     * The client and its listener are created on the first call only, so tapping the location
     * button again reuses them without registering a second listener. Because the listener stops
     * the client after its first callback, each start yields a single fix despite the 10000 ms
     * scan span.
     */
    private void startLocation() {
        if (null == locationClient) {
            locationClient = new LocationClient(this);
            LocationClientOption locationClientOption = new LocationClientOption();
            locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
            locationClientOption.setOpenGps(true);//开启使用gps
            locationClientOption.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型
            locationClientOption.setScanSpan(10000);//可选，设置发起定位请求的间隔，int类型，单位ms
            locationClientOption.setIsNeedAddress(true);//可选，设置是否需要地址信息
            locationClientOption.setIsNeedLocationDescribe(false);//可选，设置是否需要地址描述
            locationClientOption.setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
            locationClientOption.setProdName("nearbyhelper");//可选，设置产品线名称

            locationClient.setLocOption(locationClientOption);
            locationClient.registerLocationListener(locationListener);
        }
        // 启动定位
        locationClient.start();
    }

    /***
     *@desc  关闭定位
     ***/
    public void stopLocation() {
        // 关闭定位
        locationClient.stop();
    }

    /**
     * A valid fix records the city and coordinates, asks the geocoder for nearby POIs, centres the
     * map at zoom 17, then stops the client.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A failed fix (invalid coordinates) only stops the client; the map, the nearby list and
            // the city stay as they were.
            if (!RandomUtil.isValidLocation(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()))) {
                stopLocation();
                return;
            }
            StringBuilder sb = new StringBuilder(256);
            // GPS定位结果
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                sb.append(location.getAddrStr());

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 网络定位结果
                sb.append(location.getAddrStr());
            }
            // The city is stored before the empty check, so a fix without a city clears the stored
            // value while the label keeps its previous text.
            city = location.getCity();

            //显示当前城市名
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
            }

            latitude = location.getLatitude();
            longitude = location.getLongitude();
            LatLng ll = new LatLng(latitude, longitude);

            // The reply arrives in onGetReverseGeoCodeResult, which rebuilds nearbyList.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(17)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);

            stopLocation();

        }
    };

    /**
     * Click handling for the views goes through onClick. The geocoder, POI search, keyboard, text
     * box and both adapters each get their own listener here.
     */
    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        searchBackground.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // 设置地理路编查询监听者
        geoCoder.setOnGetGeoCodeResultListener(this);

        //设置POI搜索监听
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        //软键盘弹出、收起监听
        SoftKeyboardHelper.attach(this, new SoftKeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                searchBackground.setVisibility(View.VISIBLE);
                searchEditText.setCursorVisible(true);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // When the keyboard closes, the overlay and cursor stay while search rows exist.
                // Only an empty list hides them.
                if (searchList == null || searchList.size() != 0) {

                } else {
                    searchBackground.setVisibility(View.GONE);
                    searchEditText.setCursorVisible(false);
                }
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed, so a box holding only spaces counts as empty. It clears the
                // results, greys out and disables the search button, and hides the result list.
                if (searchEditText.getText().toString().trim().equals("")) {

                    if (searchList != null && searchList.size() > 0) {
                        searchList.clear();
                    }

                    searchText.setTextColor(ContextCompat.getColor(context, R.color.select_address_search_text));
                    searchText.setEnabled(false);
                    searchRecyclerView.setVisibility(View.GONE);
                } else {
                    searchText.setTextColor(ContextCompat.getColor(context, R.color.title_orange));
                    searchText.setEnabled(true);
                    // Making the search list visible also switches finishWithResult to reading
                    // from searchList.
                    searchRecyclerView.setVisibility(View.VISIBLE);
                    //如果内容不为空，进行搜索
                    try {
                        // Every non-blank change triggers a new async tip query. Nothing throttles
                        // these queries, so replies can arrive out of order; a reply for a keyword
                        // no longer in the box is dropped.
                        searchKeyword = s.toString().trim();
                        requestInputTips(s.toString().trim());
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Returning true consumes the keyboard's search action; any other action falls through to
        // default handling.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String str = searchEditText.getText().toString();


                    return true;
                }
                return false;
            }
        });
        // With no type and isHome false, a click starts a range check and the screen finishes only
        // after the reply. In every other case it finishes at once, with beyondRange at its
        // current value.
        nearbyAdapter.setOnItemClickListener(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedIndex = position;
                if (TextUtils.isEmpty(type)) {
                    if (!isHome) {
                        checkDeliveryRange(nearbyList.get(position).get("latitude"), nearbyList.get(position).get("longitude"));
                    } else {
                        finishWithResult();
                    }
                } else {
                    finishWithResult();
                }
            }
        });
        // Same decision as for nearby rows, but the coordinates sent to the range check come from
        // searchList.
        searchAdapter.setOnItemClickListener(new SearchAddressAdapter.OnSearchAddressClickListener() {
            @Override
            public void onItemClick4(int position) {
                selectedIndex = position;
                if (TextUtils.isEmpty(type)) {
                    if (!isHome) {
                        checkDeliveryRange(searchList.get(position).get("latitude"), searchList.get(position).get("longitude"));
                    } else {
                        finishWithResult();
                    }
                } else {
                    finishWithResult();
                }
            }
        });
    }

    /**
     * 输入提示
     *
     * @param newText 输入的关键词
     */
    private void requestInputTips(final String newText) {
        // The current city biases the query, but setCityLimit(false) lets tips from other cities
        // through.
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        inputquery.setCityLimit(false);// 不限制在当前城市内
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int code) {
                // The keyword is compared with the current trimmed box text. For example, when
                // "ab" is typed and then "abc", a reply for "ab" that arrives after the box shows
                // "abc" fails this equality test and is ignored.
                if (TextUtils.equals(newText, searchEditText.getText().toString().trim())) {
                    SelectAddressNewMapActivity.this.onGetInputtips(tipList, code);
                }
            }
        });// 设置输入提示查询的监听
        inputTips.requestInputtipsAsyn();// 开始异步请求输入提示数据
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectaddress_newmap;
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * The fast-double-click guard runs first, so the dialog buttons are throttled too. The
     * cancel_btn and sure_btn cases dismiss the dialog and so rely on showOutOfRangeDialog having
     * created it.
     */
    @Override
    public void onClick(View v) {
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            // In the out-of-range dialog this button is relabelled to mean "save anyway". It
            // finishes with beyondRange still true, so the caller receives isBeyond true.
            case R.id.cancel_btn:   //仍然保存
                dialog.dismiss();

                finishWithResult();

                break;
            // Relabelled to mean "cancel": it only closes the dialog, and the user stays on the
            // map with beyondRange left true.
            case R.id.sure_btn:   //取消
                dialog.dismiss();

                break;
            // Clearing the text runs the watcher, which empties searchList and hides the results.
            // Once the keyboard closes, the keyboard listener sees the empty list and hides this
            // overlay.
            case R.id.selectaddress_newmap_search_bg:

                searchEditText.setText("");
                hideKeyboard();
                break;
            case R.id.selectaddress_newmap_search_text:

                // The keyboard closes only when there are results, so the overlay stays up and the
                // result list remains visible.
                if (!TextUtils.isEmpty(searchEditText.getText().toString().trim()) && searchList != null && searchList.size() > 0) {
                    hideKeyboard();
                }

                break;
            case R.id.back_ll:
                finish();

                break;
            case R.id.selectaddress_newmap_city:
                // The chosen city comes back through onActivityResult under REQUEST_CITY.
                Intent i = new Intent(context, SelseAddressCityActivity.class);
                startActivityForResult(i, REQUEST_CITY);

                break;
            case R.id.selectaddress_newmap_location: //回到我的位置，重新定位
                // Starting the existing client again produces one new fix, which recentres the map
                // and reloads the nearby list.
                startLocation();

                break;
        }
    }

    private void hideKeyboard() {
//隐藏输入法
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A plain hide; it does nothing if the keyboard is already closed.
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    //地图状态变化
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            centerImage.setImageResource(R.drawable.selectaddress_newmap_location_start);
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // The centre is read from the map's current status rather than from the callback
            // argument, and it is stored before any checks.
            final LatLng target = baiduMap.getMapStatus().target;

            currentLatitude = target.latitude;
            currentLongitude = target.longitude;

            centerImage.setImageResource(R.drawable.selectaddress_newmap_location_stop);
            //经纬度有效时再获取地址

            if (isNetworkAvailable(SelectAddressNewMapActivity.this)) {
                if (RandomUtil.isValidLocation(String.valueOf(currentLongitude), String.valueOf(currentLatitude))) {
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                } else {
                    toastUtil.show(SelectAddressNewMapActivity.this, "获取位置失败");
                }
            }
        }
    };

    /**
     * 根据目的地检查是否可配送
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void checkDeliveryRange(String lat, String lng) {
        // Sends the row's latitude and longitude strings and the store id. The reply reaches
        // onRequestSuccess under the same request code, while a failure goes to onRequestFailed,
        // which leaves the screen unchanged.
        CheckRangeRequest request = new CheckRangeRequest("https://www.store-api.example/Soustore//Index/check_range_store", this, RequestCode.SOU_STORE_CHECK_RANGE_STORE, this);
        request.setLatitude(lat);
        request.setLongitude(lng);
        request.setStoreId(storeInfo.getStoreId());
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only "1" in data.address_status counts as in range; a missing status reads as "" through
        // optString and takes the out-of-range branch. For example,
        // {"data":{"address_status":"0"}} sets beyondRange to true and opens the dialog. Malformed
        // JSON is only printed.
        if (RequestCode.SOU_STORE_CHECK_RANGE_STORE.equals(requestCode)) {
            //是否配送

            try {
                JSONObject js = new JSONObject(result);
                JSONObject data = js.optJSONObject("data");

                String addressStatus = data.optString("address_status"); //配送范围状态，1表示在配送范围内

                if (isSellGood) {   //售卖商品时不论是否在配送范围内都可以添加
                    beyondRange = false;
                    finishWithResult();
                } else {
                    if (TextUtils.equals(addressStatus, "1")) {   //正常配送

                        beyondRange = false;
                        finishWithResult();
                    } else {    //超出配送范围

                        beyondRange = true;
                        showOutOfRangeDialog();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The Dialog object is created once and reused, but its content view is inflated again on each
     * call, so the button listeners are bound to the fresh views.
     */
    private void showOutOfRangeDialog() {
        if (dialog == null)
            dialog = new Dialog(context, R.style.MyDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_delorder, null);
        dialog.setContentView(view);
        // Touching outside the dialog does not dismiss it, so the user has to pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ((TextView) view.findViewById(R.id.title_tv)).setText("超出商家配送范围");
        ((TextView) view.findViewById(R.id.message_tv)).setText("商家将无法配送到此地址，是否仍然\n保存？");

        TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        cancelBtn.setTextColor(ContextCompat.getColor(context, R.color.title_orange));
        cancelBtn.setText("仍然保存");
        cancelBtn.setOnClickListener(this);
        TextView sureBtn = (TextView) view.findViewById(R.id.sure_btn);
        sureBtn.setText("取消");
        sureBtn.setOnClickListener(this);

    }


    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    /**
     * The list is chosen by the search list's visibility: GONE means nearbyList, while VISIBLE or
     * INVISIBLE means searchList. For example, with text in the box and row 2 clicked, the extras
     * come from searchList.get(2). selectedIndex must be within that list.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (searchRecyclerView.getVisibility() == View.GONE) {
            intent.putExtra("address", nearbyList.get(selectedIndex).get("name"));
            intent.putExtra("address_Str", nearbyList.get(selectedIndex).get("address"));
            intent.putExtra("lat", nearbyList.get(selectedIndex).get("latitude"));
            intent.putExtra("lng", nearbyList.get(selectedIndex).get("longitude"));
        } else {
            intent.putExtra("address", searchList.get(selectedIndex).get("name"));
            intent.putExtra("address_Str", searchList.get(selectedIndex).get("address"));
            intent.putExtra("lat", searchList.get(selectedIndex).get("latitude"));
            intent.putExtra("lng", searchList.get(selectedIndex).get("longitude"));

        }
        // The city is whatever the last fix or city pick stored, so it may be empty.
        intent.putExtra("isBeyond", beyondRange);
        intent.putExtra("city", city);
        setResult(RESULT_ADDRESS, intent);
        finish();
    }

    /**
     * The list is cleared first, so rows from an earlier lookup never mix with new ones. On
     * success, the map recentres on the result's location and the POIs are copied in.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        //清空、
        if (nearbyList != null && nearbyList.size() > 0) {
            nearbyList.clear();
        }

        if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //失败
        } else {//经纬度转换成中文地址结果
            baiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(reverseGeoCodeResult.getLocation()));

            List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
            if (poiList != null) {
                for (int i = 0; i < poiList.size(); i++) {
                    // Only POIs with positive latitude are kept; for example, one reporting
                    // latitude 0 is dropped. Coordinates are stored as strings, so 31.2 becomes
                    // "31.2".
                    if (poiList.get(i).location.latitude > 0) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("name", poiList.get(i).name);   //地址名称
                        map.put("address", poiList.get(i).address);   //地址
                        map.put("latitude", poiList.get(i).location.latitude + "");
                        map.put("longitude", poiList.get(i).location.longitude + "");

                        nearbyList.add(map);
                    }
                }
            }
        }
        // The adapter is refreshed on every result, so a failed lookup also clears its rows.
        nearbyAdapter.setItems(nearbyList);
    }

    /**
     * Only REQUEST_CITY with non-null data is handled, and the result code is not checked. Missing
     * coordinates default to 0.0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY) {
            if (null != data) {
                city = data.getStringExtra("mCity");
                currentLatitude = data.getDoubleExtra("Latitude", 0.0);
                currentLongitude = data.getDoubleExtra("Longitude", 0.0);

                cityText.setText(city);

                //清空编辑框
                searchEditText.setText("");

                // setText("") above runs the watcher, which empties searchList, so this check
                // normally finds the list empty and hides the overlay and cursor.
                if (searchList != null && searchList.size() == 0) {
                    searchBackground.setVisibility(View.GONE);
                    searchEditText.setCursorVisible(false);
                }
                //经纬度有效时直接定位，否则按城市名搜索
                if (RandomUtil.isValidLocation(String.valueOf(currentLongitude), String.valueOf(currentLatitude))) {
                    LatLng ll = new LatLng(currentLatitude, currentLongitude);
                    //选中某个城市时，重新定位到该位置
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

                    MapStatus mMapStatus = new MapStatus.Builder()
                            .target(ll)
                            .zoom(15)
                            .build();
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.setMapStatus(mMapStatusUpdate);

                } else {
                    poiSearch.searchInCity((new PoiCitySearchOption()).city(city).keyword(city).pageNum(0));
                }
            }
        }
    }

    /**
     * Only a successful result with at least one located POI moves the map; null, not-found and
     * any other error leave the map as it is.
     */
    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {

            if (null == poiResult || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {

            } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0 && poiResult.getAllPoi().get(0).location != null) {
                // The first POI's location stands for the whole city. It is reverse-geocoded and
                // centred at zoom 15, the same as a city returned with coordinates.
                LatLng ll = poiResult.getAllPoi().get(0).location;

                //选中某个城市时，重新定位到该位置
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));

                MapStatus mMapStatus = new MapStatus.Builder()
                        .target(ll)
                        .zoom(15)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                baiduMap.setMapStatus(mMapStatusUpdate);
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * The search objects are destroyed here, and the location client is stopped in case no fix
     * has arrived yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener is unregistered before the client stops, so a late fix cannot reach views
        // after destruction.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }

    /**
     * 输入提示的回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int i) {
        // The loading dialog, if any, is closed before the list is rebuilt.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        //清空、
        if (searchList != null && searchList.size() > 0) {
            // Rows from the previous reply are removed before the new tips are filtered in.
            searchList.clear();
        }
        // Hiding the list here also switches finishWithResult back to nearbyList. The adapter
        // keeps its old rows, but they are not shown.
        if (tipList == null || tipList.size() == 0) {//没有数据
            searchRecyclerView.setVisibility(View.GONE);
        } else {
            for (Tip tip : tipList) {

                // A tip is kept only when it has a name, an address, a point and a positive
                // latitude; any other tip is skipped.
                if (!TextUtils.isEmpty(tip.getName()) && !TextUtils.isEmpty(tip.getAddress()) && tip.getPoint() != null && tip.getPoint().getLatitude() > 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", tip.getName());
                    // The district is prepended with no separator, so district "A" and address
                    // "B1" give "AB1".
                    map.put("address", tip.getDistrict() + tip.getAddress());

                    if (tip.getPoint() != null) {
                        LatLng newLL = new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()); //传入高德的经纬度

                        //将其转化为百度经纬度

                        coordinateConverter.coord(newLL);
                        // The converted point, not the raw tip coordinate, is stored, so range
                        // checks and result extras use the same coordinate system as the map.
                        LatLng desLatLng = coordinateConverter.convert();
                        map.put("latitude", String.valueOf(desLatLng.latitude));   //纬度
                        map.put("longitude", String.valueOf(desLatLng.longitude));  //经度
                    }

                    searchList.add(map);
                }
            }
            // The keyword stored when typing started is what the adapter highlights. It matches
            // the query this reply belongs to.
            searchAdapter.setKeyword(searchKeyword);
            // The items are set after the keyword, so the refreshed rows are drawn with the
            // current keyword.
            searchAdapter.setItems(searchList);
        }
    }
}
