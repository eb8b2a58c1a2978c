/*
 * Shows a store's customer reviews in a ListView with a header that holds the store rating, two
 * scores and four filter buttons. Every request reuses one parameter map: initRequest sends page 1
 * of the unfiltered list, a filter button resets to page 1 with a new comment_type, and scrolling
 * to the end asks for the next page. The presenter answers through showComments or
 * showCommentsFailed. Pages are collected in allComments, which is emptied whenever page 1 arrives
 * and is then handed to the adapter. The loading flag and the footer view mark a next-page request
 * that is still pending.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.EvaluateShowPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.EvaluateShowView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.EvaluateShowModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.EvaluateListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluateShowActivity extends BaseNewSuperActivity implements EvaluateShowView {

    private LinearLayout backLl;
    private TextView titleTv;
    private EvaluateShowPresenter presenter;
    private ListView listView;
    private RelativeLayout emptyRl;
    private View firstItemView;
    /**
     * One map is reused for every request, and its page, store_id and comment_type entries are
     * overwritten in place, so each request carries the current page and the last chosen filter.
     */
    private Map<String, String> requestParams;
    private TextView firstGradeTv, secondGradeTv;
    private RatingBar ratingBar;
    private Button allBtn, goodBtn, badBtn, picBtn;

    /**
     * The page index starts at 1. A filter button sets it back to 1, the scroll listener raises
     * it, and showCommentsFailed lowers it again.
     */
    private int page = 1;
    private String storeId = "";
    private EvaluateListAdapter adapter;
    /**
     * Holds only the rows from the latest response, while allComments below keeps every page
     * loaded so far for the current filter.
     */
    private List<EvaluateShowModel.DataBean.CommentListBean> commentList = new ArrayList<>();
    private List<EvaluateShowModel.DataBean.CommentListBean> allComments = new ArrayList<>();
    private View footerView;

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        emptyRl = (RelativeLayout) findView(R.id.evaluateShowNoRl);
        listView = (ListView) findView(R.id.evaluateShowRecyclerView);
        // Inflated without a parent and added as the list header, so it scrolls with the comments
        // and counts as one item in totalItemCount.
        firstItemView = LayoutInflater.from(this).inflate(R.layout.evaluateshow_firstitem, null);
        // The footer is attached only while a next page is being fetched.
        footerView = LayoutInflater.from(this).inflate(R.layout.load_more_footrer_view, null);
        listView.addHeaderView(firstItemView);

        firstGradeTv = (TextView) firstItemView.findViewById(R.id.evaluateShowFirstGradeTv);
        secondGradeTv = (TextView) firstItemView.findViewById(R.id.evaluateShowSedcondGradeTv);
        ratingBar = (RatingBar) firstItemView.findViewById(R.id.evaluateShowRatingBar);
        allBtn = (Button) firstItemView.findViewById(R.id.evaluateShowFirstBtn);
        goodBtn = (Button) firstItemView.findViewById(R.id.evaluateShowSecondBtn);
        badBtn = (Button) firstItemView.findViewById(R.id.evaluateShowThirdBtn);
        picBtn = (Button) firstItemView.findViewById(R.id.evaluateShowFourBtn);
        // Must run after listView and the header views exist, since it sets the adapter and fires
        // the first request.
        initRequest();
    }

    private void initRequest() {
        storeId = getIntent().getStringExtra("store_id");
        requestParams = new HashMap<>(16);
        presenter = new EvaluateShowPresenter(this, this);
        adapter = new EvaluateListAdapter(this);
        listView.setAdapter(adapter);
        // First request: page 1 with comment_type "0", the filter of allBtn.
        requestParams.put("page", "" + page);
        requestParams.put("store_id", storeId);
        requestParams.put("comment_type", "0");//全部
        presenter.loadComments(requestParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.evaluateshow_activity;
    }

    @Override
    protected void onPostInit() {

    }


    @Override
    protected void initData() {
        titleTv.setText("评价");
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        allBtn.setOnClickListener(this);
        goodBtn.setOnClickListener(this);
        badBtn.setOnClickListener(this);
        picBtn.setOnClickListener(this);
        //加载更多监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with the header and 10 comments, totalItemCount is 11. If
                // firstVisibleItem is 3 and visibleItemCount is 8, visibleEnd is 11, so when
                // scrolling stops the next page is requested.
                if (totalCount == visibleEnd && scrollState == SCROLL_STATE_IDLE) {
                    // The loading flag blocks a second request while one is pending. It is cleared
                    // in showComments when a non-empty page arrives, and in showCommentsFailed.
                    if (!loading) {
                        // The footer is shown before the request goes out. It is removed in
                        // showComments after a delay, or at once in showCommentsFailed.
                        listView.addFooterView(footerView);
                        loading = true;
                        page++;
                        requestParams.put("page", "" + page);
                        presenter.loadComments(requestParams);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The positions are cached here because onScrollStateChanged receives none of
                // them.
                visibleEnd = firstVisibleItem + visibleItemCount;
                totalCount = totalItemCount;
            }
        });
    }

    int visibleEnd;
    int totalCount;
    boolean loading = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.evaluateShowFirstBtn://全部
                // Each filter case works the same way: back to page 1, the pressed button gets
                // white text on an orange background, the others get gray, comment_type is set to
                // 0, 1, 2 or 3, and a reload is sent. The page 1 answer then replaces allComments.
                page = 1;
                allBtn.setTextColor(Color.parseColor("#ffffff"));
                goodBtn.setTextColor(Color.parseColor("#333333"));
                badBtn.setTextColor(Color.parseColor("#333333"));
                picBtn.setTextColor(Color.parseColor("#333333"));
                allBtn.setBackgroundResource(R.drawable.button_orange_radus);
                goodBtn.setBackgroundResource(R.drawable.button_gray_radus);
                badBtn.setBackgroundResource(R.drawable.button_gray_radus);
                picBtn.setBackgroundResource(R.drawable.button_gray_radus);
                requestParams.put("comment_type", "0");
                requestParams.put("page", "" + page);
                presenter.loadComments(requestParams);
                break;
            case R.id.evaluateShowSecondBtn://好评
                page = 1;
                allBtn.setTextColor(Color.parseColor("#333333"));
                goodBtn.setTextColor(Color.parseColor("#ffffff"));
                badBtn.setTextColor(Color.parseColor("#333333"));
                picBtn.setTextColor(Color.parseColor("#333333"));
                allBtn.setBackgroundResource(R.drawable.button_gray_radus);
                goodBtn.setBackgroundResource(R.drawable.button_orange_radus);
                badBtn.setBackgroundResource(R.drawable.button_gray_radus);
                picBtn.setBackgroundResource(R.drawable.button_gray_radus);
                requestParams.put("comment_type", "1");
                requestParams.put("page", "" + page);
                presenter.loadComments(requestParams);
                break;
            case R.id.evaluateShowThirdBtn://差评
                page = 1;
                allBtn.setTextColor(Color.parseColor("#333333"));
                goodBtn.setTextColor(Color.parseColor("#333333"));
                badBtn.setTextColor(Color.parseColor("#ffffff"));
                picBtn.setTextColor(Color.parseColor("#333333"));
                allBtn.setBackgroundResource(R.drawable.button_gray_radus);
                goodBtn.setBackgroundResource(R.drawable.button_gray_radus);
                badBtn.setBackgroundResource(R.drawable.button_orange_radus);
                picBtn.setBackgroundResource(R.drawable.button_gray_radus);
                requestParams.put("comment_type", "2");
                requestParams.put("page", "" + page);
                presenter.loadComments(requestParams);
                break;
            case R.id.evaluateShowFourBtn://有图

                page = 1;
                allBtn.setTextColor(Color.parseColor("#333333"));
                goodBtn.setTextColor(Color.parseColor("#333333"));
                badBtn.setTextColor(Color.parseColor("#333333"));
                picBtn.setTextColor(Color.parseColor("#ffffff"));
                allBtn.setBackgroundResource(R.drawable.button_gray_radus);
                goodBtn.setBackgroundResource(R.drawable.button_gray_radus);
                badBtn.setBackgroundResource(R.drawable.button_gray_radus);
                picBtn.setBackgroundResource(R.drawable.button_orange_radus);
                requestParams.put("comment_type", "3");
                requestParams.put("page", "" + page);
                presenter.loadComments(requestParams);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showComments(EvaluateShowModel model) {
        // An empty first page replaces the list with the empty layout. An empty later page only
        // triggers the delayed footer removal below.
        if (model.getData().getComment_list().size() == 0 && page == 1) {
            emptyRl.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // The footer stays for 1500 ms after any non-empty answer or later page, even when
            // that page brought no rows.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    listView.removeFooterView(footerView);
                }
            }, 1500);
            if (model.getData().getComment_list().size() != 0) {
                emptyRl.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // store_level arrives as a string and is parsed into the star rating.
                ratingBar.setRating(Float.parseFloat(model.getData().getComment_score().getStore_level()));
                firstGradeTv.setText(model.getData().getComment_score().getStore_score());
                secondGradeTv.setText(model.getData().getComment_score().getDelivery_score());

                // Each button label takes its count from comment_header, with fields a to d used
                // in button order.
                allBtn.setText("全部 " + model.getData().getComment_header().getA());
                goodBtn.setText("好评 " + model.getData().getComment_header().getB());
                badBtn.setText("差评 " + model.getData().getComment_header().getC());
                picBtn.setText("有图 " + model.getData().getComment_header().getD());
                // Clearing on page 1 makes the first load and any filter switch replace the
                // earlier rows, while later pages are appended.
                if (page == 1) {
                    allComments.clear();
                }
                commentList = model.getData().getComment_list();
                allComments.addAll(commentList);
                // The adapter always receives the same allComments list, now extended with the new
                // rows.
                adapter.setComments(allComments);
                loading = false;
            }
        }
    }

    @Override
    public void showCommentsFailed() {
        // The page that failed was not loaded, so the next scroll to the end asks for it again.
        listView.removeFooterView(footerView);
        if (page > 1) {
            page--;
        }
        loading = false;
    }

    @Override
    public void onRequestFailed(String msg, RequestCode code) {

    }
}
