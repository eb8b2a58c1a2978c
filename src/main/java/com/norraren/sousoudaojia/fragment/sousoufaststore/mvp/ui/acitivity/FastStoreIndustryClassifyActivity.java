/*
 * Lists the stores of one recommended category, near the user's coordinates, in a pull-to-refresh
 * RecyclerView with paging. readIntentExtras takes the title and recom_id, and initData builds the
 * parameter map and sends page 1 through the presenter. The presenter answers through
 * showIndustryClassify or onRetry. Refresh and load-more wait one second, then set the shared page
 * counter and send the request again. Tapping a store row opens its detail screen unless the store
 * is not yet open. The header also links to a search screen and to a web page.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.FastStoreIndustryClassifyPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.FastStoreIndustryClassifyView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreIndustryClassifyModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.FastStoreIndustryClassifyAdapter;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastStoreIndustryClassifyActivity extends BaseNewSuperActivity implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, FastStoreIndustryClassifyView {

    private LinearLayout goBackLl;
    private TextView titleTv;
    private RelativeLayout searchRl;
    private PullLoadMoreRecyclerView pullLoadView;
    private RecyclerView recyclerView;
    private FastStoreIndustryClassifyPresenter presenter;
    private String title = "";
    private String recomId = "";
    private FastStoreIndustryClassifyAdapter adapter;
    /**
     * Rebuilt on every answer. The item click handler looks stores up in it by position, so it
     * stays null until the first answer arrives.
     */
    private List<FastStoreIndustryClassifyModel.DataBean.StoreListBean> storeList;
    private Map<String, String> requestParams;
    private int page = 1;
    private TextView businessesInTv;
    private LinearLayout haveStoreLl;
    private LinearLayout noStoreLl;

    @Override
    protected int getLayoutId() {
        return R.layout.faststoreindustryclassify_activity;
    }

    /**
     * Called first in initViews, so title and recomId are set before initData uses them.
     */
    public void readIntentExtras() {
        title = getIntent().getStringExtra("title");
        recomId = getIntent().getStringExtra("recom_id");
    }

    @Override
    protected void initViews() {
        readIntentExtras();
        goBackLl = (LinearLayout) findView(R.id.fastStoreIndustryClassifyGoBackLl);
        titleTv = (TextView) findView(R.id.fastStoreIndustryClassifyTitleTv);
        searchRl = (RelativeLayout) findView(R.id.fastStoreIndustryClassifySearchRl);
        pullLoadView = (PullLoadMoreRecyclerView) findView(R.id.fastStoreIndustryClassifyRecyclerView);
        haveStoreLl = (LinearLayout) findView(R.id.nearbyHaveStoreLl);
        businessesInTv = (TextView) findView(R.id.fastStoreIndustryClassifyBusinessesInTv);
        noStoreLl = (LinearLayout) findView(R.id.nearbyNoStoreLl);
        recyclerView = pullLoadView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);

        // Shows the refresh indicator while the first request from initData is pending.
        pullLoadView.setRefreshing(true);
        pullLoadView.setFooterViewText("加载中");
        pullLoadView.setOnPullLoadMoreListener(this);
        pullLoadView.setPullRefreshEnable(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new FastStoreIndustryClassifyAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new FastStoreIndustryClassifyPresenter(this, this);
        titleTv.setText(title);
        requestParams = new HashMap<>(16);
        // use the fallback coordinates when the primary ones are missing
        if (!TextUtils.isEmpty(configSp.getLatitude()) && !TextUtils.isEmpty(configSp.getLongitude())) {
            requestParams.put("latitude", configSp.getLatitude());
            requestParams.put("longitude", configSp.getLongitude());
        } else {
            requestParams.put("latitude", configSp.getSetLatitude());
            requestParams.put("longitude", configSp.getSetLongitude());
        }
        // The page sent in the request and the presenter's page index are always set together,
        // here and in both pull callbacks.
        requestParams.put("page", "" + page);
        requestParams.put("recom_id", recomId);

        presenter.setPageIndex(page);
        presenter.requestClassStores(requestParams);
    }

    @Override
    protected void initListeners() {
        goBackLl.setOnClickListener(this);
        searchRl.setOnClickListener(this);
        businessesInTv.setOnClickListener(this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A store_status of 3 shows a notice instead of opening a store. Any other status
                // opens FastStoreHomeDetailsActivity with the store_id.
                if (storeList.get(position).getStore_status() != 3) {
                    Intent intent = new Intent(FastStoreIndustryClassifyActivity.this, FastStoreHomeDetailsActivity.class);
                    intent.putExtra("store_id", storeList.get(position).getStore_id());
                    startActivity(intent);
                } else {
                    toastUtil.showToast(FastStoreIndustryClassifyActivity.this, "店铺正在筹备开业，敬请期待");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fastStoreIndustryClassifyBusinessesInTv:
                Intent intent1 = new Intent();
                // Opens WebviewPublic with fixed url and title extras.
                intent1.setClass(FastStoreIndustryClassifyActivity.this, WebviewPublic.class);
                intent1.putExtra("url", "https://a.app.qq.com/o/simple.jsp?pkgname=com.wjkj.soutantivy");
                intent1.putExtra("title", "商家入驻");
                startActivity(intent1);
                break;
            case R.id.fastStoreIndustryClassifyGoBackLl:
                finish();
                break;
            case R.id.fastStoreIndustryClassifySearchRl:
                startActivity(new Intent(context, SearchStoreActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * 接口回调
     */
    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {

    }

    @Override
    public void showIndustryClassify(FastStoreIndustryClassifyModel model) {
        // On page 1 the list is built fresh from the answer. On later pages the adapter's own data
        // list is taken and extended in place, so earlier rows stay.
        storeList = new ArrayList<>();
        haveStoreLl.setVisibility(View.VISIBLE);
        noStoreLl.setVisibility(View.GONE);
        if (page == 1) {
            storeList.addAll(model.getData().getStore_list());
        } else {
            storeList = (List) adapter.getData();
            storeList.addAll(model.getData().getStore_list());
        }
        // An empty answer leaves the adapter's current rows on screen.
        if (storeList.size() > 0) {
            adapter.setNewData((List) storeList);
        }
        if (model.getData().getStore_list().size() > 0) {
            pullLoadView.setPullRefreshEnable(true);
        } else {
            pullLoadView.setPullRefreshEnable(false);
        }
        // The refresh and load-more indicators end 500 ms after the answer arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pullLoadView.setPullLoadMoreCompleted();
            }
        }, 500);
        pullLoadView.setPullRefreshEnable(true);
    }

    @Override
    public void onRetry() {
        // Hides the store list and shows the no-store layout.
        haveStoreLl.setVisibility(View.GONE);
        noStoreLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // After a one-second wait the page goes back to 1, so the answer replaces the list instead
        // of extending it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page = 1;
                requestParams.put("page", "" + page);
                presenter.setPageIndex(page);
                presenter.requestClassStores(requestParams);
            }
        }, 1000);

    }

    @Override
    public void onLoadMore() {
        // After a one-second wait the page advances: for example, once page 2 has loaded, the next
        // pull sends "3".
        new Handler().postDelayed(new Runnable() {
            public void run() {
                page++;
                requestParams.put("page", "" + page);
                presenter.setPageIndex(page);
                presenter.requestClassStores(requestParams);
            }
        }, 1000);
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }
    @Override
    public void hideLoading() {
        progressDialog.cancel();
    }

    @Override
    protected void onPostInit() {

    }

}
