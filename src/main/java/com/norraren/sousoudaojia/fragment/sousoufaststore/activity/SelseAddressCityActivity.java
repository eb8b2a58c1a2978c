/*
 * Lets the user pick a city, either the one found by a one-shot location fix or one from a
 * server-supplied list, and returns the choice to the caller through setResult. initData starts
 * the location client and the city request together. The listener fills the location label and
 * coordinates, then stops the client. The server response is flattened into one city list, tagged
 * with a first pinyin letter, sorted and handed to the adapter. Adapter clicks and side-bar
 * touches both rely on that sorted list and on the adapter's section positions. Taps on the label
 * or the relocate controls reuse the same location client.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.CityListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.SortCityAdapter;
import com.norraren.sousoudaojia.model.SortCityModel;
import com.norraren.sousoudaojia.util.PinyinComparator;
import com.norraren.sousoudaojia.util.PinyinHelper;
import com.norraren.sousoudaojia.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelseAddressCityActivity extends BaseNewSuperActivity {

    private LinearLayout backLayout;
    private TextView titleText, locationCityTv;

    private ListView cityListView;
    private SideBar sideBar;
    private TextView sortDialogTv;
    private SortCityAdapter cityAdapter;
    /**
     * Sorted list that is also handed to the adapter. Adapter click indices are read straight from
     * it, so it must stay in the same order as the adapter's data.
     */
    private List<SortCityModel> cityModels;
    private PinyinHelper pinyinHelper;
    private PinyinComparator sortComparator;

    private ImageView relocateImage;
    private TextView relocateTv;
    private double latitude;
    private double longitude;
    private LocationClient locationClient;
    /**
     * Overwritten with the city from every location result, even an empty or null one. Only the
     * label and the coordinates are guarded by the non-empty check.
     */
    private String currentCity = "";
    /**
     * Intermediate per-city maps from parseCityList holding "region_name", "countyStr" and
     * "countyList". They are rebuilt on each successful response.
     */
    private List<HashMap<String, Object>> groupedCities;

    /**
     * Result code sent with both ways of picking a city: a list row or the located-city label.
     */
    private static final int RESULT_CITY_SELECTED = 0x0001;

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_selectaddress_city;
    }

    @Override
    protected void initViews() {
        pinyinHelper = PinyinHelper.getInstance();
        sortComparator = new PinyinComparator();

        titleText = findView(R.id.title_tv);
        backLayout = findView(R.id.back_ll);

        locationCityTv = findView(R.id.selectaddress_loaction_city);
        relocateImage = findView(R.id.selectaddress_re_loaction_image);
        relocateTv = findView(R.id.selectaddress_re_loaction_textview);

        cityListView = findView(R.id.selectaddress_city_sort);
        sortDialogTv = findView(R.id.selectaddress_city_sort_dialog);
        sideBar = findView(R.id.selectaddress_city_sidebar);
        sideBar.setTextView(sortDialogTv);

        cityAdapter = new SortCityAdapter(context);
        cityListView.setAdapter(cityAdapter);

    }

    @Override
    protected void initData() {
        titleText.setText("城市列表");
        startLocation();
        requestCityList();
    }

    /**
     * 获取城市列表
     */
    public void requestCityList() {
        loadingDialog.show();
        // The answer comes back through onRequestSuccess or onRequestFailed, tagged with
        // RequestCode.get_city. The loading dialog shown above is cancelled in both callbacks.
        CityListRequest cityListRequest = new CityListRequest("https://www.appserver.example/Frontserver/Advert/get_group_city", this, RequestCode.get_city, context);
        cityListRequest.execute();
    }

    /**
     * 开启定位
     */
    private void startLocation() {
        // The client and its options are built only once. Later calls, such as relocate taps, just
        // start it again with the same registered listener.
        if (locationClient == null) {
            locationClient = new LocationClient(this);

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // A repeating scan span is set, but the listener stops the client after its first
            // result, so each start yields one fix.
            option.setScanSpan(10000);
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
     * Runs for every location result, including failed ones. The city label, latitude and
     * longitude change only when a non-empty city comes back.
     */
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuilder sb = new StringBuilder(256);
            int locType = location.getLocType();

            if (locType == 61) {
                sb.append(location.getAddrStr());
            } else if (locType == 161) {
                sb.append(location.getAddrStr());
            }

            // A result with no city leaves the label, latitude and longitude as they were. Before
            // any success the coordinates stay 0.0.
            currentCity = location.getCity();
            if (!TextUtils.isEmpty(currentCity)) {
                locationCityTv.setText(currentCity);
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // Stopping here makes each start a single fix; the relocate buttons call startLocation
            // to get a new one.
            stopLocation();
        }
    };

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Only reached from the location listener, which can run only after startLocation has
        // created the client.
        locationClient.stop();
    }

    @Override
    protected void onDestroy() {
        // The client is null if startLocation never ran. The listener is unregistered before
        // stopping so no late result touches the finished activity's views.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        relocateTv.setOnClickListener(this);
        relocateImage.setOnClickListener(this);
        locationCityTv.setOnClickListener(this);

        // 城市选择侦听器
        cityAdapter.setOnCityClickListener(new SortCityAdapter.OnCityClickListener() {
            @Override
            public void onClick(int index) {
                Intent intent = new Intent();
                // The index is taken to match cityModels because the adapter was given that same
                // sorted list.
                intent.putExtra("mCity", cityModels.get(index).getName());
                setResult(RESULT_CITY_SELECTED, intent);
                finish();
            }
        });

        // City筛选侦听器
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onClick(View v){
        Intent intent;
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.selectaddress_loaction_city:
                intent = new Intent();
                // Sends the label text as it is along with the coordinates. If no fix has
                // succeeded yet, these are the layout's text and 0.0, 0.0.
                intent.putExtra("mCity", locationCityTv.getText());
                intent.putExtra("Latitude", latitude);
                intent.putExtra("Longitude", longitude);
                setResult(RESULT_CITY_SELECTED, intent);
                finish();
                break;

            case R.id.selectaddress_re_loaction_image:
                startLocation();
                break;
            case R.id.selectaddress_re_loaction_textview:
                startLocation();
                break;
        }

    }
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // Failures only close the dialog, so the list stays as it was: empty on first load.
        if (requestCode.equals(RequestCode.get_city)) {
            parseCityList(result);
        }
    }
    public void parseCityList(String res) {
        try {
            JSONObject jsonObject = new JSONObject(res);
            // Only an "rt" of "1" is parsed. Any other value leaves the list and the adapter
            // untouched.
            String code = jsonObject.optString("rt");
            if (code.equals("1")) {
                groupedCities = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("data");
                // The server's groups are flattened: every city of every group goes into one list,
                // and order is later rebuilt by pinyin.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject cityGroup = array.optJSONObject(i);
                    JSONArray cityArray = cityGroup.optJSONArray("cityList");
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject cityObject = cityArray.optJSONObject(j);
                        HashMap<String, Object> map = new HashMap<>();
                        String regionName = cityObject.optString("region_name");
                        map.put("region_name", regionName);

                        ArrayList<HashMap<String, String>> countyList = new ArrayList<>();
                        // A city without "arealist" is taken as having no counties.
                        JSONArray addressListArr = cityObject.optJSONArray("arealist");
                        String countyStr = "";
                        // A missing or empty "arealist" gives an empty county list and an empty
                        // countyStr.
                        if (addressListArr != null && addressListArr.length() > 0) {
                            HashMap<String, String> countyMap;
                            StringBuffer countyBuff = new StringBuffer();
                            for (int k = 0; k < addressListArr.length(); k++) {
                                JSONObject jsonObj = addressListArr.getJSONObject(k);
                                countyMap = new HashMap<>();
                                String countyId = jsonObj.optString("region_id");
                                String countyName = jsonObj.optString("region_name");
                                countyMap.put("county_id", countyId);
                                countyMap.put("county_name", countyName);
                                countyBuff.append(countyName + ",");

                                countyList.add(countyMap);

                            }
                            // Drops the trailing comma. It is guarded by the length check, so the
                            // buffer is never empty here. Example: counties A and B build "A,B,"
                            // and end as "A,B".
                            countyStr = countyBuff.deleteCharAt(countyBuff.length() - 1).toString();
                        }
                        map.put("countyStr", countyStr);
                        map.put("countyList", countyList);
                        groupedCities.add(map);
                    }
                }

                cityModels = new ArrayList<>();
                for (int i = 0; i < groupedCities.size(); i++) {
                    SortCityModel cityModel = new SortCityModel();
                    HashMap<String, Object> cityMap = groupedCities.get(i);
                    String countyStr = (String) cityMap.get("countyStr");
                    ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) cityMap.get("countyList");
                    String cityName = (String) cityMap.get("region_name");
                    cityModel.setName(cityName);
                    cityModel.setList(list);
                    cityModel.setCountyStr(countyStr);
                    String pinyin = pinyinHelper.getPinyin(cityName);

                    String sortString = "";
                    // These three names get their letter from a fixed spelling instead of the
                    // helper's output. Example: "重庆市" uses "chongqingshi", whose first letter
                    // upper-cased is "C".
                    if (cityName.equals("濮阳市")) {
                        sortString = "puyangshi".substring(0, 1).toUpperCase();
                    } else if (cityName.equals("重庆市")) {
                        sortString = "chongqingshi".substring(0, 1).toUpperCase();
                    } else if (cityName.equals("衢州市")) {
                        sortString = "quzhoushi".substring(0, 1).toUpperCase();
                    } else {
                        // A pinyin shorter than two characters leaves sortString empty, and that
                        // city is filed under "#".
                        if (pinyin.length() >= 2) {
                            sortString = pinyin.substring(0, 1).toUpperCase();
                        }
                    }
                    // Anything that is not one upper-case Latin letter, such as a digit or an
                    // empty string, is grouped under "#".
                    if (sortString.matches("[A-Z]")) {
                        cityModel.setSortLetters(sortString.toUpperCase());
                    } else {
                        cityModel.setSortLetters("#");
                    }
                    cityModels.add(cityModel);
                }
                //         排序
                Collections.sort(cityModels, sortComparator);
                cityAdapter.setCityList(cityModels);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
