/*
 * Shows the signed-in user's team of fans as a paged list, with a header holding the fan count and
 * a tip that can be closed. initData and loadTeamList request the page held in the page field from
 * the fan-group endpoint. onRequestSuccess parses the JSON with Gson into ApsmHomeMyTeamBean. On
 * page 1 it fills the header and replaces the list, on later pages it appends. Pull-to-refresh,
 * load-more, the REFRESH_MY_TEAM event and failure handling all read or change that one page
 * counter. The activity registers with EventBusHelper in initViews and unregisters in onDestroy.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmInviteFansActivity;
import com.norraren.allpeoplesavemoney.mine.ui.activity.SmMyFansInfoAcityvity;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmHomeMyTeamBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter.ApsmHomeMyTeamAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApsmHomeMyTeamActivity extends BaseNewSuperActivity implements BaseView {


    @BindView(R.id.apsm_my_team_back_rl)
    RelativeLayout apsmMyTeamBackRl;
    @BindView(R.id.apsm_my_team_title)
    RelativeLayout apsmMyTeamTitle;
    @BindView(R.id.apsm_my_team_list_rv)
    RecyclerView apsmMyTeamListRv;
    @BindView(R.id.apsm_my_team_fresh)
    SwipeRefreshLayout apsmMyTeamFresh;

    private ApsmHomeMyTeamAdapter adapter;
    private View headerView;
    private TextView teamNumTv, tipsTv;
    private RelativeLayout tipsRl, tipsCloseRl;
    //页码
    private int page = 1;
    private String selectedUserId = "";//点击的粉丝用户id

    @Override
    protected int getLayoutId() {
        // On API 23 and up the window is laid out behind a transparent status bar, and initViews
        // pads the title bar with adjustTopPadding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(ApsmHomeMyTeamActivity.this, true);
        }

        return R.layout.activity_apsm_my_team;
    }

    @Override
    protected void initViews() {
        // While registered, onStatusChanged can start a reload at any time, so this registration
        // is paired with the unregister in onDestroy.
        EventBusHelper.getInstance().register(this);
        apsmMyTeamListRv.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent because addHeaderView below attaches it to the list.
        headerView = LayoutInflater.from(ApsmHomeMyTeamActivity.this).inflate(R.layout.header_apsm_home_my_team, null);
        teamNumTv = (TextView) headerView.findViewById(R.id.apsm_home_my_team_num_tv);
        tipsTv = (TextView) headerView.findViewById(R.id.apsm_home_my_team_tips_tv);
        tipsRl = (RelativeLayout) headerView.findViewById(R.id.apsm_home_my_team_tips_rl);
        tipsCloseRl = (RelativeLayout) headerView.findViewById(R.id.apsm_home_my_team_tips_close);
        adjustTopPadding(apsmMyTeamTitle, ApsmHomeMyTeamActivity.this);
        // The base binds the listeners before initData, and they need the adapter.
        adapter = new ApsmHomeMyTeamAdapter();
        apsmMyTeamListRv.setAdapter(adapter);
        adapter.addHeaderView(headerView);
    }

    @Override
    protected void initData() {
        // Dismissed by whichever callback, success or failure, answers the first request.
        loadingDialog.show();
        apsmMyTeamFresh.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // The spinner scales in as it appears and travels from offset 0 to 100 px.
        apsmMyTeamFresh.setProgressViewOffset(true, 0, 100);
        loadTeamList();
    }

    private void loadTeamList() {
        // The response comes back through onRequestSuccess or onRequestFailed tagged
        // GET_GROUP_LIST, and both callbacks ignore any other code.
        ApiRequest2 request = new ApiRequest2("https://api.example/Sougroup/Fans/my_fans_group_list", ApsmHomeMyTeamActivity.this, RequestCode.GET_GROUP_LIST, this);
        request.setFirstParam("page", "" + page);
        request.send();
    }

    @Override
    protected void initListeners() {
        tipsCloseRl.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View view) {
                tipsRl.setVisibility(View.GONE);
                // The page-1 check in onRequestSuccess shows the tip only while this status is
                // "1", so storing "2" keeps it hidden on later loads.
                userInfo.setTeamTipsStatu("2");
            }
        });

        apsmMyTeamFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starting again from page 1 makes onRequestSuccess replace the list and the
                // header instead of appending.
                page = 1;
                loadTeamList();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is raised before sending; if the request fails, onRequestFailed
                // lowers it so the next load-more asks for the same page.
                page++;
                loadTeamList();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_home_my_team_click:
                        // The position indexes the adapter's data list, whose items are the
                        // FansListBean rows from the response.
                        selectedUserId = ((ApsmHomeMyTeamBean.DataBean.FansListBean) adapter.getData().get(position)).getUser_id();
                        startActivity(new Intent(ApsmHomeMyTeamActivity.this, SmMyFansInfoAcityvity.class)
                                .putExtra("fans_user_id", selectedUserId));
                        break;
                }
            }
        });

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        Gson gson = new Gson();
        if (requestCode.equals(RequestCode.GET_GROUP_LIST)) {
            ApsmHomeMyTeamBean.DataBean data = gson.fromJson(result, ApsmHomeMyTeamBean.class).getData();
            // The header comes only with the first page, so later pages leave the count and the
            // tip untouched.
            if (page == 1) {
                teamNumTv.setText(data.getHeader().getGroup_fans_num());
                //是否显示tips
                if (TextUtils.isEmpty(data.getHeader().getRemind_desc()) || !TextUtils.equals(userInfo.getTeamTipsStatu(), "1")) {
                    tipsRl.setVisibility(View.GONE);
                } else {
                    tipsRl.setVisibility(View.VISIBLE);
                    tipsTv.setText(data.getHeader().getRemind_desc());
                }
            }

            // For a non-empty page 1, any invite footer left from an earlier empty result is
            // removed before the data is replaced. Later pages are appended instead.
            if (data.getFans_list().size() > 0) {
                if (page == 1) {
                    adapter.removeAllFooterView();
                    adapter.setNewData(data.getFans_list());
                } else {
                    adapter.addData(data.getFans_list());
                }
                adapter.loadMoreComplete();
            } else {
                // An empty page after the first means the list has ended, so load-more stops.
                if (page > 1) {//没有更多
                    adapter.loadMoreEnd();
                } else {
                    if (page == 1) {
                        // For an empty first page, the invite view becomes the only footer and the
                        // list is cleared. Its button opens SmInviteFansActivity.
                        View inflate = LayoutInflater.from(ApsmHomeMyTeamActivity.this).inflate(R.layout.apsm_adapter_second_header_view, null);
                        TextView noFansBtnTv = inflate.findViewById(R.id.apsmNewNoMyFansBtnTv);
                        adapter.removeAllFooterView();
                        adapter.addFooterView(inflate);
                        noFansBtnTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ApsmHomeMyTeamActivity.this, SmInviteFansActivity.class));
                            }
                        });
                        adapter.setNewData(new ArrayList<>());
                    }
                }
            }
            // Stops the pull-to-refresh spinner whatever the page held.
            apsmMyTeamFresh.setRefreshing(false);
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Closes the loading dialog and ends any pending refresh or load-more.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (requestCode.equals(RequestCode.GET_GROUP_LIST)) {
            apsmMyTeamFresh.setRefreshing(false);
            // Example: if page 3 fails, page goes back to 2 and the adapter shows its retry state,
            // so the next load-more asks for 3 again. A failure on page 1 only stops the spinner.
            if (page > 1) {
                page--;
                adapter.loadMoreFail();
            }
        }
    }

    @OnClick({R.id.apsm_my_team_back_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsm_my_team_back_rl:
                finish();
                break;
        }
    }

    @Override
    public void onDataLoaded(int statusId, List<Map<String, String>> data) {

    }

    @Override
    public void onStatusChanged(int statusId) {
        // Other screens can post this status to make the list reload from page 1.
        if (statusId == EventCodes.REFRESH_MY_TEAM) {
            page = 1;
            loadTeamList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

}
