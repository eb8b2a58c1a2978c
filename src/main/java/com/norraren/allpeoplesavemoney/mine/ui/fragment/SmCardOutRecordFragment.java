/*
 * Shows a paged list of card consumption records fetched from a server, with pull-to-refresh,
 * load-more and an empty-state layout. initViews sets up the list and starts the refresh
 * indicator, and initData attaches the adapter and asks for page 1. onRefresh and onLoadMore
 * adjust pageIndex and request again. Each response passes through a wrapper callback that drops
 * anything requested before the latest refresh, then reaches onRequestSuccess or onRequestFailed.
 * Those two methods update the shared pageIndex, the accumulated records list and the views.
 */
package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.mine.model.SmCardRecordBean;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmCardDetailAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;

public class SmCardOutRecordFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, HttpCallback {
    @BindView(AppResources.Id.sm_card_record_rv)
    PullLoadMoreRecyclerView smCardRecordRv;
    @BindView(AppResources.Id.sm_card_record_null_tv)
    TextView smCardRecordNullTv;
    @BindView(AppResources.Id.sm_card_record_null_btn)
    Button smCardRecordNullBtn;
    @BindView(AppResources.Id.sm_card_record_null_ll)
    LinearLayout smCardRecordNullLl;

    private SmCardDetailAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * A 1-based page number sent with each request. Refresh resets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;

    /**
     * Holds every page received since the last first-page response, and this same list instance is
     * handed to the adapter.
     */
    private List<SmCardRecordBean.CardRecordData.CardRecord> records = new ArrayList<>();
    /**
     * Advanced on every refresh, so responses to requests made before it are dropped.
     */
    private int refreshGeneration = 0;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.fragment_sm_card_record;
    }

    @Override
    protected void initViews() {
        recyclerView = smCardRecordRv.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        // The indicator started here is ended by setPullLoadMoreCompleted in either response
        // handler.
        smCardRecordRv.setRefreshing(true);
        smCardRecordRv.setFooterViewText("加载中");
        smCardRecordRv.setLinearLayout();
        smCardRecordRv.setOnPullLoadMoreListener(this);
        smCardRecordNullTv.setText("暂无消耗记录");
    }

    @Override
    protected void initData() {
        adapter = new SmCardDetailAdapter();
        smCardRecordRv.setAdapter(adapter);

        loadRecords();
    }

    private void loadRecords(){
        // The generation is captured when the request is sent and compared when its response
        // arrives. Example: a load-more for page 3 is sent at generation 0, then a refresh raises
        // it to 1. When the page-3 response comes back, 0 differs from 1, so it is ignored and
        // cannot append rows to the refreshed list.
        final int generation = refreshGeneration;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onRequestSuccess(String result, RequestCode requestCode) {
                if (generation == refreshGeneration) SmCardOutRecordFragment.this.onRequestSuccess(result, requestCode);
            }

            @Override
            public void onRequestFailed(String result, RequestCode requestCode) {
                if (generation == refreshGeneration) SmCardOutRecordFragment.this.onRequestFailed(result, requestCode);
            }
        };
        MultipartRequest request = new MultipartRequest("https://api.example/group/user/user_discount_level", callback, RequestCode.USER_GET_DISCOUNT_LEVEL, getActivity());
        request.setFirstPair("consume_type","2");

        // pageIndex is read when the request is built, so callers must change it before calling
        // loadRecords.
        request.setSecondPair("page", String.valueOf(pageIndex));

        request.send();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Raising the generation before sending means only responses to this request and later
        // ones are accepted.
        refreshGeneration++;
        loadRecords();
    }

    @Override
    public void onLoadMore() {
        // pageIndex moves ahead before the request, and onRequestFailed steps it back if the
        // request fails.
        pageIndex++;
        loadRecords();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // The fragment is itself an HttpCallback, so this check ignores any other request codes.
        if (requestCode.equals(RequestCode.USER_GET_DISCOUNT_LEVEL)) {
            // A first-page response replaces the earlier rows instead of appending to them.
            if (pageIndex == 1) {
                records.clear();
            }
            SmCardRecordBean bean = new Gson().fromJson(result, SmCardRecordBean.class);
            records.addAll(bean.getData().getCards());
            // The emptiness test covers all accumulated pages. If page 1 gave 10 rows and page 2
            // gives none, the size is still 10 and the list stays visible. The empty-state layout
            // appears only when no rows exist at all.
            if (records.size() > 0){
                adapter.setNewData(records);
                smCardRecordRv.setVisibility(View.VISIBLE);
                smCardRecordNullLl.setVisibility(View.GONE);
                smCardRecordNullBtn.setVisibility(View.GONE);
            }else {
                smCardRecordRv.setVisibility(View.GONE);
                smCardRecordNullLl.setVisibility(View.VISIBLE);
                smCardRecordNullBtn.setVisibility(View.GONE);
            }
            // Ends the refresh or load-more indicator whether or not any rows arrived.
            smCardRecordRv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
        if (requestCode.equals(RequestCode.USER_GET_DISCOUNT_LEVEL)) {
            // Example: a load-more from page 2 to page 3 fails, so pageIndex drops back to 2 and
            // the next load-more asks for page 3 again. Page 1 is never lowered to 0.
            if (pageIndex > 1) {
                pageIndex--;
            }
            smCardRecordRv.setPullLoadMoreCompleted();
        }
    }
}
