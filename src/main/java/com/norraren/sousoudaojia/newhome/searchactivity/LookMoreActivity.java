/*
 * Shows a paged list of services for a service id, city and label, starting from the rows passed
 * in the launching intent. getLayoutId reads the intent extras and the stored location and seeds
 * allList with the passed rows; initData attaches the adapter and sends the first request. Each
 * successful response is parsed into string maps and appended to allList. The total is compared
 * with count_num to turn load-more on or off, and the whole list is handed to the adapter. Tapping
 * a row opens an order sheet, a DiDi page or a web view, chosen by the row's status.
 */
package com.norraren.sousoudaojia.newhome.searchactivity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.sdu.didi.openapi.DiDiWebActivity;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.NearbyLabelRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.newhome.adapter.InSearchKeywordAdapter;
import com.norraren.sousoudaojia.view.XListView;
import com.norraren.sousoudaojia.webview.NewPublicWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookMoreActivity extends BaseNewSuperActivity implements AdapterView.OnItemClickListener,XListView.XListViewListener{
    private LinearLayout backLayout;
    private TextView titleTextView;
    /**
     * industryList is the intent's list; allList starts as a copy of it and grows with each parsed
     * page, and its size is sent as the offset of the next request.
     */
    private ArrayList<Map<String, String>> industryList, allList;
    /**
     * Holds only the latest page's rows; it is replaced on each non-empty response.
     */
    private List<Map<String, String>> pageList;
    private InSearchKeywordAdapter adapter;

    /**
     * serviceId, cityId and label go into every page request; cityId is overwritten by the city_id
     * of each parsed response, so later pages send the server's value.
     */
    private String serviceId;
    private String cityId;
    private String label;

    private String longitude;
    private String latitude;

    private ImageView iconView;
    private String dataIcon;
    private TextView positionTextView;
    private String dataTitle;
    private TextView quavanorLayout;
    private String dataDesc;

    private XListView listView;
    @Override
    protected int getLayoutId() {
        // initViews and requestServicePage read these fields, so they must be set first. The
        // industryList extra is required: addAll throws NullPointerException when it is absent.
        if(getIntent() != null){
            industryList = (ArrayList<Map<String, String>>) getIntent().getSerializableExtra("industryList");
            cityId = getIntent().getStringExtra("city_id");
            serviceId = getIntent().getStringExtra("service_id");
            dataIcon = getIntent().getStringExtra("data_icon");
            dataTitle = getIntent().getStringExtra("data_title");
            dataDesc = getIntent().getStringExtra("data_desc");
            label = getIntent().getStringExtra("label");
            latitude = configSp.getLatitude();
            longitude = configSp.getLongitude();
            allList = new ArrayList<>();
            allList.addAll(industryList);
        }
        return R.layout.activity_lookmore;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findView(R.id.back_ll);
        titleTextView = (TextView) findView(R.id.title_tv);
        iconView = (ImageView) findView(R.id.in_search_quavanor_im);
        imageLoader.displayImage(dataIcon, iconView, displayOptions);
        positionTextView = (TextView) findView(R.id.in_search_quavanor_title);
        positionTextView.setText(dataTitle);
        quavanorLayout = (TextView) findView(R.id.in_search_quavanor_desc);
        quavanorLayout.setText(dataDesc);
        listView = (XListView) findView(R.id.listView);
        // Pull-to-refresh is off and onRefresh is empty; only load-more fetches data.
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void initData() {
        titleTextView.setText("更多结果");
        adapter = new InSearchKeywordAdapter(context);
        listView.setAdapter(adapter);
        // Requests the first page at once. requestServicePage also runs 200 ms after
        // onLoadMore.
        requestServicePage();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the selected position back to -1, replacing the one set in onItemClick, whenever
        // the screen comes back to the front.
        adapter.setSelectedPosition(-1);
    }

    @Override
    public void onRefresh() {

    }

    private void requestServicePage() {
        // The dialog shown here is cancelled in both onRequestFailed and onRequestSuccess, so each
        // request closes it once.
        loadingDialog.show();
        NearbyLabelRequest request = new NearbyLabelRequest("https://api.shop.example/Frontserver/Index/getService_page", LookMoreActivity.this, RequestCode.SERACH_RECORD_PAGE, context);
        request.setIden(serviceId);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setCityId(cityId);
        request.setExtra(label);
        // now_count is only set once rows exist. Example: 10 rows from the intent plus one 10-row
        // page send 20 on the next request.
        if ((allList != null && allList.size() > 0)) {
            request.setNowCount(allList.size() + "");
        }
        Logger.d(("iden:" + serviceId + "city_id:" + cityId + "label:" + label + "allList.size():" + allList.size()));
        request.send();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }



    /**
     * Only the dialog is cancelled; allList and the load-more state stay as they were, so the next
     * load-more sends the same offset again.
     */
    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        loadingDialog.cancel();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        loadingDialog.cancel();
        if (requestCode == RequestCode.SERACH_RECORD_PAGE) {
            parseServicePage(response);
        }
    }

    /**
     * A response that isn't valid JSON throws JSONException in the parse step, which is printed
     * and changes nothing. Rows are appended only when rt is 1 and data has a list.
     */
    private void parseServicePage(String response) {
        JSONObject object;
        try {
            object = new JSONObject(response);
            int rt = object.optInt("rt");
            if (rt == 1) {
                JSONObject data = object.optJSONObject("data");
                // A missing list or an empty array leaves allList, the adapter and the load-more
                // state unchanged.
                if (data.has("list")) {
                    int countNum = data.optInt("count_num");
                    cityId = data.optString("city_id");
                    JSONArray array = data.optJSONArray("list");
                    if (array.length() > 0) {
                        pageList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.optJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("type", object1.optString("type"));
                            String status = object1.optString("status");
                            map.put("status", status);
                            map.put("item", object1.optString("item"));
                            map.put("image", object1.optString("image"));
                            map.put("level", object1.optString("level"));
                            // onItemClick acts only on rows whose data_type is 1.
                            map.put("data_type", "1");
                            // Status 1 rows get driver_num and status 2 rows get url; other
                            // statuses get neither. No parsed row gets is_sdk, so parsed status 2
                            // rows take the web view branch in onItemClick.
                            if ("1".equals(status)) {
                                map.put("driver_num", object1.optString("driver_num"));
                            } else if ("2".equals(status)) {
                                map.put("url", object1.optString("url"));
                            }
                            pageList.add(map);
                        }
                        allList.addAll(pageList);
                        // Load-more stays on until allList's size equals count_num exactly.
                        // Example: count_num 25, with 10 initial rows and a 15-row page, gives 25
                        // and turns it off; any other total leaves it on.
                        if(allList.size()==countNum){
                            listView.setPullLoadEnable(false);
                        }else{
                            listView.setPullLoadEnable(true);
                        }
                        // The adapter gets the whole accumulated list each time, not only the new
                        // page.
                        adapter.setItems(allList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // The next page is requested 200 ms later through a Handler on the calling thread's
        // looper, and each load-more call queues its own request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestServicePage();
            }
        }, 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list header takes position 0
        adapter.setSelectedPosition(position - 1);
        // Rows are string maps, so a missing key reads as null and fails every equals check below.
        Map<String, String> map = (Map<String, String>) adapter.getItems().get(position - 1);
        // Status 1 opens the order sheet with type and item. Status 2 opens DiDi's page when
        // is_sdk is 1, or else a web view titled by item. Status 5 or any other value does
        // nothing.
        if ("1".equals(map.get("data_type"))) {
            if ("1".equals(map.get("status"))) {
                Intent intent = new Intent(context, NewOrderSheetActivity.class);
                intent.putExtra("type", map.get("type"));
                intent.putExtra("item", map.get("item"));
                intent.putExtra("avatar_url", map.get("avatar_url"));
                intent.putExtra("tag_url", map.get("tag_url"));
                startActivity(intent);
            } else if ("2".equals(map.get("status"))) {
                if("1".equals(map.get("is_sdk"))){
                    // The DiDi page gets an empty parameter map, so no row data is passed to it.
                    DiDiWebActivity.showDDPage(context,new HashMap<String,String>());
                }else{
                    Intent intent = new Intent(context, NewPublicWebviewActivity.class);
                    intent.putExtra("url", map.get("url"));
                    intent.putExtra("title", map.get("item"));
                    intent.putExtra("type", map.get("type"));
                    startActivity(intent);
                }
            } else if ("5".equals(map.get("status"))) {
            }
        }
    }
}
