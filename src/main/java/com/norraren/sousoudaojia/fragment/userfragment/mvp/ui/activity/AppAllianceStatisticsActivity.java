/*
 * Shows one month's alliance income shop by shop. initViews sets up the title, the total and a
 * RecyclerView with AppAllianceStatisticsAdapter. initData creates StatisticsPresenterImpl and
 * asks for the month in the "month_id" extra. The presenter answers through showStatistics, which
 * fills the title, the total and the list. The only click handled is the back row, which finishes
 * the screen.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceStatisticsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.StatisticsPresenterImpl;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.AppAllianceStatisticsAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceStatisticsView;

/**
 * 收入统计: the alliance income of the month the record page passes ("month_id"), shop by shop.
 */
public class AppAllianceStatisticsActivity extends BaseSaveMoneyActivity implements AppAllianceStatisticsView {

    private TextView titleTv;
    private TextView totalTv;
    private AppAllianceStatisticsAdapter adapter;
    private StatisticsPresenterImpl presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_alliance_statistics;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.apsTitleTv);
        totalTv = (TextView) findViewById(R.id.appAllianceStatisticsTotalTv);
        // A placeholder title. showStatistics replaces it with the month-prefixed title once a
        // reply has data.
        titleTv.setText("收入统计");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.appAllianceStatisticsRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppAllianceStatisticsAdapter();
        recyclerView.setAdapter(adapter);
        // The activity itself is the click listener, so onClick below must check the id.
        findViewById(R.id.apsTitleBackLl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // showStatistics writes to titleTv, totalTv and adapter, so initViews must have run before
        // a reply can arrive.
        presenter = new StatisticsPresenterImpl(this, this);
        // getStringExtra returns null when the extra is absent, and that null is what the
        // presenter receives.
        presenter.requestStatistics(getIntent().getStringExtra("month_id"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apsTitleBackLl) {
            finish();
        }
    }

    @Override
    public void showStatistics(AppAllianceStatisticsModel model) {
        // With no data the screen keeps its placeholder title and an empty list, and nothing is
        // reset.
        if (model.getData() == null) {
            return;
        }
        // The month is concatenated in front of the fixed suffix. A month of "May" gives
        // "May收入统计", and a null month gives "null收入统计".
        titleTv.setText(model.getData().getMonth() + "收入统计");
        totalTv.setText(model.getData().getTotal_income());
        // The adapter takes the list as the reply gives it, so a null data_list reaches setNewData
        // unchanged.
        adapter.setNewData(model.getData().getData_list());
    }
}
