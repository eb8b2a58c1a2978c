/*
 * Shows the user's group-buy orders as a paged, pull-to-refresh list. initData creates the list
 * and adapter and requests page 1. onRefresh resets the page to 1, and onLoadMore asks for the
 * next page. onRequestSuccess either replaces or extends orders and toggles the empty view.
 * onRequestFailed rolls the page counter back. The loading flag is set only by onRefresh and
 * blocks touches on the list until either callback clears it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.UserOrderListRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.MarketManageOrderBean;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.MarketManageOrderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:拼团疯抢订单页面
 */
public class FastStoreMarketManageOrderActivity extends BaseNewSuperActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener {


    private LinearLayout backLl;
    private TextView titleTv;

    private LinearLayout emptyLl;
    private RecyclerView recyclerView;
    private PullLoadMoreRecyclerView listView;

    private MarketManageOrderAdapter adapter;
    /**
     * Accumulates orders across pages and is handed to the adapter again after each change.
     */
    private List<MarketManageOrderBean.DataBean> orders;
    /**
     * Holds only the most recent page from the server.
     */
    private List<MarketManageOrderBean.DataBean> newOrders;
    private boolean loading = false;
    /**
     * A 1-based page number that is sent with every request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_manage;
    }

    @Override
    protected void initViews() {
        listView = (PullLoadMoreRecyclerView) findView(R.id.market_manage_list);
        emptyLl = (LinearLayout) findView(R.id.order_record_null_ll);
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);

        //获取到recycleView,并初始化
        recyclerView = listView.getRecyclerView();
        //设置垂直方向上的滚动条可用
        recyclerView.setVerticalScrollBarEnabled(true);
        // Shows the refresh indicator for the first load started from initData. Both callbacks
        // close it with setPullLoadMoreCompleted.
        listView.setRefreshing(true);
        listView.setFooterViewText("加载中");
        //初始化recycleView的线性布局样式。
        listView.setLinearLayout();
        titleTv.setText("拼团疯抢订单");

    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        adapter = new MarketManageOrderAdapter(this);
        listView.setAdapter(adapter);
        requestOrderList();
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * 请求接口
     */
    private void requestOrderList() {
        UserOrderListRequest request = new UserOrderListRequest("https://www.store.example/Soustore/National/get_user_order_list", this, RequestCode.STORE_MARKET_MANAGE_ORDER, this);
        // The page is sent as a string, e.g. "2" for the second page.
        request.setPage(page+"");
        request.execute();
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        listView.setOnPullLoadMoreListener(this);
        //加载中时拦截recycleView的触摸事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the list cannot be scrolled or tapped
                // while a refresh is running.
                if (loading) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode request) {
        if(request.equals(RequestCode.STORE_MARKET_MANAGE_ORDER)){

            newOrders = new ArrayList<>();
            Gson gson = new Gson();
            // Gson maps the whole response onto MarketManageOrderBean, and getData supplies the
            // page's rows.
            MarketManageOrderBean bean = gson.fromJson(response, MarketManageOrderBean.class);
            newOrders = bean.getData();
            // Page 1 clears the old rows, so a refresh replaces the list instead of adding to it.
            // For example, 10 rows plus a second page of 10 makes 20, and a refresh drops back to
            // page 1's rows.
            if (page == 1) {
                orders.clear();
                adapter.setOrders(orders);
            }
            // The empty view is shown only when no orders are loaded at all.
            if (newOrders.size() > 0) {
                orders.addAll(newOrders);
                adapter.setOrders(orders);
                emptyLl.setVisibility(View.GONE);
            }else {
                emptyLl.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
            }
            // Both the touch block and the pull indicator are released here and in
            // onRequestFailed.
            loading = false;
            listView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestFailed(String response, RequestCode request) {
        if(request.equals(RequestCode.STORE_MARKET_MANAGE_ORDER)){
            // Undoes the increment from onLoadMore so the same page is asked for again. For
            // example, a failed page 3 resets page to 2, and the next load more retries page 3.
            // Page 1 is never lowered.
            if (page > 1) {
                page = page - 1;
            }
            loading = false;
            listView.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRefresh() {
        loading = true;
        page = 1;
        requestOrderList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before sending, and onRequestFailed lowers it again if the request
        // fails.
        page = page + 1;
        requestOrderList();
    }
}
