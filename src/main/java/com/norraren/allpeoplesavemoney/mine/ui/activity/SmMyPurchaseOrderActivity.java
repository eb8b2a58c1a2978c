/*
 * Shows the user's purchase-card orders as a paged, pull-to-refresh list with an empty-state view,
 * and opens SmLogisticsActivity for an order when one of its row's child views is tapped.
 * initListeners sets up the adapter, spacing and listeners and asks PurchaseOrderPresenter for
 * page 1. Every refresh and load-more request goes to loadCardOrders with the page counter. The
 * presenter answers through showPurchaseOrders, which replaces the list on page 1 and appends on
 * later pages, while SpaceItemDecoration adds a fixed gap under each row.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmMyPurchaseOrderModel;
import com.norraren.allpeoplesavemoney.mine.presenter.PurchaseOrderPresenter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyPurchaseOrderAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MyPurchaseOrderView;

import java.util.ArrayList;
import java.util.List;

public class SmMyPurchaseOrderActivity extends BaseSaveMoneyActivity implements MyPurchaseOrderView{

    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsmMyPurchaseOrderRecyclerView)
    RecyclerView apsmMyPurchaseOrderRecyclerView;
    @BindView(R.id.apsmNoPurchaseOrderLl)
    LinearLayout apsmNoPurchaseOrderLl;
    @BindView(R.id.apsmMyPurchaseOrderSwipeRefreshLayout)
    SwipeRefreshLayout apsmMyPurchaseOrderSwipeRefreshLayout;

    private PurchaseOrderPresenter presenter;
    private SmMyPurchaseOrderAdapter adapter;

    /**
     * Page to request next. Refresh resets it to 1, each load-more request raises it before
     * sending, and showPurchaseOrders reads it to choose between replacing and appending.
     */
    private int page = 1;
    /**
     * Refilled from each first page; the child-click handler reads order ids from it by position.
     */
    private List<SmMyPurchaseOrderModel.PurchaseOrderItem> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_mypurchaseorder;
    }

    @Override
    protected void initListeners() {
        apsTitleTv.setText("我的购卡订单");
        presenter = new PurchaseOrderPresenter(this, this);
        adapter = new SmMyPurchaseOrderAdapter();
        apsmMyPurchaseOrderRecyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The gap under each row is DensityUtil.dip2px(10.0F) pixels.
        apsmMyPurchaseOrderRecyclerView.addItemDecoration(new SpaceItemDecoration(org.xutils.common.util.DensityUtil.dip2px(10.0F)));
        apsmMyPurchaseOrderRecyclerView.setLayoutManager(manager);
        // The first page is requested here, before the refresh and load-more listeners are set;
        // those listeners only change page and call loadCardOrders again.
        presenter.loadCardOrders(page);

        //设置下拉刷新的颜色
        apsmMyPurchaseOrderSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置刷新图标的位置
        apsmMyPurchaseOrderSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        //实现下拉刷新时的操作
        apsmMyPurchaseOrderSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.loadCardOrders(page);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                presenter.loadCardOrders(page);
            }
        },apsmMyPurchaseOrderRecyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view that the adapter reports as clicked opens the logistics screen
                // with that row's order_id, because the view id is not checked.
                startActivity(new Intent(SmMyPurchaseOrderActivity.this, SmLogisticsActivity.class)
                        .putExtra("order_id", orders.get(position).getOrderId()));
            }
        });
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void showPurchaseOrders(SmMyPurchaseOrderModel model) {
        // Stops the refresh spinner for every answer, including load-more answers.
        apsmMyPurchaseOrderSwipeRefreshLayout.setRefreshing(false);
        if (model.getData().size() > 0) {
            apsmNoPurchaseOrderLl.setVisibility(View.GONE);
            apsmMyPurchaseOrderSwipeRefreshLayout.setVisibility(View.VISIBLE);
            apsmMyPurchaseOrderRecyclerView.setVisibility(View.VISIBLE);
            // Page 1 replaces the list and disables load-more when the rows do not fill the
            // screen; later pages append.
            if (page == 1) {
                orders.clear();
                orders.addAll(model.getData());
                adapter.setNewData(orders);
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                adapter.addData(model.getData());
            }
            adapter.loadMoreComplete();
        } else {
            // An empty answer after page 1 ends load-more and keeps the list, while an empty first
            // page shows the empty-state view. For example, 15 cards on page 1 and none on page 2
            // leave 15 rows with load-more ended.
            if (page > 1) {
                adapter.loadMoreEnd();
                apsmNoPurchaseOrderLl.setVisibility(View.GONE);
                apsmMyPurchaseOrderSwipeRefreshLayout.setVisibility(View.VISIBLE);
                apsmMyPurchaseOrderRecyclerView.setVisibility(View.VISIBLE);
            } else {
                apsmNoPurchaseOrderLl.setVisibility(View.VISIBLE);
                apsmMyPurchaseOrderSwipeRefreshLayout.setVisibility(View.GONE);
                apsmMyPurchaseOrderRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Non-static inner decoration. Only the bottom offset is set, so every row, the last included,
     * gets space pixels below it and none above or beside it.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
        }
    }
}
