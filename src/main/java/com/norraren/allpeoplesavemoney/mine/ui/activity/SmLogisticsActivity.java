/*
 * Shows the logistics screen. getLayoutId supplies its layout. initListeners reads the order id
 * from the launching intent, sets the title, and attaches a vertical LinearLayoutManager and a
 * LogisticsAdapter to the list. showLogistics later hands rows to that adapter. showLogistics must
 * not run before initListeners, because adapter is null until then, and initListeners needs the
 * bound views already in place. The title bar's back area closes the activity.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmLogisticsModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.LogisticsAdapter;

import java.util.List;

/**
 * Logistics of one card order ("order_id"): its trace rows, newest first, through LogisticsAdapter.
 */
public class SmLogisticsActivity extends BaseSaveMoneyActivity {

    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsmLogisticsRecyclerView)
    RecyclerView apsmLogisticsRecyclerView;

    private String orderId;
    private LogisticsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_logistics;
    }

    @Override
    protected void initListeners() {
        // getStringExtra gives null when the intent carries no "order_id" extra.
        orderId = getIntent().getStringExtra("order_id");
        apsTitleTv.setText("查看物流");
        // Built here with this activity as its Context, so it exists only once initListeners has
        // run.
        adapter = new LogisticsAdapter(this);
        apsmLogisticsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        apsmLogisticsRecyclerView.setAdapter(adapter);
    }

    /**
     * Shows the trace rows of the order.
     */
    public void showLogistics(List<SmLogisticsModel.Item> items) {
        adapter.setItems(items);
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }
}
