/*
 * Shows a paged list of stores near the user's saved coordinates and lets the user switch the
 * current store by tapping one. initData reads the current store id and the longitude and
 * latitude, and requestStoreList sends page pageIndex to the switch-store endpoint. The reply
 * reaches onRequestSuccess, which has parseStoreList fill storeInfoList and then appends that page
 * to storeList before handing storeList to the adapter. Pull-to-refresh resets pageIndex to 1,
 * which makes the parser clear storeList, while load-more raises pageIndex so the next page is
 * appended. Tapping a store whose status is "1", "2" or "4" copies it into storeInfo, sets the
 * FastStoreParser flags, notifies CartCountManager and closes the screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.SwitchStoreRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.callback.CartCountManager;
import com.norraren.sousoudaojia.fragment.sousoufaststore.adapter.StoreListAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.StoreInfoEntity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.parser.FastStoreParser;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附近店铺
 */
public class StoreListActivity extends BaseNewSuperActivity implements
        AdapterView.OnItemClickListener, XListView.XListViewListener {
    /**
     * 页码递增
     */
    private int pageIndex = 1;

    private TextView titleTv;
    private TextView trumpetTv;
    private LinearLayout goneLl;
    /**
     * Banner holding trumpetTv; shown when a page has stores, hidden by a tap on goneLl or when
     * page 1 comes back empty.
     */
    private RelativeLayout trumpetRel;
    /**
     * Shown in place of the list when the first page has no stores.
     */
    private RelativeLayout noDataRel;
    private LinearLayout backLl;
    private XListView storeListView;//店铺列表
    private StoreListAdapter storeAdapter;
    /**
     * Holds the last request built, so onDestroy can cancel it; each call to requestStoreList
     * replaces it.
     */
    private SwitchStoreRequest switchStoreRequest;
    /**
     * 门店Id
     */
    private String storeId = "";
    /**
     * 坐标系-纬度
     */
    private String userLatitude = "";
    /**
     * 坐标系-经度
     */
    private String userLongitude = "";
    /**
     * Rows from the latest reply only; parseStoreList clears it on every call, so its size is the
     * size of that one page.
     */
    private ArrayList<StoreInfoEntity> storeInfoList = new ArrayList<>();
    /**
     * All rows loaded since the last first-page reply; this is the list given to the adapter and
     * indexed by onItemClick.
     */
    private ArrayList<StoreInfoEntity> storeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storelist;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findView(R.id.title_tv);
        trumpetTv = (TextView) findView(R.id.trumpet_tv);
        goneLl = (LinearLayout) findView(R.id.gone_ll);
        trumpetRel = (RelativeLayout) findView(R.id.trumpet_rel);
        noDataRel = (RelativeLayout) findView(R.id.nodata_rel);
        backLl = (LinearLayout) findView(R.id.back_ll);
        storeListView = (XListView) findView(R.id.storeListView);
        // Routes the list's pull-to-refresh and load-more gestures to onRefresh and onLoadMore.
        storeListView.setXListViewListener(this);
    }

    @Override
    protected void initData() {
        storeAdapter = new StoreListAdapter(context);
        storeListView.setAdapter(storeAdapter);

        // The store id and coordinates are read once here and reused by every later page request,
        // refreshes included.
        storeId = storeInfo.getStoreId();
        userLongitude = configSp.getLongitude();
        userLatitude = configSp.getLatitude();

        titleTv.setText("附近店铺");
        // Dismissed in both onRequestSuccess and onRequestFailed.
        progressDialog.show();
        requestStoreList();
    }

    /**
     * Builds a new request from the current fields, so pageIndex must already hold the wanted page
     * when this runs; the page goes out as its decimal string, e.g. 2 becomes "2". The reply comes
     * back tagged with SWITCH_STORE_CODE.
     */
    private void requestStoreList() {
        String url = "https://www.store-app.example/Soustore/User/switch_store";
        switchStoreRequest = new SwitchStoreRequest(url, this, RequestCode.SWITCH_STORE_CODE, context);
        switchStoreRequest.setPage(pageIndex + "");
        switchStoreRequest.setLongitude(userLongitude);
        switchStoreRequest.setLatitude(userLatitude);
        switchStoreRequest.setStoreId(storeId);
        switchStoreRequest.setType("1");
        switchStoreRequest.execute();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        goneLl.setOnClickListener(this);
        storeListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            // Hides only the top banner; the list stays.
            case R.id.gone_ll:
                trumpetRel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        progressDialog.dismiss();
        if (RequestCode.SWITCH_STORE_CODE == requestCode) {
            // Both gesture states are reset because the same reply can answer either a refresh or
            // a load-more.
            storeListView.stopRefresh();
            storeListView.stopLoadMore();
            parseStoreList(result);
            if (storeInfoList != null && storeInfoList.size() > 0) {
                // Ten or more rows counts as a full page and keeps load-more on; a shorter page,
                // e.g. 7 rows, turns it off. An empty page skips this block and leaves storeList
                // and the adapter as they were.
                if (storeInfoList.size() >= 10) {
                    storeListView.setPullLoadEnable(true);
                } else {
                    storeListView.setPullLoadEnable(false);
                }
                // storeList was already cleared by parseStoreList when this was page 1, so a
                // refresh replaces the list and a load-more extends it.
                storeList.addAll(storeInfoList);
                storeAdapter.setStores(storeList);
            }
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        progressDialog.dismiss();
        if (RequestCode.SWITCH_STORE_CODE == requestCode) {
            storeListView.stopRefresh();
            storeListView.stopLoadMore();
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again; page 1 is never lowered.
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * 解析返回的店铺列表数据
     *
     * @param result 数据
     */
    private void parseStoreList(String result) {
        // Page 1 starts the accumulated list over; later pages keep it so onRequestSuccess can
        // append.
        if (pageIndex == 1) {
            storeList.clear();
        }
        storeInfoList.clear();
        try {
            JSONObject jsonBody = new JSONObject(result);
            // Rows are read from data.store_info; a body that is not valid JSON lands in the catch
            // below, leaving storeInfoList empty so onRequestSuccess changes nothing.
            JSONObject object = jsonBody.optJSONObject("data");
            JSONArray array = object.optJSONArray("store_info");
            // A non-empty page shows the banner and the list and hides the no-data view.
            if (array.length() > 0) {
                trumpetRel.setVisibility(View.VISIBLE);
                noDataRel.setVisibility(View.GONE);
                storeListView.setVisibility(View.VISIBLE);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // optString gives an empty string for a missing key, so absent fields become
                    // empty strings rather than errors.
                    final String storeId = item.optString("store_id");
                    final String name = item.optString("name");
                    final String mobile = item.optString("mobile");
                    final String driverId = item.optString("driver_id");
                    final String longitude = item.optString("longitude");
                    final String latitude = item.optString("latitude");
                    final String geohash = item.optString("geohash");
                    final String distance = item.optString("distance");
                    item.optString("num");
                    final String businessTime = item.optString("business_time");
                    final String businessDate = item.optString("business_date");
                    final String store_status = item.optString("store_status");
                    final String leastPrice = item.optString("least_price");
                    final String store_address = item.optString("store_address");
                    final String driverAvatar = item.optString("driver_avatar");
                    final String order_num = item.optString("order_num");

                    Random random = new Random();
                    // Each row gets a random color made of three channels from 0 to 255 written in
                    // upper-case hex.
                    String r = Integer.toHexString(random.nextInt(256)).toUpperCase();
                    String g = Integer.toHexString(random.nextInt(256)).toUpperCase();
                    String b = Integer.toHexString(random.nextInt(256)).toUpperCase();

                    //根据RGB的最大值255转化成十六进制，不足前面补0
                    r = r.length() == 1 ? "0" + r : r;
                    g = g.length() == 1 ? "0" + g : g;
                    b = b.length() == 1 ? "0" + b : b;
                    // A channel of 10 becomes "A" and is padded to "0A", so the color string
                    // always has seven characters, like "#0AFF3C".
                    StoreInfoEntity entity = new StoreInfoEntity(storeId, name, mobile, driverId, longitude,
                            latitude, geohash, distance, businessTime, businessDate, store_status, leastPrice, "#" + r + g + b,
                            store_address, order_num, driverAvatar);
                    storeInfoList.add(entity);
                }
                // The banner text comes from the first page only; later pages leave it unchanged.
                if (pageIndex == 1) {
                    final String top_text = object.optString("top_text");
                    trumpetTv.setText(top_text);
                }
            } else {
                // An empty first page swaps the list for the no-data view; an empty later page
                // only shows a toast.
                if (pageIndex == 1) {
                    trumpetRel.setVisibility(View.GONE);
                    noDataRel.setVisibility(View.VISIBLE);
                    storeListView.setVisibility(View.GONE);
                } else {
                    toastUtil.showToast(context, "已无更多数据");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        storeList = storeAdapter.getStores();
        // position - 1 is used, so the first store sits at list position 1.
        StoreInfoEntity entity = storeList.get(position - 1);
        // Only statuses "1", "2" and "4" can be chosen; tapping a store with any other status does
        // nothing and the screen stays open.
        if (TextUtils.equals(entity.getStore_status(), "1")
                || TextUtils.equals(entity.getStore_status(), "2")
                || TextUtils.equals(entity.getStore_status(), "4")) {
            // The chosen store's id goes into both storeId and cacheStoreId, followed by its
            // mobile, name and minimum price.
            storeInfo.setStoreId(entity.getStore_id());
            storeInfo.setCacheStoreId(entity.getStore_id());
            storeInfo.setStoreMobile(entity.getMobile());
            storeInfo.setStoreName(entity.getName());
            storeInfo.setLeastPrice(entity.getLeast_price());
            FastStoreParser.isOffline = true;
            FastStoreParser.isCancelled = false;
            FastStoreParser.isLocked = true;
            CartCountManager.getInstance().notifyStatusChanged(11);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the reply replaces storeList; the request goes out 200 ms later
        // through a Handler on the calling thread.
        pageIndex = 1;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStoreList();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request goes out. It is rolled back only when the
        // request fails, not when the page comes back empty.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestStoreList();
            }
        }, 200);
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the last request built by requestStoreList, if any page was ever requested.
        if (switchStoreRequest != null) {
            switchStoreRequest.cancel();
        }
        super.onDestroy();
    }
}
