/*
 * Lists nearby selling points from a paged server query around the stored location, filtered by
 * the search box, and returns the picked one to the caller. pageIndex is shared state: refresh and
 * new search text reset it to 1, load-more raises it, and a failed list request lowers it again.
 * Each successful response is parsed into maps that either replace the adapter's rows on page 1 or
 * are appended to them on later pages. Tapping a row sends its name, address and coordinates back
 * through setResult and closes the screen.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.runerrands.adapter.NearbyAdapter;
import com.norraren.sousoudaojia.request.NearbyListRequest;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyShowActivity extends BaseNewSuperActivity implements XListView.XListViewListener {
    /**
     * Result code handed to setResult when a place is picked; the caller reads the result extras
     * under this code.
     */
    final static private int RESULT_PICK_ADDRESS = 1;
    private LinearLayout backLayout;
    private TextView titleView;
    private EditText searchEdit;
    private XListView listView;
    private NearbyAdapter adapter;
    private int pageIndex = 1;
    /**
     * searchResults holds only the rows of the latest response; displayedResults is the full list
     * passed to the adapter, and both are rebuilt on each parse.
     */
    private List<Map<String, String>> searchResults;
    private List<Map<String, String>> displayedResults;

    @Override
    protected int getLayoutId() {
        return R.layout.nearby_show_activity;
    }

    @Override
    protected void initViews() {
        searchEdit = findView(R.id.nearby_editext);
        listView = findView(R.id.nearby_listview);
        titleView = findView(R.id.title_tv);
        backLayout = findView(R.id.back_ll);
    }

    @Override
    protected void initData() {
        titleView.setText("附近售卖点");
        adapter = new NearbyAdapter(context);
        listView.setAdapter(adapter);
        // The first load asks for page 1 with whatever the search box holds at start-up.
        requestNearbyList(pageIndex);
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until a response returns at least ten rows.
        listView.setPullLoadEnable(false);


        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sends no request, so the list keeps the last filtered rows
                // until the user types again or pulls to refresh.
                if (!TextUtils.isEmpty(s)) {
                    pageIndex = 1;
                    requestNearbyList(pageIndex);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's current rows at tap time; the list position is shifted down
                // by one before indexing, so position 1 maps to the first item.
                displayedResults = adapter.getItems();
                Intent intent = new Intent();
                intent.putExtra("address_name", displayedResults.get(position - 1).get("name"));
                intent.putExtra("address", displayedResults.get(position - 1).get("address"));
                intent.putExtra("longitude", displayedResults.get(position - 1).get("longitude"));
                intent.putExtra("latitude", displayedResults.get(position - 1).get("latitude"));
                setResult(RESULT_PICK_ADDRESS, intent);
                finish();
            }
        });

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.Run_GET_NEAR_LIST.equals(requestCode)) {
            parseNearbyResults(response);
        }
    }

    @Override
    public void onRequestFailed(String reason, RequestCode requestCode) {
        // Only page numbers above 1 are rolled back, so pageIndex never drops below 1; for example
        // a failed page 3 load returns pageIndex to 2, and the next load-more asks for page 3
        // again.
        if (RequestCode.Run_GET_NEAR_LIST.equals(requestCode) && pageIndex > 1) {
            pageIndex--;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // The request is sent after a 500 ms delay through a Handler on the calling thread, and
        // stopRefresh is called right after sending rather than when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNearbyList(pageIndex);
                listView.stopRefresh();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent and is rolled back if the request
        // fails.
        pageIndex++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestNearbyList(pageIndex);
            }
        }, 500);
    }


    private void requestNearbyList(int page) {
        // Each call builds a new request carrying the stored longitude and latitude, the trimmed
        // search text and the page number as a string, with this activity receiving the callbacks.
        NearbyListRequest request = new NearbyListRequest("https://www.errands.example/Frontserver/Run/get_near_list", this,
                RequestCode.Run_GET_NEAR_LIST, this);
        request.setLongitude(configSp.getLongitude());
        request.setLatitude(configSp.getLatitude());
        request.setKeywords(searchEdit.getText().toString().trim());
        request.setPage("" + page);
        request.send();
    }

    private void parseNearbyResults(String result) {
        String info = result;
        // Both lists are replaced before parsing, so a response without a data array leaves the
        // adapter's rows and the load-more state as they were.
        searchResults = new ArrayList<>();
        displayedResults = new ArrayList<>();
        try {
            JSONObject temp = new JSONObject(info);
            JSONArray data = temp.optJSONArray("data");
            if (data == null) {
                return;
            }
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    Map<String, String> dataMap = new HashMap<>();
                    JSONObject jsonData = data.optJSONObject(i);
                    String name = jsonData.optString("name");
                    String address = jsonData.optString("address");
                    String latitude = jsonData.optString("latitude");
                    String longitude = jsonData.optString("longitude");
                    String telephone = jsonData.optString("telephone");
                    String distance = jsonData.optString("distance");

                    dataMap.put("name", name);
                    dataMap.put("longitude", longitude);
                    dataMap.put("latitude", latitude);
                    dataMap.put("address", address);
                    dataMap.put("telephone", telephone);
                    dataMap.put("distance", distance);
                    searchResults.add(dataMap);
                }

                // Ten or more rows enable load-more and fewer disable it; for example 10 rows on
                // page 1 enable it, and 4 rows on page 2 turn it off.
                if (data.length() == 10) {
                    listView.setPullLoadEnable(true);
                } else if (data.length() > 10) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }

                // On later pages the rows already shown come first and the new ones are appended;
                // on page 1 the new rows replace them.
                if (pageIndex > 1) {
                    displayedResults.addAll(adapter.getItems());
                }
                displayedResults.addAll(searchResults);
                adapter.setItems(displayedResults);
            } else if (data.length() == 0) {
                // An empty array clears the list only on page 1; on later pages the shown rows
                // stay and only load-more is switched off.
                listView.setPullLoadEnable(false);
                if (pageIndex == 1) {
                    adapter.setItems(displayedResults);
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged, and the adapter keeps its previous rows.
            e.printStackTrace();
        }
    }
}
