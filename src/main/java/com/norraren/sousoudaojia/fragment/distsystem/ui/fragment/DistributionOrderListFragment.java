/*
 * Shows a paged list of applied distribution orders in a RecyclerView wrapped by a
 * SwipeRefreshLayout, with each page fetched from one list endpoint. A swipe refresh or
 * reloadFirstPage sets pageIndex to 1, and the adapter's load-more callback raises it before
 * fetching. Responses come back through onRequestSuccess and onRequestFailed. Both read the shared
 * pageIndex to decide whether to replace or append rows, end load-more, step the page back, or
 * swap the list for the empty-record layout. Tapping an item child opens a details screen.
 */
package com.norraren.sousoudaojia.fragment.distsystem.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.distsystem.model.DistributionSystemBodel;
import com.norraren.sousoudaojia.fragment.distsystem.ui.adapter.DistributionOrderAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.DistributionDetailsActivity;

public class DistributionOrderListFragment extends BaseLazyFragment {


    @BindView(R.id.fragment_new_distribute_applyed_recycler)
    RecyclerView fragmentNewDistributeApplyedRecycler;
    @BindView(R.id.fragment_new_distribute_applyed_swiperefreshlayout)
    SwipeRefreshLayout fragmentNewDistributeApplyedSwiperefreshlayout;
    @BindView(R.id.distribute_record_null_ll)
    LinearLayout distribute_record_null_ll;
    /**
     * Created in initViews and given its listeners in initListeners, so initViews must run first
     * or the listener calls hit a null adapter.
     */
    private DistributionOrderAdapter orderAdapter;
    /**
     * Pages start at 1; a swipe refresh or reloadFirstPage resets it to 1, and each load-more
     * request adds one.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_distribute_applyed;
    }

    @Override
    protected void initViews() {
        orderAdapter = new DistributionOrderAdapter();
        fragmentNewDistributeApplyedRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Four colors cycle in the refresh spinner, and the offset lets the spinner scale in while
        // moving from 0 to 100 pixels down.
        fragmentNewDistributeApplyedSwiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_light
                , android.R.color.holo_red_light, android.R.color.holo_orange_light
                , android.R.color.holo_green_light);
        fragmentNewDistributeApplyedSwiperefreshlayout.setProgressViewOffset(true, 0, 100);
        // The spinner stays visible from the start until a response turns it off in one of the
        // request callbacks.
        fragmentNewDistributeApplyedSwiperefreshlayout.setRefreshing(true);
        fragmentNewDistributeApplyedRecycler.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        fragmentNewDistributeApplyedSwiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                requestPage();
            }
        });
        // Passing the RecyclerView lets the adapter detect when the user scrolls to the last row
        // and fire onLoadMoreRequested.
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request, so the response is read as a later page; a
                // failed request steps it back so the next load-more asks for that page again.
                pageIndex++;
                requestPage();
            }
        }, fragmentNewDistributeApplyedRecycler);

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), DistributionDetailsActivity.class);
                // The extra named "id" carries the clicked item's getAddress() value, looked up by
                // adapter position in the current data list.
                intent.putExtra("id", ((DistributionSystemBodel.DistributionItem) adapter.getData().get(position)).getAddress());
                startActivity(intent);
            }
        });
    }

    /**
     * 从第一页重新加载列表
     */
    public void reloadFirstPage() {
        // Resetting to 1 first makes onRequestSuccess replace the list instead of appending to it.
        pageIndex = 1;
        HttpRequest2 httpRequest = new HttpRequest2("https://www.service-app.example/Sougroup/Business/applyed_list", this, RequestCode.BUSINESS_APPLYED_LIST, getActivity());
        httpRequest.setParam1("page", "" + pageIndex);
        httpRequest.execute();
    }

    /**
     * Sends the current pageIndex as the "page" parameter; the reply comes back tagged with
     * BUSINESS_APPLYED_LIST.
     */
    private void requestPage() {
        HttpRequest2 httpRequest = new HttpRequest2("https://www.service-app.example/Sougroup/Business/applyed_list", this, RequestCode.BUSINESS_APPLYED_LIST, getActivity());
        httpRequest.setParam1("page", "" + pageIndex);
        httpRequest.execute();
    }

    @Override
    public void onRequestFailed(String url, RequestCode requestCode) {
        super.onRequestFailed(url, requestCode);
        // Only a failed load-more is undone. For example, pageIndex 3 fails and becomes 2, so the
        // next load-more asks for 3 again; a failed page 1 leaves the index at 1.
        if (RequestCode.BUSINESS_APPLYED_LIST.equals(requestCode) && pageIndex > 1) {
            pageIndex--;
            orderAdapter.loadMoreFail();
        }
        // Runs for every failure, including other request codes, so the spinner never stays on
        // after an error.
        fragmentNewDistributeApplyedSwiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        super.onRequestSuccess(result, requestCode);
        if (RequestCode.BUSINESS_APPLYED_LIST.equals(requestCode)) {
            // The whole response is parsed with Gson, and getData() is then read as the list of
            // rows for this page.
            DistributionSystemBodel distributionSystemBodel = new Gson().fromJson(result, DistributionSystemBodel.class);
            if (distributionSystemBodel.getData().size() > 0) {
                // Page 1 replaces all rows, and if they don't fill the screen load-more is
                // switched off so it doesn't fire at once.
                if (pageIndex == 1) {
                    orderAdapter.setNewData(distributionSystemBodel.getData());
                    orderAdapter.disableLoadMoreIfNotFullPage();
                } else {
                    orderAdapter.addData(distributionSystemBodel.getData());
                }
                // Marks this load-more as done so the adapter can ask for the next page.
                orderAdapter.loadMoreComplete();

                fragmentNewDistributeApplyedSwiperefreshlayout.setVisibility(View.VISIBLE);
                distribute_record_null_ll.setVisibility(View.GONE);
            } else {
                // An empty page after the first means the list has ended; an empty first page
                // hides the list and shows the no-records layout.
                if (pageIndex > 1) {
                    orderAdapter.loadMoreEnd();
                } else {
                    fragmentNewDistributeApplyedSwiperefreshlayout.setVisibility(View.GONE);
                    distribute_record_null_ll.setVisibility(View.VISIBLE);
                }
            }
            fragmentNewDistributeApplyedSwiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
