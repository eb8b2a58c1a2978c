/*
 * Lets the user pick a city, a county or a concrete address, and hands the choice back to the
 * caller through setResult with code 2 and lng, lat and address extras. The "type_status" extra
 * picks the mode. "city" shows a pinyin-sorted city list, loaded from the server or from cached
 * JSON. "address" shows search results for the text typed into the address box. Typed text goes to
 * AMap input tips when "typeQuery" is "yes" and to Baidu suggestions otherwise, plus a Baidu
 * in-city POI search; each callback rebuilds poiResults, which the POI list shows and selectPoi
 * reads by row index. initViews must run before initData, because initData uses the views and
 * search objects that initViews creates.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CityListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.CitySortAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.PoiAddressAdapter;
import com.norraren.sousoudaojia.fragment.publicclass.mvp.ui.activity.LoginActivity;
import com.norraren.sousoudaojia.fragment.userfragment.activity.PersonalCenterActivity;
import com.norraren.sousoudaojia.model.SortCityModel;
import com.norraren.sousoudaojia.util.PinyinComparator;
import com.norraren.sousoudaojia.util.PinyinHelper;
import com.norraren.sousoudaojia.view.SideBar;
import com.norraren.sousoudaojia.view.tview.FlowLayout;
import com.norraren.sousoudaojia.view.tview.TagAdapter;
import com.norraren.sousoudaojia.view.tview.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：选择城市界面
 */
public class ChooseCityActivity extends BaseNewSuperActivity implements
        OnGetPoiSearchResultListener, OnGetSuggestionResultListener, CitySortAdapter.CountySelectListener,
        CitySortAdapter.CountyToggleListener, Inputtips.InputtipsListener {
    //定义当前类名
    private static final String TAG = "ChooseCityActivity";

    private LinearLayout chosenCityLayout;//当前选择城市
    private LinearLayout inputCityLayout;//输入城市
    private EditText cityNameInput;//输入城市名称
    private EditText addressInput;//输入具体地址
    private TextView cancelPoiText;//取消输入

    /**
     * Created in initPoiSearch with this activity as listener, so its results arrive in
     * onGetPoiResult; released in onDestroy.
     */
    private PoiSearch poiSearch = null;
    private PoiAddressAdapter poiAdapter;//地址适配器
    /**
     * Each row maps "key" to a name and "address" to a display address, and
     * "longtitude"/"latitude" to coordinate strings when the source gave a point. POI search rows
     * also carry "city". Every result callback swaps in a new list rather than appending.
     */
    private List<HashMap<String, String>> poiResults;//关键字搜索结果
    private LinearLayout serviceAddressLayout;
    private LinearLayout serviceAddressChooseLayout;
    private RelativeLayout companyAddressLayout;
    private RelativeLayout homeAddressLayout;
    private TextView companyAddressText;
    private TextView homeAddressText;

    private TagFlowLayout tagLayout;
    private RelativeLayout addServiceAddressLayout;
    private LinearLayout otherAddressLayout;
    private View newPersonView7;
    private View newPersonView8;
    /**
     * Created next to poiSearch in initPoiSearch; its answers land in onGetSuggestionResult and it
     * is destroyed in onDestroy.
     */
    private SuggestionSearch suggestionSearch;
    /**
     * Started in startLocation and stopped, with locationListener unregistered, in onDestroy.
     */
    private LocationClient locationClient;
    private LocationListener locationListener;
    /**
     * This field and the four below are overwritten by LocationListener on every location fix.
     */
    private String province;
    private String locationCity;
    private String district;
    private String street;
    private String addressStr;
    private TextView chosenCityText;

    private RelativeLayout nowLocCityLayout;//当前城市相对布局
    private LinearLayout rightLayout;//弹出切换城市地址选择框
    private ImageView countyArrow;//切换箭头
    private TextView presentCityText;//当前城市
    /**
     * Device position from the latest fix, kept apart from longitude/latitude below, which
     * selectPoi fills from the chosen search row.
     */
    private double currentLongitude;
    private double currentLatitude;
    private double longitude;
    private double latitude;

    private ListView poiListView;//关键字查询结果列表
    /**
     * Starts as the "city_name" extra and is replaced by selectCounty. It is the city passed to
     * every search and the text of both city labels.
     */
    private String cityName = "";//当前城市名称
    /**
     * Set by selectCounty from the tapped list entry; selectPoi returns it as the "city" extra, so
     * it stays empty until a county or city has been picked.
     */
    private String selectedCity = "";//点击对应的城市
    /**
     * Stays null until parseCityList accepts a response; initData and the chosen-city click use
     * that null to decide whether the list still has to be fetched.
     */
    private List<HashMap<String, Object>> cityData;//城市Model
    private FrameLayout sortFrame;//定义侧边布局
    private ListView cityListView;//定义侧边Item
    private TextView sortDialogText;
    private SideBar sideBar;//字母侧滑栏
    private PinyinHelper pinyinHelper;//汉字转拼音
    /**
     * Full sorted city list built by parseCityList; selectCountyArrow, filterCities and
     * selectCounty index into it.
     */
    private List<SortCityModel> cities;//分组城市信息
    private CitySortAdapter citySortAdapter;//Item适配器
    private PinyinComparator pinyinComparator;//拼音分类索引
    /**
     * Null until the first filterCities call and never null afterwards, which switches
     * selectCounty from cities to this list.
     */
    private List<SortCityModel> filteredCities;//过滤后市信息

    /**
     * 发起网络请求
     */
    private CityListRequest cityRequest;//城市列表请求
    private View chooseCityView;
    /**
     * Copied from the "type_status" extra; "city" and "address" are the two values the code
     * branches on.
     */
    private String typeStatus;
    private String userAddress;
    /**
     * When equal to "yes", typed text is routed to AMap input tips instead of Baidu suggestions.
     */
    private String typeQuery = "";
    /**
     * Set together with countyStr by selectCountyArrow and passed to showCountyTags as the city
     * position of the tapped county.
     */
    private int countyIndex = 0;//当前城市在列表中的位置
    private String countyStr = "";//当前城市的区县，逗号分隔
    private GeoCoder geoCoder = null;
    /**
     * Cleared by the first location fix.
     */
    boolean firstLocate = true;

    /**
     * Registered on geoCoder in initGeoCoder.
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // Only a non-null result without error returns early; a null or failed result falls
            // through to the not-found toast.
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                LatLng location = geoCodeResult.getLocation();
                double longitude = location.longitude;
                double latitude = location.latitude;
                // A zero longitude or latitude is treated as having no usable position.
                if (longitude != 0 && latitude != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("eSearchTv", ChooseCityActivity.this.addressInput.getText().toString());
                    intent.putExtra("lng", longitude);
                    intent.putExtra("lat", latitude);
                }
                return;
            }
            ChooseCityActivity.this.toastUtil.showToast(BaseParentNewSuperActivity.context, "抱歉，未找到结果");
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            reverseGeoCodeResult.getPoiList();
        }
    };

    public ChooseCityActivity() {
    }

    /**
     * The client is built on the application context with this activity's listener. It asks for
     * GPS, bd09ll coordinates and an address with each fix, and delivers a fix every 3000 ms until
     * onDestroy stops it.
     */
    private void startLocation() {
        this.locationClient = new LocationClient(this.getApplication());
        this.locationListener = new ChooseCityActivity.LocationListener();
        this.locationClient.registerLocationListener(this.locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        this.locationClient.setLocOption(option);
        this.locationClient.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onCountyToggle(int index, TagFlowLayout layout) {
        // A visible county row is hidden and the adapter selection cleared with -1. Otherwise only
        // the index is marked as selected; the layout's visibility is not touched here.
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
            citySortAdapter.setSelectedIndex(-1);
        } else {
            citySortAdapter.setSelectedIndex(index);
        }
    }

    private void requestInputTips(String newText) {
        // The current cityName is a hint only: with setCityLimit(false) tips from other cities can
        // also come back. The answer arrives asynchronously in onGetInputtips.
        InputtipsQuery inputQuery = new InputtipsQuery(newText, cityName);
        inputQuery.setCityLimit(false);//设置是否只返回城市内数据。
        Inputtips inputTips = new Inputtips(ChooseCityActivity.this, inputQuery);
        inputTips.setInputtipsListener(this);// 设置查询监听
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> inputtips, int i) {
        // Closes the dialog that searchNearbyPoi or selectCounty may have opened.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (inputtips != null && inputtips.size() >= 0) {
            poiResults = new ArrayList<>();
            for (Tip tip : inputtips) {
                // Tips without a name are skipped, so row positions follow only the named tips.
                if (tip.getName() != null) {
                    HashMap<String, String> poiAddress = new HashMap<>();
                    //装载地址信息
                    poiAddress.put("key", tip.getName());
                    // The display address is the district text directly followed by the address
                    // text, with no separator.
                    poiAddress.put("address", tip.getDistrict() + tip.getAddress());
                    if (tip.getPoint() != null) {
                        // The "longtitude" spelling is the key selectPoi reads, and every producer
                        // of rows uses it, so change them all together. A tip without a point gets
                        // no coordinates, and selectPoi then treats the row as having none.
                        poiAddress.put("longtitude", tip.getPoint().getLongitude() + "");
                        poiAddress.put("latitude", tip.getPoint().getLatitude() + "");
                    }
                    //result 结果
                    poiResults.add(poiAddress);
                }
            }
            poiAdapter.setItems(poiResults);
        }
    }


    @Override
    protected void initData() {
        this.startLocation();
        this.citySortAdapter = new CitySortAdapter(BaseParentNewSuperActivity.context);
        this.citySortAdapter.setCountyToggleListener(this);
        this.citySortAdapter.setCountySelectListener(this);
        this.cityListView.setAdapter(this.citySortAdapter);

        //接收传递的数据
        Intent intent = this.getIntent();
        // getStringExtra yields null for a missing extra, so absent extras leave these fields
        // null.
        if (intent != null) {
            this.cityName = intent.getStringExtra("city_name");
            this.userAddress = intent.getStringExtra("user_address");
            this.typeStatus = intent.getStringExtra("type_status");
            this.typeQuery = intent.getStringExtra("typeQuery");
        }

        //查询附近POI
        this.searchNearbyPoi();
        // City mode hides the address box and POI list and shows the city search box, the sorted
        // city list and the location row.
        if ("city".equals(this.typeStatus)) {
            addressInput.setVisibility(View.GONE);
            chooseCityView.setVisibility(View.GONE);
            this.chosenCityLayout.setVisibility(View.GONE);
            this.inputCityLayout.setVisibility(View.VISIBLE);
            this.poiListView.setVisibility(View.GONE);
            this.cityListView.setVisibility(View.VISIBLE);
            this.nowLocCityLayout.setVisibility(View.VISIBLE);
        } else if ("address".equals(typeStatus)) {
            nowLocCityLayout.setVisibility(View.VISIBLE);
            otherAddressLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
        }

        // The city list is loaded only in city mode and only once.
        if (cityData == null && "city".equals(typeStatus)) {
            // If either the current or the cached version string is empty, the list is fetched
            // from the server.
            if (TextUtils.isEmpty(configSp.getVersion()) || TextUtils.isEmpty(configSp.getCachedVersion())) {
                requestCityList();
            } else {
                // Both strings must parse as decimal integers. Example: version "5" with cached
                // "4" triggers a request, while "4" with cached "4" reuses the cached JSON.
                if (Integer.parseInt(configSp.getVersion()) > Integer.parseInt(configSp.getCachedVersion())) {
                    this.requestCityList();
                } else {
                    parseCityList(configSp.getCachedCity());
                }
            }
        }

        chosenCityText.setText(cityName);
        presentCityText.setText("当前定位城市:" + cityName);
        poiAdapter = new PoiAddressAdapter(BaseParentNewSuperActivity.context);
        poiListView.setAdapter(poiAdapter);
    }

    private void initGeoCoder() {
        // Results are handled by geoCoderListener; the instance is destroyed in onDestroy.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示已保存的公司、家庭服务地址
     */
    private void showServiceAddress() {
        if ("address".equals(typeStatus)) {
            if (TextUtils.isEmpty(userInfo.getHomeAddress()) && TextUtils.isEmpty(userInfo.getCompanyAddress())) {
                addServiceAddressLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(userInfo.getCompanyAddress())) {
                serviceAddressLayout.setVisibility(View.VISIBLE);
                serviceAddressChooseLayout.setVisibility(View.VISIBLE);
                companyAddressLayout.setVisibility(View.VISIBLE);
                companyAddressText.setText(userInfo.getCompanyAddress());
                if (!TextUtils.isEmpty(userInfo.getHomeAddress())) {
                    homeAddressLayout.setVisibility(View.VISIBLE);
                    homeAddressText.setText(userInfo.getHomeAddress());
                }
            } else if (!TextUtils.isEmpty(userInfo.getHomeAddress())) {
                serviceAddressLayout.setVisibility(View.VISIBLE);
                homeAddressLayout.setVisibility(View.VISIBLE);
                serviceAddressChooseLayout.setVisibility(View.VISIBLE);
                homeAddressText.setText(userInfo.getHomeAddress());
                if (!TextUtils.isEmpty(userInfo.getCompanyAddress())) {
                    companyAddressLayout.setVisibility(View.VISIBLE);
                    companyAddressText.setText(userInfo.getCompanyAddress());
                }
            } else {
                addServiceAddressLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        initGeoCoder();
        initPoiSearch();
        pinyinHelper = PinyinHelper.getInstance();
        pinyinComparator = new PinyinComparator();
        chosenCityLayout = (LinearLayout) findViewById(R.id.ll_choosed_city);
        inputCityLayout = (LinearLayout) findViewById(R.id.ll_input_city_name);
        cityNameInput = (EditText) findViewById(R.id.et_city_chinese_name);
        addressInput = (EditText) findViewById(R.id.et_choose_address_for_order);
        cancelPoiText = (TextView) findViewById(R.id.tv_cancel_poi);
        chosenCityText = (TextView) findViewById(R.id.tv_choosed_city);
        nowLocCityLayout = (RelativeLayout) findView(R.id.ll_now_loc_city);
        rightLayout = (LinearLayout) findView(R.id.right_ll);
        countyArrow = (ImageView) findView(R.id.select_county);
        rightLayout.setOnClickListener(this);
        tagLayout = (TagFlowLayout) findView(R.id.id_flowlayout);
        presentCityText = (TextView) findViewById(R.id.tv_present_city);
        poiListView = (ListView) findViewById(R.id.lv_poi_address);
        sortFrame = (FrameLayout) findViewById(R.id.fl_city_sort);
        cityListView = (ListView) findViewById(R.id.lv_city_sort);
        sortDialogText = (TextView) findViewById(R.id.tv_sort_dialog);
        sideBar = (SideBar) findViewById(R.id.sb_city_sort);
        chooseCityView = findView(R.id.choose_city_view);
        serviceAddressChooseLayout = (LinearLayout) findView(R.id.service_address_choose_city);
        companyAddressLayout = (RelativeLayout) findView(R.id.choose_city_company_address);
        serviceAddressLayout = (LinearLayout) findView(R.id.ll_show_service_address_choose_city);
        homeAddressText = (TextView) findView(R.id.tv_service_address_choose_city_home);
        companyAddressText = (TextView) findView(R.id.tv_service_address_choose_city);
        homeAddressLayout = (RelativeLayout) findView(R.id.choose_city_home_address_rl);
        addServiceAddressLayout = (RelativeLayout) findView(R.id.rl_add_service_address);
        otherAddressLayout = (LinearLayout) findView(R.id.other_address_linear);
        newPersonView7 = findView(R.id.new_person_view7);
        newPersonView8 = findView(R.id.new_person_view8);
        addServiceAddressLayout.setOnClickListener(this);
        chosenCityLayout.setOnClickListener(this);
        companyAddressLayout.setOnClickListener(this);
        homeAddressLayout.setOnClickListener(this);
        cancelPoiText.setOnClickListener(this);
        // Each text change sends one tip or suggestion request and one in-city POI search.
        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String city = ChooseCityActivity.this.cityName;
                // With typeQuery "yes" the trimmed text goes to input tips; otherwise the
                // untrimmed text goes to a suggestion search limited to cityName.
                if (!TextUtils.isEmpty(ChooseCityActivity.this.typeQuery) && TextUtils.equals(ChooseCityActivity.this.typeQuery, "yes")) {
                    ChooseCityActivity.this.requestInputTips(sequence.toString().trim());
                } else {
                    ChooseCityActivity.this.suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(sequence.toString()).city(city));
                }
                // Empty text searches for the city's own name as keyword. Any exception thrown by
                // these calls is caught and dropped.
                try {
                    if (sequence.toString().equals("")) {
                        ChooseCityActivity.this.poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(city).pageNum(2));
                    } else {
                        ChooseCityActivity.this.poiSearch.searchInCity(new PoiCitySearchOption().city(city)
                                .keyword(sequence.toString().trim()).pageNum(2));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
        });
        addressInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the address box switches from the city list to the POI result list.
                ChooseCityActivity.this.chosenCityLayout.setVisibility(View.VISIBLE);
                ChooseCityActivity.this.inputCityLayout.setVisibility(View.GONE);
                ChooseCityActivity.this.poiListView.setVisibility(View.VISIBLE);
                ChooseCityActivity.this.cityListView.setVisibility(View.GONE);
                ChooseCityActivity.this.nowLocCityLayout.setVisibility(View.GONE);
            }
        });
        poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is used directly as an index into poiResults, the list last
                // handed to poiAdapter.
                ChooseCityActivity.this.selectPoi(position);
            }
        });
        sideBar.setTextView(sortDialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The adapter gives -1 when no city starts with the touched letter; the list is
                // then not moved.
                int positionForSection = ChooseCityActivity.this.citySortAdapter.getPositionForSection(letter.charAt(0));
                if (positionForSection != -1) {
                    ChooseCityActivity.this.cityListView.setSelection(positionForSection);
                }
            }
        });
        cityNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Filtering waits until parseCityList has produced at least one city.
                if (ChooseCityActivity.this.cities != null && ChooseCityActivity.this.cities.size() >= 1) {
                    ChooseCityActivity.this.filterCities(sequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }
        });
    }

    /**
     * 选中下拉地址信息
     */
    @Override
    public void onCountySelected(int sortCityPosition, int position, String tips) {
        // Delegates to selectCounty, the same path a tapped county tag takes.
        selectCounty(sortCityPosition, position, tips);
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only the get_city request is handled. parseCityList both caches and parses the response.
        progressDialog.cancel();
        if (requestCode.equals(RequestCode.get_city)) {
            this.parseCityList(result);
        }
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // cityData stays null after a failure, so the next tap on the chosen-city row requests the
        // list again.
        progressDialog.cancel();
    }

    /**
     * Rows are built the same way as in onGetInputtips, except that the display address is the
     * city directly followed by the district.
     */
    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            return;
        }
        poiResults = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> suggestionInfos = suggestionResult.getAllSuggestions();
        for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionInfos) {
            if (suggestionInfo.key != null) {
                HashMap<String, String> poiAddress = new HashMap<>();
                //装载地址信息
                poiAddress.put("key", suggestionInfo.key);
                poiAddress.put("address", suggestionInfo.city + suggestionInfo.district);
                if (suggestionInfo.pt != null) {
                    poiAddress.put("longtitude", suggestionInfo.pt.longitude + "");
                    poiAddress.put("latitude", suggestionInfo.pt.latitude + "");
                }
                //result 结果
                poiResults.add(poiAddress);
            }
        }
        poiAdapter.setItems(poiResults);
        // An empty result only shows a toast. In city mode a non-empty result is accepted at once
        // by selecting its first row, which returns and finishes.
        if (poiResults.size() == 0) {
            toastUtil.showToast(context, "抱歉，未找到结果~");
        } else {
            if ("city".equals(typeStatus)) {
                selectPoi(0);
            }
        }
    }

    /**
     * 选中推荐地址那对应查询城市信息
     */

    private void selectPoi(int position) {
        // Coordinates come from the tapped row. A row missing either value sets both to 0, which
        // the check below rejects with a toast.
        if (poiResults.size() > 0) {
            if (!TextUtils.isEmpty(poiResults.get(position).get("longtitude")) && !TextUtils.isEmpty(poiResults.get(position).get("latitude"))) {
                longitude = Double.valueOf(poiResults.get(position).get("longtitude"));
                latitude = Double.valueOf(poiResults.get(position).get("latitude"));
            } else {
                longitude = 0.0d;
                latitude = 0.0d;
            }
        }

        // Zero and Double.MIN_VALUE are both treated as having no position. Example: a row with
        // longtitude "116.40" and latitude "39.90" passes and is returned as the string extras
        // "116.4" and "39.9". Note that the home and company results in onClick put lng/lat as
        // doubles instead.
        if (latitude != 0.0 && longitude != 0.0 && latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
            Intent intent = new Intent();
            intent.putExtra("lng", longitude + "");
            intent.putExtra("lat", latitude + "");
            intent.putExtra("city", selectedCity);
            intent.putExtra("address", poiResults.get(position).get("key"));
            intent.putExtra("address_Str", poiResults.get(position).get("address"));
            // Result code 2 is used by each setResult call in this activity.
            setResult(2, intent);
            finish();
        } else {
            toastUtil.showToast(context, "抱歉，未检索到地址~");
        }
    }

    /**
     * poi搜索类实例
     */
    private void initPoiSearch() {
        //poi搜索模块初始化
        poiSearch = PoiSearch.newInstance();
        //设置poi检索监听者
        poiSearch.setOnGetPoiSearchResultListener(this);
        //建议查询
        suggestionSearch = SuggestionSearch.newInstance();
        //设置建议查询监听者
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * 查询附近POI数据
     */
    private void searchNearbyPoi() {
        // Runs only outside city mode. The dialog is closed by a search callback.
        if (!"city".equals(typeStatus)) {
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed work runs only if the user has not typed anything within the
                    // 1000 ms.
                    if ("".equals(addressInput.getText().toString())) {
                        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .keyword(addressInput.getText().toString()).city(cityName));
                        if (poiSearch != null) {
                            // The keyword is at most the first 8 characters of userAddress.
                            // Example: a 12-character address sends its first 8 characters, and a
                            // 5-character one is sent whole.
                            if (userAddress.length() > 8) {
                                poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(userAddress
                                        .substring(0, 8)).pageNum(10));

                            } else {
                                poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(userAddress
                                        .substring(0, userAddress.length())).pageNum(10));
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_city_home_address_rl:
                Intent intentSend = new Intent();
                double longtitude = Double.parseDouble(configSp.getHomeAddressLo());
                double latitude = Double.parseDouble(configSp.getHomeAddressLa());
                intentSend.putExtra("lng", longtitude);
                intentSend.putExtra("lat", latitude);
                intentSend.putExtra("address", homeAddressText.getText().toString().trim());
                intentSend.putExtra("cityName", cityName);
                setResult(2, intentSend);
                finish();

                break;

            case R.id.choose_city_company_address:
                Intent intent = new Intent();
                double companyLongitude = Double.parseDouble(configSp.getCompanyAddressLo());
                double companyLatitude = Double.parseDouble(configSp.getCompanyAddressLa());
                intent.putExtra("lng", companyLongitude);
                intent.putExtra("lat", companyLatitude);
                intent.putExtra("address", companyAddressText.getText().toString());
                intent.putExtra("cityName", cityName);
                setResult(2, intent);
                finish();

                break;

            // Switches to the city list, hides the saved-address rows and collapses the county
            // tags. It then loads the list if it was never parsed, or refreshes the county
            // switcher for the current city.
            case R.id.ll_choosed_city:
                chosenCityLayout.setVisibility(View.GONE);
                inputCityLayout.setVisibility(View.VISIBLE);
                poiListView.setVisibility(View.GONE);
                cityListView.setVisibility(View.VISIBLE);
                nowLocCityLayout.setVisibility(View.VISIBLE);
                companyAddressLayout.setVisibility(View.GONE);
                homeAddressLayout.setVisibility(View.GONE);
                serviceAddressChooseLayout.setVisibility(View.GONE);
                newPersonView7.setVisibility(View.GONE);
                newPersonView8.setVisibility(View.GONE);
                otherAddressLayout.setVisibility(View.GONE);
                if (tagLayout.getVisibility() == View.VISIBLE) {
                    tagLayout.setVisibility(View.GONE);
                    countyArrow.setBackgroundResource(R.drawable.down_icon);
                }
                if (cityData == null) {
                    // 请求城市列表
                    this.requestCityList();
                } else {
                    selectCountyArrow(cityName);
                }
                break;

            // Shows the county tags of the city last matched by selectCountyArrow, or hides them.
            // The arrow icon is flipped to match.
            case R.id.right_ll:
                // 弹出切换地址选择框
                if (tagLayout.getVisibility() == View.GONE) {
                    countyArrow.setBackgroundResource(R.drawable.up_icon);
                    showCountyTags(tagLayout, countyStr, countyIndex);
                } else {
                    countyArrow.setBackgroundResource(R.drawable.down_icon);
                    tagLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_cancel_poi:
                finish();
                break;

            case R.id.rl_add_service_address:
                // A logged-in user is sent to the personal center to add an address; anyone else
                // goes to login.
                if (userInfo.isLoggedIn()) {
                    Intent intentService = new Intent(ChooseCityActivity.this, PersonalCenterActivity.class);
                    startActivity(intentService);
                } else {
                    Intent intentService = new Intent(ChooseCityActivity.this, LoginActivity.class);
                    startActivity(intentService);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 记录当前城市的位置和区县，并据此显示或隐藏区县切换按钮
     *
     * @param city 城市名称
     */
    private void selectCountyArrow(String city) {
        // Linear scan over cities by exact name. If names repeat, the last match wins; if none
        // matches, countyIndex and countyStr keep their old values. Example: with "X,Y" as the
        // counties of the second city, countyIndex becomes 1 and the switcher is shown. It is
        // hidden for a city with no counties.
        for (int i = 0; i < cities.size(); i++) {
            SortCityModel model = cities.get(i);
            String name = model.getName();
            String cityCountyStr = model.getCountyStr();
            if (name.equals(city)) {
                countyIndex = i;
                countyStr = cityCountyStr;
                if (!TextUtils.isEmpty(cityCountyStr)) {
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    rightLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 解析地址
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND only closes the dialog.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            //未找到相关结果
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            return;
        }
        // Rows are built only in city mode. Outside it, a successful search only closes the dialog
        // and leaves the list as the suggestion callbacks filled it.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && "city".equals(typeStatus)) {
            poiResults = new ArrayList<>();
            List<PoiInfo> poiLists = poiResult.getAllPoi();
            for (PoiInfo poiInfo : poiLists) {
                HashMap<String, String> poiAddress = new HashMap<>();
                poiAddress.put("key", poiInfo.name);
                poiAddress.put("city", poiInfo.city);
                poiAddress.put("address", poiInfo.address);
                // A PoiInfo with a location has its coordinates stored as strings to match the
                // other result sources.
                if (poiInfo.location != null) {
                    poiAddress.put("longtitude", poiInfo.location.longitude + "");
                    poiAddress.put("latitude", poiInfo.location.latitude + "");
                }
                poiResults.add(poiAddress);
            }
            poiAdapter.setItems(poiResults);
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (poiResults.size() != 0) {
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
                // The first POI is accepted at once, so a city-mode search normally ends the
                // activity.
                selectPoi(0);
            } else {
                toastUtil.showToast(context, "抱歉，未找到结果~");
                if (progressDialog != null) {
                    progressDialog.cancel();
                }
            }
        }
        if (poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
            //没有找到检索结果: 检索词有歧义
            String result = "在";
            List<CityInfo> cityLists = poiResult.getSuggestCityList();
            for (CityInfo cityInfo : cityLists) {
                result += cityInfo.city;
                result += ",";
            }
            result += "找到结果";
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Only logs the detail address after closing the dialog.
        progressDialog.cancel();
        Log.d(TAG, "onGetPoiDetailResult:" + "成功" + " " + poiDetailResult.getAddress());
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        Log.d(TAG, "onGetPoiIndoorResult:" + "失败" + " " + poiIndoorResult.toString());
    }

    /**
     * The search and geocoder instances are released here, and the location client started in
     * startLocation is stopped with its listener unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    /**
     * Shows the dialog, then sends the get_city request. The reply comes back through
     * onRequestSuccess or onRequestFailed, and both of them close the dialog.
     */
    public void requestCityList() {
        this.progressDialog.show();
        this.cityRequest = new CityListRequest("https://www.app-server.example/Frontserver/Advert/get_group_city", this, RequestCode.get_city, context);
        this.cityRequest.execute();
    }

    /**
     * An empty keyword makes filteredCities the very same list object as cities, so the sort below
     * reorders cities too. Otherwise a city matches if its Chinese name contains the keyword or
     * its pinyin starts with it. Example: "京" matches any name containing that character.
     */
    private void filterCities(String keyword) {
        this.filteredCities = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            this.filteredCities = this.cities;
        } else {
            this.filteredCities.clear();
            for (SortCityModel city : this.cities) {
                String name = city.getName();
                if (name.indexOf(keyword.toString()) != -1 || this.pinyinHelper.getPinyin(name).startsWith(keyword.toString())) {
                    this.filteredCities.add(city);
                }
            }
        }

        // The filtered result is sorted again so that the sidebar sections stay grouped by letter.
        Collections.sort(this.filteredCities, this.pinyinComparator);
        this.citySortAdapter.setData(this.filteredCities);
    }

    /**
     * The text is cached under the current version before it is parsed, so a later launch with an
     * unchanged version re-parses this same text instead of requesting it.
     */
    public void parseCityList(String jsonStr) {
        configSp.setCachedVersion(configSp.getVersion());
        configSp.setCachedCity(jsonStr);

        try {
            JSONObject root = new JSONObject(jsonStr);
            // Only "rt" equal to "1" is parsed. The expected shape is a "data" array of groups,
            // each with a "cityList" of entries holding "region_name" and an optional "arealist"
            // of {region_id, region_name}.
            if (root.optString("rt").equals("1")) {
                this.cityData = new ArrayList();
                JSONArray dataArray = root.optJSONArray("data");

                int i;
                for (i = 0; i < dataArray.length(); ++i) {
                    JSONObject group = dataArray.optJSONObject(i);
                    JSONArray cityList = group.optJSONArray("cityList");

                    for (int k = 0; k < cityList.length(); ++k) {
                        JSONObject obj = cityList.optJSONObject(k);
                        HashMap cityMap = new HashMap();
                        cityMap.put("region_name", obj.optString("region_name"));
                        ArrayList countList = new ArrayList();
                        // optJSONArray returns null when "arealist" is missing; such a city is
                        // treated as having no counties.
                        JSONArray countyArray = obj.optJSONArray("arealist");
                        String countyStr = "";
                        // The guard keeps deleteCharAt from running on an empty buffer.
                        if (countyArray != null && countyArray.length() > 0) {
                            StringBuffer buffer = new StringBuffer();

                            for (int n = 0; n < countyArray.length(); ++n) {
                                JSONObject countyObject = countyArray.getJSONObject(n);
                                HashMap countyMap = new HashMap();
                                String countyId = countyObject.optString("region_id");
                                String countyName = countyObject.optString("region_name");
                                countyMap.put("county_id", countyId);
                                countyMap.put("county_name", countyName);
                                buffer.append(countyName + ",");
                                countList.add(countyMap);
                            }

                            // Drops the trailing comma. Example: counties "A区" and "B区" build
                            // "A区,B区," and end as "A区,B区".
                            countyStr = buffer.deleteCharAt(buffer.length() - 1).toString();
                        }

                        cityMap.put("countyStr", countyStr);
                        cityMap.put("countyList", countList);
                        this.cityData.add(cityMap);
                    }
                }

                // Second pass: turns each map into a SortCityModel with its county list, county
                // string and index letter.
                this.cities = new ArrayList();

                for (i = 0; i < this.cityData.size(); ++i) {
                    SortCityModel model = new SortCityModel();
                    HashMap map = (HashMap) this.cityData.get(i);
                    String countyStr = (String) map.get("countyStr");
                    ArrayList countyList = (ArrayList) map.get("countyList");
                    String regionName = (String) map.get("region_name");
                    model.setName(regionName);
                    model.setList(countyList);
                    model.setCountyStr(countyStr);
                    String pinyin = this.pinyinHelper.getPinyin(regionName);
                    String sortName = "";
                    // These three names get a fixed first letter (P, C or Q) instead of the first
                    // letter of the helper's pinyin.
                    if (regionName.equals("濮阳市")) {
                        sortName = "puyangshi".substring(0, 1).toUpperCase();
                    } else if (regionName.equals("重庆市")) {
                        sortName = "chongqingshi".substring(0, 1).toUpperCase();
                    } else if (regionName.equals("衢州市")) {
                        sortName = "quzhoushi".substring(0, 1).toUpperCase();
                    } else if (pinyin.length() >= 2) {
                        sortName = pinyin.substring(0, 1).toUpperCase();
                    }

                    // Anything other than a single letter from A to Z is grouped under "#".
                    if (sortName.matches("[A-Z]")) {
                        model.setSortLetters(sortName.toUpperCase());
                    } else {
                        model.setSortLetters("#");
                    }

                    this.cities.add(model);
                }

                // After sorting, the county switcher is set up for the city currently named in
                // cityName.
                Collections.sort(this.cities, this.pinyinComparator);
                this.citySortAdapter.setData(this.cities);
                this.selectCountyArrow(this.cityName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits the comma-separated county names into one tag each. Tapping a tag selects it through
     * selectCounty, resets the arrow and hides the tags. Tag position 0 is handled by selectCounty
     * as the whole city rather than as a county.
     */
    private void showCountyTags(final TagFlowLayout flowLayout, final String countyStr, final int cityPosition) {
        this.tagLayout.setVisibility(View.VISIBLE);
        flowLayout.setAdapter(new TagAdapter<String>(countyStr.split(",")) {
            @Override
            public View getView(FlowLayout parent, final int position, final String countyName) {
                TextView tv = (TextView) LayoutInflater.from(BaseParentNewSuperActivity.context)
                        .inflate(R.layout.gridview_couty_layout, flowLayout, false);
                tv.setText(countyName);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChooseCityActivity.this.selectCounty(cityPosition, position, countyName);
                        ChooseCityActivity.this.countyArrow.setBackgroundResource(R.drawable.down_icon);
                        flowLayout.setVisibility(View.GONE);
                    }
                });
                return tv;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Returning true marks every key as handled, so no key reaches
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }

        return true;
    }

    /**
     * cityPos indexes filteredCities once a filter has been applied, and cities before that;
     * selectedCity is read from the same list.
     */
    private void selectCounty(int cityPos, int countyPos, String countyStr) {
        // Records the picked city in configSp and, outside city mode, restores the POI layout.
        // Position 0 makes cityName the city's own name and clears the stored district; any other
        // position uses the tapped county name. Example: with tags "A区,B区", tapping "B区" sets
        // cityName to "B区". A POI search on the new name follows, and in city mode onGetPoiResult
        // returns its first hit.
        this.selectedCity = (this.filteredCities == null ? this.cities : this.filteredCities).get(cityPos).getName();
        if ("city".equals(this.typeStatus)) {
            // In city mode the dialog stays up until the POI search below answers.
            this.progressDialog.show();
        } else {
            this.nowLocCityLayout.setVisibility(View.VISIBLE);
        }

        if (this.filteredCities == null) {
            configSp.setCity(((SortCityModel) this.cities.get(cityPos)).getName());
            if (!"city".equals(this.typeStatus)) {
                this.inputCityLayout.setVisibility(View.GONE);
                this.poiListView.setVisibility(View.VISIBLE);
                this.chosenCityLayout.setVisibility(View.VISIBLE);
                this.rightLayout.setVisibility(View.GONE);
                this.newPersonView7.setVisibility(View.VISIBLE);
                this.newPersonView8.setVisibility(View.VISIBLE);
                this.otherAddressLayout.setVisibility(View.VISIBLE);
            }

            if (countyPos == 0) {
                this.cityName = ((SortCityModel) this.cities.get(cityPos)).getName();
                this.chosenCityText.setText(this.cityName);
                userInfo.setDistrictsAndCounties("");
                this.presentCityText.setText("当前定位城市:" + this.cityName);
            } else {
                this.cityName = countyStr;
                this.chosenCityText.setText(this.cityName);
                userInfo.setDistrictsAndCounties(countyStr);
                this.presentCityText.setText("当前定位城市:" + this.cityName);
            }

            // The old rows are emptied in place. The search callback then replaces poiResults with
            // a new list.
            if (this.poiResults != null) {
                this.poiResults.clear();
            }

            // The name serves as both the city and the keyword, starting at page index 0.
            this.poiSearch.searchInCity(new PoiCitySearchOption().city(this.cityName).keyword(this.cityName).pageNum(0));
        } else {
            // Same steps as the branch above, but indexing filteredCities, since positions then
            // come from the filtered list.
            configSp.setCity(((SortCityModel) this.filteredCities.get(cityPos)).getName());
            if (!"city".equals(this.typeStatus)) {
                this.inputCityLayout.setVisibility(View.GONE);
                this.chosenCityLayout.setVisibility(View.VISIBLE);
                this.poiListView.setVisibility(View.VISIBLE);
                this.rightLayout.setVisibility(View.GONE);
                this.newPersonView7.setVisibility(View.VISIBLE);
                this.newPersonView8.setVisibility(View.VISIBLE);
                this.otherAddressLayout.setVisibility(View.VISIBLE);
            }

            if (countyPos == 0) {
                this.cityName = ((SortCityModel) this.filteredCities.get(cityPos)).getName();
                this.chosenCityText.setText(this.cityName);
                userInfo.setDistrictsAndCounties("");
                this.presentCityText.setText("当前定位城市:" + this.cityName);
            } else {
                this.cityName = countyStr;
                this.chosenCityText.setText(this.cityName);
                userInfo.setDistrictsAndCounties(countyStr);
                this.presentCityText.setText("当前定位城市:" + this.cityName);
            }

            if (this.poiResults != null) {
                this.poiResults.clear();
            }

            this.poiSearch.searchInCity(new PoiCitySearchOption().city(this.cityName).keyword(this.cityName).pageNum(0));
        }

    }

    /**
     * Receives fixes from locationClient every 3000 ms while it runs.
     */
    public class LocationListener implements BDLocationListener {
        public LocationListener() {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Province, city and district map a null to ""; street and the full address string are
            // copied unchecked.
            if(location != null) {
                if(location.getProvince() == null) {
                    ChooseCityActivity.this.province = "";
                } else {
                    ChooseCityActivity.this.province = location.getProvince();
                }

                if(location.getCity() == null) {
                    ChooseCityActivity.this.locationCity = "";
                } else {
                    ChooseCityActivity.this.locationCity = location.getCity();
                }

                if(location.getDistrict() == null) {
                    ChooseCityActivity.this.district = "";
                } else {
                    ChooseCityActivity.this.district = location.getDistrict();
                }

                ChooseCityActivity.this.street = location.getStreet();
                ChooseCityActivity.this.currentLongitude = location.getLongitude();
                ChooseCityActivity.this.currentLatitude = location.getLatitude();
                ChooseCityActivity.this.addressStr = location.getAddrStr();
                if(ChooseCityActivity.this.firstLocate) {
                    ChooseCityActivity.this.firstLocate = false;
                }

            }
        }

        public void onLocate(BDLocation location) {
        }
    }

}
