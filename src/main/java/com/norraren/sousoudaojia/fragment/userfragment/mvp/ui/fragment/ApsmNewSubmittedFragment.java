/*
 * Shows the user's submitted application records in a paged, pull-to-refresh list and lets the
 * user search them, switching between the record list, a search result list and an empty-state
 * panel. initViews wires both lists and their adapters, registers with the event bus and asks the
 * presenter for page 1; the presenter then calls back showSubmitted or showSubmittedSearch. The
 * pageNo field is shared by refresh, load-more and showSubmitted, which uses it to decide whether
 * to replace or append. Focus on the search box drives search mode: gaining focus opens it, and
 * losing focus restores the list and posts SEARCH_CLOSED. Share taps are forwarded as SHARE_RECORD
 * events.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseFragment;
import com.norraren.allpeoplesavemoney.mine.utils.SpaceItemDecoration;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.ApsmNewSubmittedPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedSearchModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity.ApplicationDetailsActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ApsmNewSubmittedAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.ApsmNewSubmittedSearchAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApsmNewSubmittedView;
import com.norraren.sousoudaojia.util.KeyboardStateHelper;
import com.norraren.sousoudaojia.util.KeyboardUtils;

import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提交申请页-已申请
 */
public class ApsmNewSubmittedFragment extends BaseFragment implements BaseView,ApsmNewSubmittedView{
    @BindView(R.id.apsmRecordRecyclerView)//推荐记录
    RecyclerView apsmRecordRecyclerView;
    @BindView(R.id.apsmSearchRecyclerView)//搜索记录
    RecyclerView apsmSearchRecyclerView;
    @BindView(R.id.apsmRecordBgRl)//背景层
    RelativeLayout apsmRecordBgRl;
    @BindView(R.id.apsmSearchConstraintLayout)//搜索框布局
    ConstraintLayout apsmSearchConstraintLayout;
    @BindView(R.id.apsmSearchEditText)//搜索框
    EditText apsmSearchEditText;
    @BindView(R.id.apsmSearchDeleteImageView)//搜索框 删除按钮
    ImageView apsmSearchDeleteImageView;
    @BindView(R.id.apsmSearchCancelTv)//搜索 取消按钮
    TextView apsmSearchCancelTv;
    @BindView(R.id.apsmSearchNoRecordTv)//无搜索结果
    TextView apsmSearchNoRecordTv;
    @BindView(R.id.apsmNoSearchConstraintLayout)//无搜索结果 整体布局
     ConstraintLayout apsmNoSearchConstraintLayout;
    @BindView(R.id.apsmRecordSwipeRefreshLayout)//下拉刷新
    SwipeRefreshLayout apsmRecordSwipeRefreshLayout;

    ApsmNewSubmittedAdapter recordAdapter;
    ApsmNewSubmittedSearchAdapter searchAdapter;
    /**
     * Page last requested; 1 means the next result replaces the list, and larger values mean it is
     * appended.
     */
    private int pageNo = 1;
    /**
     * Set when search results are shown and cleared only by the EXIT_SEARCH event; read through
     * isSearching.
     */
    private boolean searching = false;
    ApsmNewSubmittedPresenter presenter;
    private boolean hasRecords = false;//判断是否有申请记录（主要判断搜索框的无记录样式和刷新后是否展示主界面）

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apsm_submitted;
    }

    @Override
    protected void initViews() {

        // Runs first so both lists have their layout managers and spacing before their adapters
        // are set.
        initRecyclerViews();
        //注册事件分发
        EventBusHelper.getInstance().register(this);

        //我的推荐 主页面Adapter
        recordAdapter = new ApsmNewSubmittedAdapter();
        apsmRecordRecyclerView.setAdapter(recordAdapter);
        //下拉刷新
        apsmRecordSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showSubmitted replace the list rather than append to it.
                pageNo = 1;
                presenter.loadPage(pageNo);
            }
        });
        //加载更多
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves ahead before the request, so when page 2 arrives showSubmitted
                // sees pageNo 2 and appends; an empty page ends load-more.
                pageNo++;
                presenter.loadPage(pageNo);
            }
        },apsmRecordRecyclerView);
        recordAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, whose items are cast to the
                // record model.
                ApsmNewSubmittedModel.DataBean dataBean = (ApsmNewSubmittedModel.DataBean) adapter.getData().get(position);
                //分享图标点击事件
                if (view.getId() == R.id.newSubmittedItemShareImageView){
                    List<Map<String,String>> dataList = new ArrayList<>();
                    if (dataList.size() > 0){
                        dataList.clear();
                    }
                    // The five keys are the share fields the SHARE_RECORD receiver gets, and the
                    // posted list carries exactly this one map.
                    Map<String,String> map = new HashMap<>(16);
                    map.put("buy_link",dataBean.getBuy_link());
                    map.put("share_title",dataBean.getShare_title());
                    map.put("share_content",dataBean.getShare_content());
                    map.put("share_img",dataBean.getShare_img());
                    map.put("buy_qrcode",dataBean.getBuy_qrcode());
                    dataList.add(map);
                    EventBusHelper.getInstance().postWithData(EventCodes.SHARE_RECORD,dataList);
                //条目点击事件
                }else if (view.getId() == R.id.newSubmittedItemConstraintLayout){
                    //跳转到我的推荐-申请明细页面
                    startActivity(new Intent(getActivity(),ApplicationDetailsActivity.class).putExtra("record_id",dataBean.getRecord_id()));
                }
            }
        });

        //搜索结果Adapter
        searchAdapter = new ApsmNewSubmittedSearchAdapter();
        // The search list has no paging, so whatever one search returns is shown in full.
        searchAdapter.setEnableLoadMore(false);
        apsmSearchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The keyboard is hidden before either action, so it does not stay over the share
                // content or the opened details page.
                ApsmNewSubmittedSearchModel.DataBean dataBean = (ApsmNewSubmittedSearchModel.DataBean) adapter.getData().get(position);
                //关闭键盘
                KeyboardUtils.hideKeyboard(apsmSearchEditText);
                //分享图标点击事件
                if (view.getId() == R.id.newSubmittedItemShareImageView){
                    List<Map<String,String>> dataList = new ArrayList<>();
                    if (dataList.size() > 0){
                        dataList.clear();
                    }
                    Map<String,String> map = new HashMap<>(16);
                    map.put("buy_link",dataBean.getBuy_link());
                    map.put("share_title",dataBean.getShare_title());
                    map.put("share_content",dataBean.getShare_content());
                    map.put("share_img",dataBean.getShare_img());
                    map.put("buy_qrcode",dataBean.getBuy_qrcode());
                    dataList.add(map);
                    EventBusHelper.getInstance().postWithData(EventCodes.SHARE_RECORD,dataList);
                //条目点击事件
                }else if (view.getId() == R.id.newSubmittedItemConstraintLayout){
                    //跳转到我的推荐-申请明细页面
                    startActivity(new Intent(getActivity(),ApplicationDetailsActivity.class).putExtra("record_id",dataBean.getRecord_id()));
                }
            }
        });

        // The presenter is created last; the refresh and load-more listeners above call it only
        // when the user acts, which is after this point. This first request uses pageNo 1.
        presenter = new ApsmNewSubmittedPresenter(this,getActivity());
        presenter.loadPage(pageNo);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerViews() {
        // The spinner cycles through four colors, scales in as it appears, and stops 100 px from
        // the top.
        apsmRecordSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        apsmRecordSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置间距
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil.dip2px(10.0F));
        // Each list gets its own decoration, giving 10 dp between items converted to pixels for
        // the screen's density.
        apsmRecordRecyclerView.addItemDecoration(decoration);
        apsmRecordRecyclerView.setLayoutManager(layoutManager);

        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        //设置间距
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtil.dip2px(10.0F));
        apsmSearchRecyclerView.addItemDecoration(spaceItemDecoration);
        apsmSearchRecyclerView.setLayoutManager(linearlayoutManager);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Only these three ids are bound to this method; any other id falls through to the default
     * branch.
     */
    @OnClick({R.id.apsmRecordBgRl,R.id.apsmSearchDeleteImageView,R.id.apsmSearchCancelTv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.apsmRecordBgRl://背景层
                // Clearing focus closes search; the lost-focus branch of the focus listener does
                // the actual restoring.
                apsmSearchEditText.clearFocus();
                break;
            case R.id.apsmSearchDeleteImageView://删除
                // Emptying the text does not hide the delete icon, because the text watcher only
                // ever shows it, so it is hidden here.
                apsmSearchEditText.setText("");
                apsmSearchDeleteImageView.setVisibility(View.INVISIBLE);
                break;
            case R.id.apsmSearchCancelTv://取消
                apsmSearchEditText.clearFocus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        //搜索状态
        apsmSearchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Does nothing when the search layout field is null.
                if (apsmSearchConstraintLayout != null){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) apsmSearchConstraintLayout.getLayoutParams();
                    //切换到搜索框获得焦点
                    if (hasFocus){
                        // With focus, the search box's right margin grows to dp_65 to leave room
                        // for the cancel text, and the overlay behind it appears; without focus
                        // the margin shrinks to dp_10. The change is made on the existing layout
                        // params object.
                        layoutParams.rightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_65);
                        apsmSearchCancelTv.setVisibility(View.VISIBLE);
                        apsmRecordBgRl.setVisibility(View.VISIBLE);
                    //切换到搜索结束
                    }else {
                        layoutParams.rightMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.dp_10);
                        apsmRecordBgRl.setVisibility(View.GONE);
                        apsmRecordSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        apsmSearchRecyclerView.setVisibility(View.GONE);
                        apsmSearchCancelTv.setVisibility(View.GONE);
                        // hasRecords picks what shows under the box: the empty panel with its text
                        // when the last page-1 load had no records, otherwise the record list.
                        if(!hasRecords){
                            apsmRecordRecyclerView.setVisibility(View.GONE);
                            apsmNoSearchConstraintLayout.setVisibility(View.VISIBLE);
                            apsmSearchNoRecordTv.setText("暂无申请记录");
                        }else {
                            apsmRecordRecyclerView.setVisibility(View.VISIBLE);
                            apsmNoSearchConstraintLayout.setVisibility(View.GONE);
                        }
                        // The keyword is wiped so the next search starts empty.
                        apsmSearchEditText.setText("");
                        apsmSearchDeleteImageView.setVisibility(View.INVISIBLE);
                        //告诉父页面关闭搜索
                        EventBusHelper.getInstance().post(EventCodes.SEARCH_CLOSED);
                        //关闭键盘
                        KeyboardUtils.hideKeyboard(apsmSearchEditText);
                    }
                }
            }
        });
        //关闭软键盘监听器
        new KeyboardStateHelper(getActivity()).observeKeyboard(new KeyboardStateHelper.NetworkStateListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isConnected) {
                // When the callback reports false, only the overlay is hidden; the search box
                // keeps its focus.
                if (!isConnected){
                    apsmRecordBgRl.setVisibility(View.GONE);
                }
            }
        },getActivity());
        //搜索监听
        apsmSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击确定
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is trimmed, and an empty keyword is still passed to the
                    // presenter. Returning true marks the search key as handled; other editor
                    // actions return false and keep their default handling.
                    String keyword = apsmSearchEditText.getText().toString().trim();
                    presenter.search(keyword);
                    return true;
                }
                return false;
            }
        });
        //搜索监听
        apsmSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is only shown here; it is hidden by the delete button or by
                // losing focus.
                if (!TextUtils.isEmpty(s)){
                    apsmSearchDeleteImageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showSubmitted(ApsmNewSubmittedModel apsmNewSubmittedModel) {
        // Any page-load result brings the record list back over the search list and stops the
        // refresh spinner.
        apsmRecordSwipeRefreshLayout.setVisibility(View.VISIBLE);
        apsmRecordRecyclerView.setVisibility(View.VISIBLE);
        apsmSearchRecyclerView.setVisibility(View.GONE);
        apsmRecordSwipeRefreshLayout.setRefreshing(false);
        // Example: page 1 with items replaces the data, and disableLoadMoreIfNotFullPage turns off
        // load-more when the items do not fill the screen; page 3 with items is appended. An empty
        // page 3 calls loadMoreEnd, while an empty page 1 sets hasRecords to false and shows the
        // empty panel.
        if (apsmNewSubmittedModel.getData().size() > 0){
            apsmNoSearchConstraintLayout.setVisibility(View.GONE);
            hasRecords = true;
            if (pageNo == 1){
                recordAdapter.setNewData(apsmNewSubmittedModel.getData());
                recordAdapter.disableLoadMoreIfNotFullPage();
            }else {
                recordAdapter.addData(apsmNewSubmittedModel.getData());
            }
            // Ends the current load-more state so the adapter can ask for the next page when the
            // list end is reached again.
            recordAdapter.loadMoreComplete();
        }else {
            if (pageNo > 1){//不是第一页
                recordAdapter.loadMoreEnd();
            }else {//第一页
                hasRecords = false;
                apsmRecordRecyclerView.setVisibility(View.GONE);
                apsmNoSearchConstraintLayout.setVisibility(View.VISIBLE);
                apsmSearchNoRecordTv.setText("暂无申请记录");
            }
        }
    }

    @Override
    public void showSubmittedSearch(ApsmNewSubmittedSearchModel apsmNewSubmittedSearchModel) {
        // Results replace the record view, hide the overlay and mark the fragment as searching,
        // then tell bus listeners that results are on screen.
        apsmRecordRecyclerView.setVisibility(View.GONE);
        apsmRecordSwipeRefreshLayout.setVisibility(View.GONE);
        apsmSearchRecyclerView.setVisibility(View.VISIBLE);
        apsmRecordBgRl.setVisibility(View.GONE);
        searching = true;
        EventBusHelper.getInstance().post(EventCodes.SEARCH_RESULT_SHOWN);
        if (apsmNewSubmittedSearchModel.getData().size() > 0){
            apsmNoSearchConstraintLayout.setVisibility(View.GONE);
            if (searchAdapter.getData().size()>0){
                searchAdapter.getData().clear();
            }
            // setNewData swaps in the new list, so each search shows only its own results.
            searchAdapter.setNewData(apsmNewSubmittedSearchModel.getData());
        }else {//无搜索结果
            // With no results there is no new list to set, so the old items are removed and the
            // adapter is told to redraw, leaving the empty panel with its no-result text.
            searchAdapter.getData().clear();
            searchAdapter.notifyDataSetChanged();
            apsmRecordRecyclerView.setVisibility(View.GONE);
            apsmNoSearchConstraintLayout.setVisibility(View.VISIBLE);
            apsmSearchNoRecordTv.setText("无搜索结果");
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base fragment.
        this.loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        this.loadingDialog.cancel();
    }

    /**
     * Lets other code ask whether search results are being shown.
     */
    public boolean isSearching() {
        return searching;
    }


    @Override
    public void onDestroy() {
        // Unregistering matches the registration in initViews, so no event reaches this fragment
        // after it is destroyed.
        super.onDestroy();
        //销毁事件分发
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public void onDataLoaded(int refreshType, List<Map<String, String>> updatedMapList) {
    }

    /**
     * Handles two bus events: EXIT_SEARCH leaves search mode, and REFRESH_RECORDS reloads from the
     * first page.
     */
    @Override
    public void onStatusChanged(int event) {
        //退出搜索
        if (event == EventCodes.EXIT_SEARCH){
            searching = false;
            // Clearing focus runs the lost-focus branch of the focus listener, which restores the
            // record list and posts SEARCH_CLOSED.
            apsmSearchEditText.clearFocus();
        }else if (EventCodes.REFRESH_RECORDS==event){//刷新推荐记录列表
            // This reload resets the page counter used by load-more and by showSubmitted, then
            // asks for page 1.
            pageNo = 1;
            presenter.loadPage(pageNo);
        }
    }
}
