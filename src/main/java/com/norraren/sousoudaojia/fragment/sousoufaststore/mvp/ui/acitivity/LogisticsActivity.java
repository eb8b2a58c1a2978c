/*
 * Shows shipping details for one order. initViews reads order_id and type from the intent and
 * finds the views. initData sets the title, prepares the timeline list and passes those two values
 * to LogisticsPresenter.requestExpressInfo. The presenter answers through showLogistics, which
 * fills in the courier name, tracking number, goods image and timeline entries. initData uses the
 * extras and views that initViews sets, so it needs to run after it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.LogisticsPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.LogisticsView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.LogisticsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.LogisticsAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.utils.GoodsDividerDecoration;

import java.util.HashMap;
import java.util.Map;

public class LogisticsActivity extends BaseNewSuperActivity implements LogisticsView {
    private LinearLayout backLinear;
    private TextView titleTv;

    /**
     * The empty-string defaults are replaced in readIntentExtras; getStringExtra returns null if
     * an extra is missing.
     */
    private String orderId  = "";
    private String orderType= "";

    private TextView   companyTv;
    private TextView   orderNumberTv;
    private ImageView  goodsImageView;
    private RecyclerView timelineRecycler;

    private LogisticsPresenter presenter  ;
    private LogisticsAdapter adapter;
    /**
     * HashMap with initial capacity 16 that carries only the two request parameters, order_id and
     * type.
     */
    private Map<String,String> params;

    private void readIntentExtras() {
        orderId   = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        backLinear  = (LinearLayout) findView(R.id.back_ll);
        titleTv     = (TextView) findView(R.id.title_tv);

        companyTv      = (TextView) findView(R.id.logisticsCompanyTv);
        orderNumberTv  = (TextView) findView(R.id.logisticsOrderNumberTv);
        goodsImageView = (ImageView) findView(R.id.logisticsImageView);
        timelineRecycler = (RecyclerView) findView(R.id.logisticsRecyclerView);
    }

    @Override
    protected void initData() {
        titleTv.setText("查看物流");
        initTimelineList();
        params = new HashMap<>(16);
        params.put("order_id",orderId);
        params.put("type",orderType);

        presenter = new LogisticsPresenter(this,this);
        presenter.requestExpressInfo(params);
    }

    private void initTimelineList() {
        // This override returns false from canScrollVertically() on the layout manager.
        timelineRecycler.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The timeline's connector, spacing and check-circle marks are drawn by this decoration,
        // not by the item views; sizes come from dimension resources converted to pixels.
        timelineRecycler.addItemDecoration(new GoodsDividerDecoration(
                dimenToPixels(R.dimen.time_line_width),
                dimenToPixels(R.dimen.time_line_top),
                ContextCompat.getDrawable(this, R.drawable.ic_check_circle),
                dimenToPixels(R.dimen.time_going_size), 1));
        // The adapter starts empty and is filled only when showLogistics runs.
        adapter = new LogisticsAdapter(this);
        timelineRecycler.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        backLinear.setOnClickListener(this);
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
    public void showLogistics(LogisticsModel model) {
        // All four displayed values come from model.getData(), which is used without a null check.
        companyTv.setText(model.getData().getExpress_com());
        orderNumberTv.setText(model.getData().getExpress_sn());
        // imageLoader and displayOptions are not declared here; they come from
        // BaseNewSuperActivity.
        imageLoader.displayImage(model.getData().getGoods_img(),goodsImageView,displayOptions);
        adapter.setItems(model.getData().getExpress_list());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.logistics_activity;
    }

    @Override
    protected void onPostInit() {
    }
    private int dimenToPixels(int dimenRes) {
        // getDimension returns pixels as a float and the cast truncates, so 12.75 px becomes 12.
        return (int) getResources().getDimension(dimenRes);
    }

    /**
     * Both generic callbacks are empty because results arrive through LogisticsView.showLogistics.
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

    }
}
