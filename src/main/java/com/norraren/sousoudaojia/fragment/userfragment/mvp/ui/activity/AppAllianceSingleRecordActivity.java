/*
 * Shows a paged list of income records for one shop, with a header pinned above the list that
 * shows the top item's date and income and opens a month picker. Every request goes through
 * requestRecordList, which sends the shared paging fields actionType, requestMark, lastId and
 * monthId, together with monthChanged. onRequestSuccess writes requestMark and lastId back from
 * the response, then appends to or replaces records, and refreshes the pinned header.
 * Pull-to-refresh sends action type 1, reaching the end of the list sends 0 with the last id, and
 * choosing a month resets paging and sets monthChanged so the next response replaces the list. The
 * shop id and type come from the launching intent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.lifepay.view.ioswheel.WheelPickerDialog;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceRecordModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.AppAllianceRecordAdapter;
import com.norraren.sousoudaojia.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AppAllianceSingleRecordActivity extends BaseNewSuperActivity {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.app_alliance_record_list)
    RecyclerView appAllianceRecordList;
    @BindView(R.id.item_app_alliance_title_time)
    TextView itemAppAllianceTitleTime;
    @BindView(R.id.item_app_alliance_title_amount)
    TextView itemAppAllianceTitleAmount;
    @BindView(R.id.item_app_alliance_title_time_click)
    RelativeLayout itemAppAllianceTitleTimeClick;
    @BindView(R.id.item_app_alliance_title_right)
    RelativeLayout itemAppAllianceTitleRight;
    @BindView(R.id.app_alliance_record_vv)
    RelativeLayout app_alliance_record_vv;
    @BindView(R.id.app_alliance_record_fm)
    FrameLayout app_alliance_record_fm;
    @BindView(R.id.app_alliance_null_view)
    LinearLayout app_alliance_null_view;
    @BindView(R.id.app_alliance_record_fresh)
    SwipeRefreshLayout app_alliance_record_fresh;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    /**
     * "0" for a next-page or month request, "1" for a refresh; it decides which optional
     * parameters requestRecordList sends and whether a success replaces the list.
     */
    String actionType="0";
    /**
     * requestMark and lastId are copied from each successful response into the next request; both
     * start empty, and a month pick resets them.
     */
    String requestMark="";
    String lastId="";
    /**
     * Sent only on a refresh or right after a month pick. It is set from the picker or, on each
     * header update, from the second item's next month.
     */
    String monthId="";
    private String extraValue="";
    private String shopId="";
    private String shopType="";
    /**
     * Adapter position of the first visible item, whose date and income the pinned header shows.
     */
    private int currentPosition = 0;
    LinearLayoutManager layoutManager;
    AppAllianceRecordAdapter adapter;
    /**
     * Height of the pinned header, read on each scroll state change, not at layout time.
     */
    private int headerHeight;
    /**
     * Records from every page since the last refresh or month pick; each non-empty success appends
     * to it and hands it to the adapter again.
     */
    private List<AppAllianceRecordModel.DataBeanX.DataBean> records=new ArrayList<>();
    /**
     * Set by a month pick and cleared after the next success. It makes that success replace
     * records, and it makes requestRecordList send month_id even with action type 0.
     */
    private boolean monthChanged=false;
    private Dialog monthDialog;
    /**
     * Month choices for the picker, taken from the date info of the matching record;
     * showMonthPicker also reads their selected flags and month ids.
     */
    private List<AppAllianceRecordModel.DataBeanX.DataBean.DateInfoBean.MonthListBean> monthList=new ArrayList<>();
    @Override
    protected void initViews() {
        // Made here: initListeners, which runs before initData, sets its listeners.
        adapter = new AppAllianceRecordAdapter(true);
        layoutManager = new LinearLayoutManager(this);
        appAllianceRecordList.setLayoutManager(layoutManager);
        appAllianceRecordList.setHasFixedSize(true);
        itemAppAllianceTitleRight.setVisibility(View.GONE);
        app_alliance_record_fresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Lets the spinner scale in and come to rest 100 pixels from the top.
        app_alliance_record_fresh.setProgressViewOffset(true,0,100);
        app_alliance_record_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends month_id but not last_id. Resetting currentPosition to 0 makes
                // the header rebuild from the first item after the response.
                actionType="1";
                currentPosition=0;
                requestRecordList();
            }
        });
    }

    @Override
    protected void initData() {
        // Read before the first request, since both values are sent with every call.
        shopId=getIntent().getStringExtra("shopId");
        shopType=getIntent().getStringExtra("shopType");
        appAllianceRecordList.setAdapter(adapter);
        // This dialog is closed in both onRequestSuccess and onRequestFailed.
        loadingDialog.show();
        requestRecordList();
    }

    private void requestRecordList() {
        HttpRequest2 request2 = new HttpRequest2("https://www.localshop.example/Sougroup/InviterIncomeRecord/list_record", this, RequestCode.GET_ALLIANCE_RECORD_LIST, this);
        request2.setParam1("action_type", actionType);
        request2.setParam2("request_mark", requestMark);
        // Example after a month pick: actionType is "0", lastId is empty and monthChanged is true,
        // so last_id goes out empty and month_id carries the chosen month.
        if(actionType.equals("0")) {
            request2.setParam3("last_id", lastId);
        }
        if(actionType.equals("1")||monthChanged) {
            request2.setParam4("month_id", monthId);
        }
        request2.setParam5("shop_id", shopId);
        request2.setParam6("shop_type", shopType);
        request2.execute();
    }

    @Override
    protected void initListeners() {
        //监听滚动
        appAllianceRecordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Height is taken here because the header has been laid out by the time the user
                // scrolls.
                headerHeight = app_alliance_record_vv.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adapter.getData().size()>=1) {
                    // When the item below the first visible one has show type 1, the header is
                    // pushed up by as much as that item overlaps it. With a header 80 tall and the
                    // item's top at 50, Y becomes -30; once its top is below 80, Y returns to 0.
                    if (currentPosition+1 < adapter.getData().size() && adapter.getData().get(currentPosition+1).getShow_type().equals("1")) {
                        View stickyInfoView = layoutManager.findViewByPosition(currentPosition + 1);
                        if (stickyInfoView != null) {
                            if (stickyInfoView.getTop() <= headerHeight) {
                                app_alliance_record_vv.setY(-(headerHeight - stickyInfoView.getTop()));
                            } else {
                                app_alliance_record_vv.setY(0);
                            }
                        }
                    }
                    // When the first visible item changes, the header snaps back to 0 and is
                    // refilled from that item.
                    if ( currentPosition!= layoutManager.findFirstVisibleItemPosition()) {
                        currentPosition =  layoutManager.findFirstVisibleItemPosition();
                        app_alliance_record_vv.setY(0);
                        updatePinnedHeader();
                    }
                }
            }
        });
        //设置加载更多监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging always uses "0", so last_id from the previous response decides the next
                // page. It waits while a refresh is still pending.
                if (app_alliance_record_fresh.isRefreshing()) {
                    adapter.loadMoreComplete();
                    return;
                }
                actionType="0";
                requestRecordList();
            }
        });
        //点击时间
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.item_app_alliance_title_time_click:
                        // Scans all records for the tapped record's date; the last match wins, so
                        // monthList comes from the latest record with that date.
                        for(int i=0;i<records.size();i++){
                            if(records.get(i).getDate_info().getDate().equals(records.get(position).getDate_info().getDate())){
                                monthList=records.get(i).getDate_info().getMonth_list();
                            }
                        }
                        List<String> months = new ArrayList<>();
                        for(int j=0;j<monthList.size();j++){
                            months.add(monthList.get(j).getDate());
                        }
                        showMonthPicker(months);
                        break;
                }
            }
        });
    }


    private void updatePinnedHeader(){
        if (adapter.getData().size()>=1) {
            // The header keeps its previous text when the current item's date is empty, and income
            // falls back to a zero label.
            if(!TextUtils.isEmpty(adapter.getData().get(currentPosition).getDate_info().getDate())) {
                itemAppAllianceTitleTime.setText(adapter.getData().get(currentPosition).getDate_info().getDate());
                if (!TextUtils.isEmpty(adapter.getData().get(currentPosition).getDate_info().getIncome())) {
                    itemAppAllianceTitleAmount.setText(adapter.getData().get(currentPosition).getDate_info().getIncome());
                } else {
                    itemAppAllianceTitleAmount.setText("收入  0");
                }
            }
            // Needs at least two items; monthId becomes the second item's next month, which a
            // later refresh then sends.
            if (adapter.getData().size()>1) {
                monthId=adapter.getData().get(1).getData_info().getNext_month();
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_alliance_record;
    }
    @Override
    public void onRequestFailed(String error, RequestCode code) {
        // The loading dialog, refresh spinner and load-more state are closed. The list, paging
        // state and monthChanged stay as they were, so the next request repeats the same parameters.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        app_alliance_record_fresh.setRefreshing(false);
        // Only a load-more request has a load-more state to mark as failed; a refresh spinner has
        // already been stopped above.
        if (actionType.equals("0")) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String json, RequestCode code) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        switch (code) {
            case GET_ALLIANCE_RECORD_LIST:
                // A refresh, or the first response after a month pick, replaces the list; a plain
                // next page appends.
                if(actionType.equals("1")||(actionType.equals("0")&&monthChanged)){
                    records.clear();
                }
                AppAllianceRecordModel allianceRecordModel=gson.fromJson(json,AppAllianceRecordModel.class);
                saveMoneyTitleTxt.setText(allianceRecordModel.getData().getPage_title());
                // Both values are stored before the empty check, so even an empty page moves the
                // paging position for the next request.
                requestMark=allianceRecordModel.getData().getRequest_mark();
                lastId=allianceRecordModel.getData().getLast_id();
                if(allianceRecordModel.getData().getData().size()>0) {
                    this.records.addAll(allianceRecordModel.getData().getData());
                    adapter.setNewData(records);
                    adapter.loadMoreComplete();
                    app_alliance_null_view.setVisibility(View.GONE);
                    app_alliance_record_fm.setVisibility(View.VISIBLE);
                }else {
                    // An empty page while records are already shown ends load-more. With no
                    // records at all, the empty view takes the list's place.
                    if(records.size()>0){
                        app_alliance_null_view.setVisibility(View.GONE);
                        app_alliance_record_fm.setVisibility(View.VISIBLE);
                        adapter.loadMoreEnd();
                    }else {
                        app_alliance_null_view.setVisibility(View.VISIBLE);
                        app_alliance_record_fm.setVisibility(View.GONE);
                    }
                }
                // Runs on every success so the header matches the new first item. monthChanged is
                // cleared only here, after the replacement has been done.
                updatePinnedHeader();
                app_alliance_record_fresh.setRefreshing(false);
                monthChanged=false;
                break;
        }
    }

    @OnClick({2131302837, 2131300467, 2131300465})
    public void onViewClicked(View view) {
        // Clicks that ScreenUtil counts as too fast are ignored.
        if(!ScreenUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.save_money_back_rl:
                    finish();
                    break;
                case R.id.item_app_alliance_title_time_click:
                    for(int i=0;i<records.size();i++){
                        // Matches records by the date shown in the pinned header rather than by a
                        // list position.
                        if(records.get(i).getDate_info().getDate().equals(itemAppAllianceTitleTime.getText().toString())){
                            monthList=records.get(i).getDate_info().getMonth_list();
                        }
                    }
                    List<String> months = new ArrayList<>();
                    for(int j=0;j<monthList.size();j++){
                        months.add(monthList.get(j).getDate());
                    }
                    showMonthPicker(months);
                    break;
            }
        }
    }
    /**
     * 月份选择器
     */
    private void showMonthPicker(List<String> data) {
        int itemSelect = 0;
        // The picker opens on the last month whose selected flag is "1", or on the first entry if
        // none has it.
        for (int j = 0; j < monthList.size(); j++) {
            if (monthList.get(j).getSelected().equals("1")) {
                itemSelect = j;
            }
        }



        monthDialog = new WheelPickerDialog.WheelPickerBuilder(AppAllianceSingleRecordActivity.this)
                .setItems(data)
                .setSelectedIndex(itemSelect)
                .setCancelText("取消")
                .setOnSelectListener(new WheelPickerDialog.WheelSelectListener() {
                    @Override
                    public void onSelected(String selectStr, int position) {
                        // position indexes monthList, which lines up because the picker items were
                        // built from monthList in the same order.
                        monthId=monthList.get(position).getMonth_id();
                        // Starts a fresh month query: empty paging marks, and monthChanged set so
                        // the response replaces the list. currentPosition returns to the top so
                        // the header follows the first item.
                        actionType = "0";
                        lastId="";
                        requestMark="";
                        monthChanged=true;
                        loadingDialog.show();
                        currentPosition = 0;
                        requestRecordList();
                    }

                    @Override
                    public void onCancel() {

                    }
                }).build();
        monthDialog.show();
    }
}
