/*
 * Shows a paged list of either wallet account records or 嗖钻 points records, chosen by the boolean
 * isWallet extra of the launching intent. initData picks the mode, sets the title and requests
 * page one, and onLoadMore advances pageIndex and requests the next page from that mode's
 * endpoint. Both requests report under the same request code, so onRequestSuccess sends either
 * response through parseRecords, which maps the two JSON shapes onto the same four keys. The
 * parsed rows are appended to allRecords and handed to the adapter. The load-more footer is
 * enabled only when a page returns at least ten rows, and failed pages step pageIndex back.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.publicclass.adapter.BalanceAdapter;
import com.norraren.sousoudaojia.request.BalanceRecordRequest;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.view.XListView;
import com.norraren.sousoudaojia.view.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户明细 / 嗖钻明细
 */
public class BalanceActivity extends BaseNewSuperActivity implements XListViewListener {

    private TextView emptyView;
    private XListView listView;
    public BalanceAdapter adapter;
    /**
     * Holds only the most recently parsed page; allRecords accumulates every page, so the adapter
     * is always given the full list.
     */
    private List<LinkedHashMap<String, String>> pageRecords = new ArrayList<>();
    private List<LinkedHashMap<String, String>> allRecords = new ArrayList<>();
    /**
     * One-based page number sent with each request; the decrement guards keep it at 1 or above.
     */
    private int pageIndex = 1;
    public ImageView backImg;
    public TextView titleView;
    public Handler handler;
    private boolean isWallet = true;
    public String statusTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findView(R.id.title_tv);
        backImg = (ImageView) findView(R.id.back_img);
        emptyView = (TextView) findView(R.id.not_message);
        listView = (XListView) findView(R.id.detail_list);
    }

    @Override
    protected void initData() {
        // Only bottom load-more paging is used here; pull-to-refresh stays off.
        listView.setPullRefreshEnable(false);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false, so an intent without isWallet opens in points mode even
            // though the field starts as true.
            isWallet = intent.getBooleanExtra("isWallet", false);
        }
        adapter = new BalanceAdapter(context);
        adapter.setPlainMode(isWallet);
        listView.setAdapter(adapter);
        if (isWallet) {
            titleView.setText("账户明细");
            requestBalanceRecord();
        } else {
            titleView.setText("嗖钻明细");
            requestIntegralDetail();
        }
    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
        listView.setXListViewListener(this);
    }

    @Override
    protected void onPostInit() {
    }

    // 钱包明细
    private void requestBalanceRecord() {
        progressDialog.show();
        // The page is sent as a string, and the response comes back to onRequestSuccess or
        // onRequestFailed under WALLT_BALANCE_RECORDE.
        BalanceRecordRequest request = new BalanceRecordRequest("https://www.service.example/Frontserver/Wallet/balance_record", this, RequestCode.WALLT_BALANCE_RECORDE, this);
        request.setPages(pageIndex + "");
        request.execute();
    }

    // 嗖钻明细
    private void requestIntegralDetail() {
        progressDialog.show();
        // Uses the same request code as the wallet request, so the callbacks tell the two modes
        // apart by isWallet alone; the type is always sent as "0".
        OrderListRequest2 request = new OrderListRequest2("https://www.service.example/Soustore/UserCenter/get_integral_detail", this, RequestCode.WALLT_BALANCE_RECORDE, this);
        request.setType("0");
        request.setPage(pageIndex + "");
        request.execute();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting it; a failed request steps pageIndex back, so the
        // next load asks for the same page again.
        pageIndex++;
        if (isWallet) {
            requestBalanceRecord();
        } else {
            requestIntegralDetail();
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        // The guard keeps pageIndex at 1 when the first page fails; later pages are stepped back
        // so a retry asks for the same page.
        if (RequestCode.WALLT_BALANCE_RECORDE.equals(requestCode)) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.WALLT_BALANCE_RECORDE.equals(requestCode)) {
            // parseRecords returns null only on a JSONException; an rt other than "1" or an empty
            // data array yields an empty list instead.
            pageRecords = parseRecords(result);
            if (pageRecords != null) {
                // A page of ten or more rows may have a successor, so load-more is enabled; for
                // example, a page of 7 rows turns it off.
                if (pageRecords.size() >= 10) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                // An empty page still appends nothing and re-sets the same cumulative list on the
                // adapter.
                allRecords.addAll(pageRecords);
                adapter.setRecords(allRecords);
            } else if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    private List<LinkedHashMap<String, String>> parseRecords(String result) {
        // Cancelled before parsing so the dialog closes on every success path, including rt errors
        // and bad JSON.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        List<LinkedHashMap<String, String>> mRecords = new ArrayList<>();
        mRecords.clear();
        try {
            JSONObject detail = new JSONObject(result);
            // getString throws if rt is missing, which makes the whole call return null.
            if (detail.getString("rt").equals("1")) {
                JSONArray arr = detail.getJSONArray("data");
                // 第一页无数据时显示空提示，之后的页提示没有更多数据
                if (arr.length() == 0) {
                    if (pageIndex == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                        if (isWallet) {
                            emptyView.setText("暂无账户明细");
                        } else {
                            emptyView.setText("暂无嗖钻明细");
                        }
                        listView.setVisibility(View.GONE);
                    } else {
                        toastUtil.show(context, "已无更多数据");
                    }
                } else {
                    // Each array element becomes a LinkedHashMap keyed type, inout, amount and
                    // create_time, the same shape in both modes.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject init = arr.getJSONObject(i);
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        int integral_status;
                        // Wallet rows read status, amount, create_time and type_name, and points
                        // rows read integral_status, integral_num, add_time and integral_desc; one
                        // missing field throws and discards the whole page.
                        if (isWallet) {
                            integral_status = init.getInt("status");
                        } else {
                            integral_status = init.getInt("integral_status");
                        }
                        String integral = isWallet ? init.getString("amount") : init.getString("integral_num");
                        String create_time = isWallet ? init.getString("create_time") : init.getString("add_time");
                        String type_name = isWallet ? init.getString("type_name") : init.getString("integral_desc");
                        String type = "";
                        // Status 1 becomes "+", while 0 and 2 both become "-"; any other value
                        // leaves inout as an empty string.
                        switch (integral_status) {
                            case 1:
                                type = "+";
                                break;
                            case 2:
                                type = "-";
                                break;
                            case 0:
                                type = "-";
                                break;
                        }
                        // "type" carries the description text, and the sign goes under "inout".
                        map.put("type", type_name);
                        map.put("inout", type);
                        map.put("amount", integral);
                        map.put("create_time", create_time);
                        mRecords.add(map);
                    }
                }

            }
        } catch (JSONException mE) {
            mE.printStackTrace();
            return null;
        }
        return mRecords;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }
}
