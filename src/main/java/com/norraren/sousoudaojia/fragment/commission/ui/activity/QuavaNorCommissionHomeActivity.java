/*
 * Sets up a two-column grid whose header view holds a horizontal row of featured goods, asks
 * GoodsPresenterImpl for a page, and gets the results back through the CommissionDetailView
 * callbacks. The page field is shared: the load-more listener raises it before each request, and
 * showCommission reads it to choose between replacing and appending. initViews has to run before
 * initListeners, because the listeners attach to the adapters it creates; initData creates the
 * presenter that every request needs.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;
import com.norraren.sousoudaojia.fragment.commission.presenter.home.GoodsPresenterImpl;
import com.norraren.sousoudaojia.fragment.commission.ui.adapter.QuavaNorCommissionHomeFootAdapter;
import com.norraren.sousoudaojia.fragment.commission.ui.adapter.QuavaNorCommissionHomeHeadAdapter;
import com.norraren.sousoudaojia.fragment.commission.view.CommissionDetailView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Commission group-buy home: a row of featured goods above a two-column list of goods, a page at a
 * time; a good opens its detail (SouCommissionSnappedUpDetialsActivity).
 */
public class QuavaNorCommissionHomeActivity extends BaseNewSuperActivity implements CommissionDetailView {

    private TextView titleTv;
    private RecyclerView goodsRecycler;
    private QuavaNorCommissionHomeHeadAdapter headAdapter;
    private QuavaNorCommissionHomeFootAdapter goodsAdapter;
    private GoodsPresenterImpl presenter;
    /**
     * One-based number of the latest requested page. showCommission tells page 1 from later pages
     * by this value, so it should change only together with a request.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quavanor_commission_home;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        goodsRecycler = (RecyclerView) findViewById(R.id.quavanor_commission_home_recycler);
        goodsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        goodsAdapter = new QuavaNorCommissionHomeFootAdapter();
        goodsRecycler.setAdapter(goodsAdapter);

        // Inflated without a parent, then added as the goods adapter's header, so the featured row
        // scrolls away with the list.
        View head = LayoutInflater.from(this).inflate(R.layout.headview_quavanor_commission_home, null);
        RecyclerView headRecycler = (RecyclerView) head.findViewById(R.id.quavanor_commission_home_head_recycler);
        headRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty; page 1's item_list replaces it in showCommission.
        headAdapter = new QuavaNorCommissionHomeHeadAdapter(new ArrayList());
        headRecycler.setAdapter(headAdapter);
        goodsAdapter.addHeaderView(head);
    }

    @Override
    protected void initData() {
        titleTv.setText("佣金拼团");
        presenter = new GoodsPresenterImpl(this, this);
        requestGoods();
    }

    private void requestGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The reply arrives asynchronously through showCommission, with showLoading and
        // hideLoading around it.
        presenter.loadGoodsList(params);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.back_ll).setOnClickListener(this);
        // A child-click listener, so it fires only for views the goods adapter registers as
        // clickable children. BaseQuickAdapter passes the position as an index into getData, with
        // the header already excluded.
        goodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The goods adapter only ever receives CommissionGroup objects, set or added in
                // showCommission, so this cast holds.
                CommissionInfo.CommissionDetail.CommissionGroup goods =
                        (CommissionInfo.CommissionDetail.CommissionGroup) adapter.getData().get(position);
                openDetails(goods.getGoodsId());
            }
        });
        headAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommissionInfo.CommissionDetail.CommissionItem goods =
                        (CommissionInfo.CommissionDetail.CommissionItem) adapter.getData().get(position);
                openDetails(goods.getGoodsId());
            }
        });
        // Fires as the list nears its end. page is raised before the request, so the reply is
        // appended rather than replacing the list.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestGoods();
            }
        }, goodsRecycler);
    }

    private void openDetails(String goodsId) {
        // Passes the goods id and the login state read from userInfo at the moment of the click.
        startActivity(new Intent(this, SouCommissionSnappedUpDetialsActivity.class)
                .putExtra("goods_id", goodsId)
                .putExtra("is_Login", userInfo.isLogin()));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in initListeners.
        if (v.getId() == R.id.back_ll) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    /** Page 1 replaces the list and the featured row; later pages add to the list, an empty one ends it. */
    @Override
    public void showCommission(CommissionInfo info) {
        CommissionInfo.CommissionDetail data = info.getData();
        // For example, page 1 with a null group_list gives an empty list and ends loading. Page 3
        // with ten goods appends them and re-arms load-more.
        if (page == 1) {
            headAdapter.setNewData(data.getItem_list() == null ? new ArrayList() : data.getItem_list());
            goodsAdapter.setNewData(data.getGroup_list() == null ? new ArrayList() : data.getGroup_list());
        } else if (data.getGroup_list() != null && data.getGroup_list().size() > 0) {
            goodsAdapter.addData(data.getGroup_list());
        }
        // An empty or missing list, on page 1 too, tells the adapter there is nothing more, which
        // stops further onLoadMoreRequested calls.
        if (data.getGroup_list() == null || data.getGroup_list().isEmpty()) {
            goodsAdapter.loadMoreEnd();
        } else {
            // Re-arms load-more so that reaching the end again requests the next page.
            goodsAdapter.loadMoreComplete();
        }
    }

    /**
     * Required by CommissionDetailView; this screen shows no detail or share result, so both
     * callbacks do nothing.
     */
    @Override
    public void showSpellItDetails(SmSpellItSnappedUpDetialsModel model, String goodsId) {
    }

    @Override
    public void showShareInfo(PriceInfo priceInfo) {
    }
}
