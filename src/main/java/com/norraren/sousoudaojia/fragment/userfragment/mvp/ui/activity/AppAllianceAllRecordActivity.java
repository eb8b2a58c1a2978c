/*
 * Shows the user's alliance income records as a paged list, with a floating header that follows
 * the month of the top row. Every request goes through requestRecordList, which builds its
 * parameters from shared fields. actionType picks refresh or load-more, requestMark and lastId
 * carry the paging cursor from the previous response, and monthId with monthFilterStatus select a
 * month. onRequestSuccess parses the JSON with Gson, replaces or appends to dataList, then calls
 * updatePinnedHeader. Pull-to-refresh, load-more and the month picker each set those fields before
 * calling requestRecordList, so their assignments decide what is sent.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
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

public class AppAllianceAllRecordActivity extends BaseNewSuperActivity {
    @BindView(R.id.save_money_back_rl)
    RelativeLayout saveMoneyBackRl;
    @BindView(R.id.save_money_title_txt)
    TextView saveMoneyTitleTxt;
    @BindView(R.id.app_alliance_record_list)
    RecyclerView appAllianceRecordList;
    @BindView(R.id.app_alliance_record_fresh)
    SwipeRefreshLayout app_alliance_record_fresh;
    @BindView(R.id.app_alliance_record_vv)
    RelativeLayout app_alliance_record_vv;
    @BindView(R.id.item_app_alliance_title_time)
    TextView itemAppAllianceTitleTime;
    @BindView(R.id.item_app_alliance_title_time_click)
    RelativeLayout itemAppAllianceTitleTimeClick;
    @BindView(R.id.item_app_alliance_title_amount)
    TextView itemAppAllianceTitleAmount;
    @BindView(R.id.item_app_alliance_title_right)
    RelativeLayout itemAppAllianceTitleRight;
    @BindView(R.id.app_alliance_null_view)
    LinearLayout app_alliance_null_view;
    @BindView(R.id.app_alliance_record_fm)
    FrameLayout app_alliance_record_fm;

    /**
     * Built with false in initViews and attached to the list in initData; its data rows are read
     * by the scroll listener and updatePinnedHeader.
     */
    AppAllianceRecordAdapter recordAdapter;
    /**
     * Used by the scroll listener to find the first visible row and the view of the row below it.
     */
    LinearLayoutManager layoutManager;

    /**
     * 标注当前第一个视图的行号
     */
    private int currentPosition = 0;
    /**
     * 头部视图的高度
     */
    private int headerHeight;

    /**
     * 更新数据的方式，1下拉刷新，0上拉加载
     */
    String actionType = "0";

    /**
     * Cursor token copied from each response's request_mark and sent back with every request;
     * cleared when a month is picked.
     */
    String requestMark = "";

    /**
     * Id from the last response, sent as last_id only on load-more; emptied together with
     * requestMark when a month is picked so that month starts from its first page.
     */
    String lastId = "";

    /**
     * Sent as month_id on a refresh or on a month-filtered load; set by the picker or by
     * updatePinnedHeader from the row at index 1.
     */
    String monthId = "";

    private Dialog monthDialog;

    private String defaultText = "";
    /**
     * 日期滚轮数据
     */
    private List<AppAllianceRecordModel.DataBeanX.DataBean.DateInfoBean.MonthListBean> monthList = new ArrayList<>();

    /**
     * Records gathered across pages and handed to the adapter with setNewData. It is cleared on a
     * refresh or the first filtered load and appended to otherwise; click handlers look records up
     * here by date.
     */
    private List<AppAllianceRecordModel.DataBeanX.DataBean> dataList = new ArrayList<>();
    /**
     * 月份筛选标记
     */
    private boolean monthFilterStatus = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_alliance_record;
    }

    @Override
    protected void initViews() {
        // Made here: initListeners, which runs before initData, sets its listeners.
        recordAdapter = new AppAllianceRecordAdapter(false);

        //初始化列表布局
        layoutManager = new LinearLayoutManager(this);
        appAllianceRecordList.setLayoutManager(layoutManager);
        appAllianceRecordList.setHasFixedSize(true);

        //SwipeRefreshLayout初始化设置
        //四个颜色循环变化
        app_alliance_record_fresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The refresh spinner scales as it travels from 0 to 100 px below the top.
        app_alliance_record_fresh.setProgressViewOffset(true, 0, 100);
        //监听下拉刷新数据事件
        app_alliance_record_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh resets the top-row index so the header is rebuilt from row 0. This
                // path sends month_id but not last_id.
                actionType = "1";
                currentPosition = 0;

                requestRecordList();
            }

        });
    }

    @Override
    protected void initData() {
        appAllianceRecordList.setAdapter(recordAdapter);

        // Shown for the first load only; both request callbacks dismiss it.
        loadingDialog.show();

        // actionType is still "0" here, so the first request is a load-more with an empty lastId
        // and requestMark.
        requestRecordList();
    }


    @Override
    protected void initListeners() {
        //添加监听回调， 用来监听滚动变化
        appAllianceRecordList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The floating header's height is sampled here, so it stays 0 until the first
                // scroll-state change; onScrolled compares row tops against it.
                headerHeight = app_alliance_record_vv.getHeight();

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The row after the first visible one is read only when it exists.
                if (recordAdapter.getData().size() >= 1) {
                    // When the row below the top one has show_type "1", the floating header is
                    // pushed up by the overlap. With headerHeight 120 and that row's top at 80 the
                    // header moves to y -40; once the top is past 120 it returns to 0.
                    if (currentPosition + 1 < recordAdapter.getData().size()
                            && recordAdapter.getData().get(currentPosition + 1).getShow_type().equals("1")) {
                        // findViewByPosition gives null when that row is not laid out, so the
                        // header is then left where it is.
                        View view = layoutManager.findViewByPosition(currentPosition + 1);
                        if (view != null) {
                            if (view.getTop() <= headerHeight) {
                                app_alliance_record_vv.setY(-(headerHeight - view.getTop()));
                            } else {
                                app_alliance_record_vv.setY(0);
                            }
                        }
                    }

                    // Each time a new row becomes first visible, the header snaps back to y 0 and
                    // takes its text from that row.
                    if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                        app_alliance_record_vv.setY(0);
                        updatePinnedHeader();
                    }
                }

            }


        });


        //上拉加载
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // It waits while a refresh is still pending.
                if (app_alliance_record_fresh.isRefreshing()) {
                    recordAdapter.loadMoreComplete();
                    return;
                }
                // Load-more sends the lastId from the previous response as the page cursor.
                actionType = "0";
                requestRecordList();

            }
        });

        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The date part of a row opens the picker with the month list of the last record
                // whose date equals the tapped row's date. monthList keeps that list so the picker
                // callback can map the chosen index to a month id.
                if (view.getId() == R.id.item_app_alliance_title_time_click) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getDate_info().getDate().equals(dataList.get(position).getDate_info().getDate())) {
                            monthList = dataList.get(i).getDate_info().getMonth_list();
                        }
                    }
                    // This list of labels shadows the dataList field only inside this branch.
                    List<String> dataList = new ArrayList<>();
                    for (int i = 0; i < monthList.size(); i++) {
                        dataList.add(monthList.get(i).getDate());
                    }
                    showMonthPicker(dataList);
                } else if (view.getId() == R.id.item_app_alliance_title_right) {

                    // Opens the statistics screen for the tapped row's month by passing its
                    // month_id.
                    Intent statisticsIntent = new Intent(AppAllianceAllRecordActivity.this, AppAllianceStatisticsActivity.class);
                    statisticsIntent.putExtra("month_id", dataList.get(position).getDate_info().getMonth_id());
                    startActivity(statisticsIntent);
                }

            }
        });


    }

    /**
     * Parameters depend on the shared fields. A refresh ("1") sends action_type, request_mark and
     * month_id. A load-more ("0") adds last_id, and sends month_id only while monthFilterStatus is
     * set. After a month pick, for example, the request has action_type "0", empty request_mark
     * and last_id, and the picked month_id.
     */
    private void requestRecordList() {
        HttpRequest2 request2 = new HttpRequest2("https://www.app.example/Sougroup/InviterIncomeRecord/list_record", this,
                RequestCode.GET_ALLIANCE_RECORD_LIST, this);
        request2.setParam1("action_type", actionType);
        request2.setParam2("request_mark", requestMark);

        if (actionType.equals("0")) {
            request2.setParam3("last_id", lastId);
        }
        if (actionType.equals("1") || monthFilterStatus) {
            request2.setParam4("month_id", monthId);
        }

        request2.send();
    }

    /**
     * Copies the date and income of the row at currentPosition into the floating header, using "收入
     * 0" when income is empty; an empty date leaves the header text unchanged. With two or more
     * rows it also takes monthId from the next-month value of the row at index 1, which the next
     * refresh sends.
     */
    private void updatePinnedHeader() {
        if (recordAdapter.getData().size() >= 1) {
            if (!TextUtils.isEmpty(recordAdapter.getData().get(currentPosition).getDate_info().getDate())) {
                itemAppAllianceTitleTime.setText(recordAdapter.getData().get(currentPosition).getDate_info().getDate());
                if (!TextUtils.isEmpty(recordAdapter.getData().get(currentPosition).getDate_info().getIncome())) {
                    itemAppAllianceTitleAmount.setText(recordAdapter.getData().get(currentPosition).getDate_info().getIncome());
                } else {
                    itemAppAllianceTitleAmount.setText("收入  0");
                }

            }

            // Index 1 is read only when the list holds at least two items.
            if (recordAdapter.getData().size() > 1) {
                monthId = recordAdapter.getData().get(1).getData_info().getNext_month();
            }

        }

    }

    @Override
    public void onRequestFailed(String AllianceRecordModel, RequestCode requestCode) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        // For the list request, both the refresh spinner and the load-more footer are stopped;
        // other request codes only dismiss the loading dialog.
        if (requestCode.equals(RequestCode.GET_ALLIANCE_RECORD_LIST)) {
            app_alliance_record_fresh.setRefreshing(false);
            recordAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestSuccess(String AllianceRecordModel, RequestCode requestCode) {
        if (loadingDialog.isShowing())
            loadingDialog.dismiss();
        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.GET_ALLIANCE_RECORD_LIST)) {
            // A refresh, or the first load after a month pick, replaces the list; a plain
            // load-more appends to it.
            if (actionType.equals("1") || (actionType.equals("0") && monthFilterStatus)) {
                dataList.clear();
            }
            AppAllianceRecordModel appAllianceRecordModel = gson.fromJson(AllianceRecordModel, AppAllianceRecordModel.class);

            saveMoneyTitleTxt.setText(appAllianceRecordModel.getData().getPage_title());

            // The cursor is stored on every success, so the next load-more continues after this
            // page.
            requestMark = appAllianceRecordModel.getData().getRequest_mark();
            lastId = appAllianceRecordModel.getData().getLast_id();


            if (appAllianceRecordModel.getData().getData().size() > 0) {
                dataList.addAll(appAllianceRecordModel.getData().getData());
                recordAdapter.setNewData(dataList);
                recordAdapter.loadMoreComplete();
                app_alliance_null_view.setVisibility(View.GONE);
                app_alliance_record_fm.setVisibility(View.VISIBLE);
            } else {
                // An empty page with records already shown ends load-more; with none, the list
                // frame is swapped for the empty view.
                if (dataList.size() > 0) {
                    app_alliance_null_view.setVisibility(View.GONE);
                    app_alliance_record_fm.setVisibility(View.VISIBLE);
                    recordAdapter.loadMoreEnd();
                } else {
                    app_alliance_null_view.setVisibility(View.VISIBLE);
                    app_alliance_record_fm.setVisibility(View.GONE);
                }
            }
            // The header is rebuilt after each list load, and the filter flag is cleared so later
            // load-mores append without month_id.
            updatePinnedHeader();
            app_alliance_record_fresh.setRefreshing(false);
            monthFilterStatus = false;
        }
    }

    /**
     * Bound to the three fixed header views; ScreenUtil.isFastDoubleClick drops repeated taps
     * before any action runs.
     */
    @OnClick({R.id.item_app_alliance_title_right, R.id.item_app_alliance_title_time_click, R.id.save_money_back_rl})
    public void onViewClicked(View view) {
        if (ScreenUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.save_money_back_rl:
                finish();
                break;
            case R.id.item_app_alliance_title_time_click:
                // Matches records against the floating header's date text; with no match,
                // monthList keeps its previous contents.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getDate_info().getDate().equals(itemAppAllianceTitleTime.getText().toString())) {
                        monthList = dataList.get(i).getDate_info().getMonth_list();
                    }
                }
                List<String> dateList = new ArrayList<>();
                for (int i = 0; i < monthList.size(); i++) {
                    dateList.add(monthList.get(i).getDate());
                }
                showMonthPicker(dateList);
                break;
            case R.id.item_app_alliance_title_right:
                Intent statisticsIntent = new Intent(this, AppAllianceStatisticsActivity.class);
                // When no record matches the header date, the intent is started without a month_id
                // extra.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getDate_info().getDate().equals(itemAppAllianceTitleTime.getText().toString())) {
                        statisticsIntent.putExtra("month_id", dataList.get(i).getDate_info().getMonth_id());
                    }
                }
                startActivity(statisticsIntent);
                break;
        }

    }

    /**
     * Labels arrive as dataList, shadowing the field, while indices map onto monthList, so both
     * must be in the same order. The wheel starts at the last month flagged selected "1", or at
     * index 0 when none is flagged.
     */
    private void showMonthPicker(List<String> dataList) {
        int curPosition = 0;
        for (int i = 0; i < monthList.size(); i++) {
            if (monthList.get(i).getSelected().equals("1")) {
                curPosition = i;
            }
        }

        monthDialog = new WheelPickerDialog.WheelPickerBuilder(AppAllianceAllRecordActivity.this)
                .setItems(dataList)
                .setSelectedIndex(curPosition)
                .setCancelText("取消")
                .setOnSelectListener(new WheelPickerDialog.WheelSelectListener() {
                    @Override
                    public void onSelected(String text, int position) {
                        // A pick resets the cursor and sets the filter, so the request fetches the
                        // first page of that month and onRequestSuccess replaces the list.
                        monthId = monthList.get(position).getMonth_id();
                        actionType = "0";
                        lastId = "";
                        requestMark = "";
                        monthFilterStatus = true;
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
