/*
 * Shows a paged list of card records fetched from a server, with pull-to-refresh, load-more and an
 * empty state whose button opens SmIncreaseCreditLimitActivity. initData creates the adapter and
 * requests page 1. onRefresh resets pageNumber to 1 and advances refreshGeneration, onLoadMore
 * advances pageNumber, and both call loadRecords. A response reaches onRequestSuccess or
 * onRequestFailed only if no refresh happened after its request was sent. records therefore
 * gathers pages and is cleared when a page-1 response arrives.
 */
package com.norraren.allpeoplesavemoney.mine.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.mine.model.SmCardRecordBean;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmIncreaseCreditLimitActivity;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmCardDetailAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The class's own HttpCallback methods are called only through the wrapper built in loadRecords,
 * which filters out stale responses first.
 */
public class SmCardInRecordFragment extends BaseFragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, HttpCallback
{
    @BindView(2131494679)
    PullLoadMoreRecyclerView smCardRecordRv;
    @BindView(2131494678)
    TextView smCardRecordNullTv;
    @BindView(2131494677)
    LinearLayout smCardRecordNullLl;
    @BindView(2131494676)
    Button smCardRecordNullBtn;
    private RecyclerView recyclerView;
    private SmCardDetailAdapter adapter;
    /**
     * The page most recently requested, starting at 1. The response handlers read it as well, to
     * decide whether to clear the list or to step back after a failure.
     */
    private int pageNumber =1;
    /**
     * Gathers records across pages; the same list object is handed to the adapter on each
     * successful load.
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
        // The refresh indicator is shown up front because initData starts the first load without a
        // pull gesture.
        smCardRecordRv.setRefreshing(true);
        smCardRecordRv.setFooterViewText("加载中");
        smCardRecordRv.setLinearLayout();
        smCardRecordRv.setOnPullLoadMoreListener(this);
        smCardRecordNullTv.setText("暂无获取记录");
    }

    @Override
    protected void initData() {
        adapter = new SmCardDetailAdapter();
        smCardRecordRv.setAdapter(adapter);
        loadRecords();
    }

    /**
     * 加载获取记录列表
     */
    private void loadRecords()
    {
        // Snapshot taken when the request is sent. Example: a load-more is sent at generation 0,
        // the user refreshes (generation 1), then the old reply arrives; 0 != 1, so it is dropped
        // and cannot be appended after the fresh page 1.
        final int generation = refreshGeneration;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onRequestSuccess(String content, RequestCode requestCode) {
                if (generation == refreshGeneration) SmCardInRecordFragment.this.onRequestSuccess(content, requestCode);
            }

            @Override
            public void onRequestFailed(String content, RequestCode requestCode) {
                if (generation == refreshGeneration) SmCardInRecordFragment.this.onRequestFailed(content, requestCode);
            }
        };
        MultipartRequest multipartRequest = new MultipartRequest("https://api.shop.example/group/user/user_discount_level", callback, RequestCode.USER_GET_DISCOUNT_LEVEL, getActivity());
        multipartRequest.setFirstPair("consume_type","1");
        // The page travels as a decimal string, e.g. "3" for pageNumber 3.
        multipartRequest.setSecondPair("page",""+pageNumber);
        multipartRequest.start();
    }


    @Override
    protected void initListeners() {
        smCardRecordNullBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == AppResources.Id.sm_card_record_null_btn)
        {
            //立即增加信用额度
            startActivity(new Intent(getActivity(), SmIncreaseCreditLimitActivity.class));
        }
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh()
    {
        pageNumber =1;
        // The generation is advanced before the new request goes out, so only replies to this
        // refresh and to later requests pass the check.
        refreshGeneration++;
        loadRecords();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore()
    {
        // Advanced before sending. If the request fails, onRequestFailed steps it back, so the
        // next load-more asks for the same page again.
        pageNumber++;
        loadRecords();
    }

    @Override
    public void onRequestSuccess(String content, RequestCode requestCode) {
        if(requestCode.equals(RequestCode.USER_GET_DISCOUNT_LEVEL))
        {
            // Only a page-1 reply replaces the list; later pages are appended to what is already
            // shown.
            if(pageNumber==1)
            {
                records.clear();
            }
            Gson gson = new Gson();
            SmCardRecordBean smCardRecordBean = gson.fromJson(content,SmCardRecordBean.class);
            records.addAll(smCardRecordBean.getData().getCards());
            // The empty state appears only when the total is empty, for example when page 1
            // returns no cards. An empty later page leaves the existing list visible.
            if(records.size()>0)
            {
                adapter.setNewData(records);
                smCardRecordRv.setVisibility(View.VISIBLE);
                smCardRecordNullLl.setVisibility(View.GONE);
                smCardRecordNullBtn.setVisibility(View.GONE);
            }
            else
            {
                //显示暂无记录信息
                smCardRecordRv.setVisibility(View.GONE);
                smCardRecordNullLl.setVisibility(View.VISIBLE);
                smCardRecordNullBtn.setVisibility(View.VISIBLE);
            }
            // Runs in both branches so the refresh and load-more indicators always stop after a
            // reply.
            smCardRecordRv.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestFailed(String content, RequestCode requestCode) {
        if(requestCode.equals(RequestCode.USER_GET_DISCOUNT_LEVEL))
        {
            // Example: a load-more from page 2 to 3 fails, pageNumber returns to 2, and the next
            // load-more requests 3 again. Page 1 is never decremented below 1.
            if(pageNumber>1)
            {
                pageNumber--;
            }
            smCardRecordRv.setPullLoadMoreCompleted();
            Toast.makeText(getActivity(), "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
