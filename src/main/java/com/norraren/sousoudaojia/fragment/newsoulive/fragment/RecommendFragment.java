/*
 * Shows one category's recommended users in a two-column, pull-to-load grid. Requests carry
 * tagParam, the coordinates in configSp, pageNum and sexFilter. A success appends the page to
 * recommendItems, clearing them first on page 1, tells the adapter which range is new, and adopts
 * the server's selected_sex. HomeFragment creates one instance per category and calls setTagParam
 * before attaching it. setSexAndReload, scrollToTop and getSexFilter are its other entry points.
 */
package com.norraren.sousoudaojia.fragment.newsoulive.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ListFilterRequest;
import com.norraren.sousoudaojia.base.BaseFragment;
import com.norraren.sousoudaojia.fragment.newsoulive.activity.NewSouLiveOtherUserActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.adapter.RecommendAdapter;
import com.norraren.sousoudaojia.fragment.newsoulive.bean.RecommendBean;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐Fragment
 */
public class RecommendFragment extends BaseFragment implements HttpCallback, RecommendAdapter.OnItemClickListener, PullLoadMoreRecyclerView.OnPullLoadMoreListener, PullLoadMoreRecyclerView.OnLoadMoreListener {


    private RecyclerView recommendRecycler;
    private RecommendAdapter recommendAdapter;
    private ImageView topImg;
    private PullLoadMoreRecyclerView pullRecycler;

    /**
     * Starts at 1; refresh, the sex reload and lazyLoad reset it, and load more raises it.
     */
    private int pageNum = 1;//第几页

    /**
     * Every item loaded since the last page-1 success, in server order; the adapter and item
     * clicks index into it.
     */
    private List<RecommendBean.DataBean> recommendItems = new ArrayList<>();
    private String sexFilter = "";//性别
    private String tagParam = "";//  分类ID

    public RecommendFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_soulive_recommend_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        topImg = (ImageView) findView(R.id.activity_new_soulive_recommend_topimg);
        pullRecycler = (PullLoadMoreRecyclerView) findView(R.id.activity_new_soulive_recommend_pull);
        recommendRecycler = pullRecycler.getRecyclerView();
        recommendRecycler.setVerticalScrollBarEnabled(true);

        // Shows the refresh indicator at once, ahead of the first request from lazyLoad.
        pullRecycler.setRefreshing(true);
        pullRecycler.setFooterViewText("加载中");
        // Two columns per row.
        pullRecycler.setGridLayout(2);
        //防止条目刷新出现闪烁现象
        ((SimpleItemAnimator) recommendRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        recommendAdapter = new RecommendAdapter(getActivity());
        pullRecycler.setAdapter(recommendAdapter);
        pullRecycler.setOnPullLoadMoreListener(this);
        pullRecycler.setmViewListener(this);
    }

    public void setTagParam(String tagParam) {
        this.tagParam = tagParam;
    }

    /**
     * Reloads from page 1 whenever sex differs in content from sexFilter. A successful
     * response replaces sexFilter with the server's selected_sex.
     */
    public void setSexAndReload(String sex) {
        // TextUtils.equals treats two nulls as equal and compares content otherwise. Reselecting
        // the current value, for example "1" when sexFilter is "1", sends nothing.
        if (!TextUtils.equals(sex, sexFilter)) {
            sexFilter = sex;
            // The view may not exist yet when HomeFragment calls this, so only the indicator is
            // skipped; the request still goes out.
            if (null != pullRecycler) {
                pullRecycler.setRefreshing(true);
            }
            pageNum = 1;
            requestRecommendList();
        }
    }

    public String getSexFilter() {
        return sexFilter;
    }

    /**
     * After 200 ms, resets to page 1 and fetches only if no items are held. Items cleared by
     * onDestroyView therefore trigger a fresh load.
     */
    @Override
    protected void lazyLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The size is read before the null check, so the check only guards the comparison.
                int size = recommendItems.size();
                if (recommendItems != null && size == 0) {
                    pageNum = 1;
                    requestRecommendList();
                }
            }
        }, 200);
    }

    @Override
    protected void initListeners() {
        topImg.setOnClickListener(this);
        recommendAdapter.setOnItemClickListener(this);
    }

    /**
     * Below 56 items the grid scrolls smoothly; at 56 or more it jumps, so a long list is not
     * animated through.
     */
    public void scrollToTop() {
        if (pullRecycler != null && recommendItems != null && recommendItems.size() > 0) {
            int num = recommendItems.size();
            if (num < 56) {
                pullRecycler.smoothScrollToTop();
            } else {
                pullRecycler.scrollToTop();
            }
        }
    }

    /**
     * Each call builds a new request, so the current page and sex filter are read at send time.
     */
    private void requestRecommendList() {
        ListFilterRequest recommendListRequest = new ListFilterRequest("https://www.service.example/Souchat/Chat/index", this, RequestCode.SOU_LIVE_RECOMMEND_LIST, getActivity());
        recommendListRequest.setClassId(tagParam);
        recommendListRequest.setLatitude(configSp.getLatitude());
        recommendListRequest.setLongitude(configSp.getLongitude());
        recommendListRequest.setPage(pageNum + "");
        recommendListRequest.setSex(sexFilter);
        recommendListRequest.sendSigned();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_new_soulive_recommend_topimg:
                if (pullRecycler != null) {
                    // Same 56-item threshold as scrollToTop.
                    int size = recommendItems.size();
                    if (size < 56) {
                        pullRecycler.smoothScrollToTop();
                    } else {
                        pullRecycler.scrollToTop();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String body, RequestCode code) {
        if (RequestCode.SOU_LIVE_RECOMMEND_LIST.equals(code)) {
            if (pageNum > 1) {
                pageNum--;
            }
            // Completes the indicator immediately on failure, whereas a success completes it after
            // a delay.
            pullRecycler.setPullLoadMoreCompleted();
        }
    }

    @Override
    public void onRequestSuccess(String body, RequestCode code) {
        if (RequestCode.SOU_LIVE_RECOMMEND_LIST.equals(code)) {//推荐列表
            // Clearing happens only when the response arrives, so the old items stay visible while
            // page 1 loads.
            if (pageNum == 1) {
                clearItems();
            }

            Gson gson = new Gson();
            RecommendBean recommendBean = gson.fromJson(body, RecommendBean.class);

            // An empty page turns off further loading; any non-empty page turns it back on.
            if (recommendBean.getData().size() > 0) {
                pullRecycler.setPushRefreshEnable(true);
            } else {
                pullRecycler.setPushRefreshEnable(false);
            }
            for (int i = 0; i < recommendBean.getData().size(); i++) {
                recommendItems.add(recommendBean.getData().get(i));
            }

            // Passes the new range and the page. Example: 20 items held and 10 received gives
            // start 20, end 30; a page-1 response with 10 items gives 0, 10 and page 1.
            recommendAdapter.updateData(recommendItems, recommendItems.size() - recommendBean.getData().size(), recommendItems.size(), pageNum);
            if (pageNum == 1) {
                pullRecycler.scrollToTop();
            }
            // The delay keeps the loading footer visible briefly after the grid updates.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullRecycler.setPullLoadMoreCompleted();
                }
            }, 500);
            // From here on, setSexAndReload compares against the server's value rather than the
            // one requested.
            sexFilter = recommendBean.getSelected_sex();
        }
    }

    /**
     * Empties the adapter and the backing list together so the adapter and recommendItems stay in
     * sync.
     */
    private void clearItems() {
        recommendAdapter.clear();
        if (recommendItems != null) {
            recommendItems.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onLazyLoad() {

    }

    /**
     * Pull-to-refresh reloads page 1 but keeps the current items until the response clears them.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        requestRecommendList();
    }

    /**
     * Incremented before the request; onRequestFailed steps it back.
     */
    @Override
    public void onLoadMore() {
        pageNum++;
        requestRecommendList();

    }

    /**
     * The guard stops an item click from reaching into an empty list; position is used as an index
     * into recommendItems.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (recommendItems == null || recommendItems.size() <= 0) {
            return;
        }
        getActivity().startActivity(new Intent(getActivity(), NewSouLiveOtherUserActivity.class).putExtra("talk_id", recommendItems.get(position).getTalk_id()).putExtra("fans_id", recommendItems.get(position).getFans_id()));
    }

    public void onVisibilityChanged(boolean visiable) {

    }
}
