/*
 * Shows one of two paged lists in a pull-to-refresh XListView. If the intent extra "type" equals
 * "1", it shows the invite list; for any other value, including a missing extra, it shows reward
 * details. The mode chosen in initViews decides which list and adapter exist and which endpoint
 * and request code each request uses. onRefresh resets pageNum to 1 and onLoadMore increments it,
 * and both then send a request for the current page. A success decodes the JSON with Gson, clears
 * the list on page 1, appends the page, and enables load-more when the page has at least 10 items.
 * A failure steps the page back.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.InviteDataRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.PromoterTheRewardSubsidiaryModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.PromoterTheRewardSubsidiarySecondModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.RewardDetailAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.InviteListAdapter;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class PromoterTheRewardSubsidiaryActivity extends BaseNewSuperActivity implements XListView.XListViewListener{
    @BindView(R.id.back_ll)
    LinearLayout backLl;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.promoterTheRewardSubsidiaryXListView)
    XListView promoterTheRewardSubsidiaryXListView;
    @BindView(R.id.noInvitedToRecordLl)
    LinearLayout noInvitedToRecordLl;
    @BindView(R.id.noRecordTv)
    TextView noRecordTv;

    /**
     * These hold the rows accumulated across pages. Only the pair for the chosen mode is created;
     * the other stays null.
     */
    private List<PromoterTheRewardSubsidiaryModel.DataBean> rewardList;
    /**
     * Holds just the latest page before it is appended, and is recreated on each success.
     */
    private List<PromoterTheRewardSubsidiaryModel.DataBean> newRewardList;
    private List<PromoterTheRewardSubsidiarySecondModel.DataBean> inviteList;
    private List<PromoterTheRewardSubsidiarySecondModel.DataBean> newInviteList;
    private RewardDetailAdapter rewardAdapter;
    private InviteListAdapter inviteAdapter;

    /**
     * Overwritten in initViews (before it picks the list), which may set null if the extra is missing; TextUtils.equals treats
     * null as not "1".
     */
    private String type = "";
    /**
     * Pages are numbered from 1, and page 1 is the one that makes the success handler clear the
     * accumulated list.
     */
    private int pageNum = 1;


    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // Read once here, so onRefresh and onLoadMore later take the same branch as this first
        // load.
        type = getIntent().getStringExtra("type");
        // Only pull-to-refresh is enabled here. Load-more stays off until a response returns a
        // page of 10 or more items.
        promoterTheRewardSubsidiaryXListView.setPullRefreshEnable(true);
        promoterTheRewardSubsidiaryXListView.setXListViewListener(this);

        if (TextUtils.equals("1", type)) {
            titleTv.setText("邀请列表");

            inviteList = new ArrayList<>();
            inviteAdapter = new InviteListAdapter(this);
            promoterTheRewardSubsidiaryXListView.setAdapter(inviteAdapter);

            requestInviteData("1");
        } else {
            titleTv.setText("奖励明细");

            rewardList = new ArrayList<>();
            rewardAdapter = new RewardDetailAdapter(this);
            promoterTheRewardSubsidiaryXListView.setAdapter(rewardAdapter);

            requestInviteData("0");
        }


    }

    private void requestInviteData(String type) {
        // The dialog is cancelled in both onRequestSuccess and onRequestFailed, so every request
        // closes it.
        loadingDialog.show();

        InviteDataRequest request;
        // This parameter shadows the field. "1" selects the invite-list endpoint and code;
        // anything else selects reward details, and the code decides the branch in
        // onRequestSuccess.
        if (TextUtils.equals(type,"1")) {
            request = new InviteDataRequest("https://www.shop.example/Store/Invite/get_invite_list", PromoterTheRewardSubsidiaryActivity.this, RequestCode.INVITE_GET_INVITE_LIST, this);
        } else {
            request = new InviteDataRequest("https://www.shop.example/Store/Invite/get_reward_detail", PromoterTheRewardSubsidiaryActivity.this, RequestCode.INVITE_GET_REWARD_DETIAL, this);
        }
        // The current page is sent as a decimal string, for example "2" after one load-more.
        request.setPage("" + pageNum);
        request.sendSigned();
    }

    @Override
    protected void initListeners() {
        // The back row gets its listener here because this screen's binding attaches no click
        // listeners.
        backLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
        }
    }

    @Override
    protected void onPostInit() {

    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the accumulated list, so a refresh
        // replaces rows instead of appending them.
        pageNum = 1;
        if (TextUtils.equals("1", type)) {
            requestInviteData("1");
        } else {
            requestInviteData("0");
        }
    }

    /**
     * Load more: advances the page before requesting; a failed load steps pageNum back.
     */
    @Override
    public void onLoadMore() {
        // Example: page 1 returned 10 rows, so load-more is on; this sets pageNum to 2, and if
        // that request fails, onRequestFailed sets it back to 1.
        pageNum++;
        if (TextUtils.equals("1", type)) {
            requestInviteData("1");
        } else {
            requestInviteData("0");
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {
        loadingDialog.cancel();
        // The guard keeps pageNum at 1 or above; a failed refresh at page 1 leaves it unchanged.
        if (pageNum > 1) {
            pageNum--;
        }
        // The bound field becomes null after unbind, and a response can still arrive after that.
        if (promoterTheRewardSubsidiaryXListView != null) {
            promoterTheRewardSubsidiaryXListView.stopRefresh();
            promoterTheRewardSubsidiaryXListView.stopLoadMore();
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        loadingDialog.cancel();
        // The request code, not the type field, chooses the branch; both branches follow the same
        // steps with their own model and list.
        if (RequestCode.INVITE_GET_REWARD_DETIAL.equals(requestCode)) {
            newRewardList = new ArrayList<>();

            // getData() is assumed non-null; an empty first page switches to the empty-record view.
            PromoterTheRewardSubsidiaryModel model = new Gson().fromJson(result, PromoterTheRewardSubsidiaryModel.class);
            // The empty-record view appears only when page 1 is empty. An empty later page, such
            // as page 2 with 0 rows, keeps the list visible.
            if (model.getData().size() > 0 || pageNum > 1) {
                noInvitedToRecordLl.setVisibility(View.GONE);
                promoterTheRewardSubsidiaryXListView.setVisibility(View.VISIBLE);
            } else {
                noInvitedToRecordLl.setVisibility(View.VISIBLE);
                noRecordTv.setText("还没有交易记录");
                promoterTheRewardSubsidiaryXListView.setVisibility(View.GONE);
            }

            // Clearing happens only on page 1, so later pages append to what is already shown.
            if (pageNum == 1) {
                rewardList.clear();
            }
            newRewardList.addAll(model.getData());
            rewardList.addAll(newRewardList);
            // The adapter receives the whole accumulated list each time, not only the new page.
            rewardAdapter.setData(rewardList);

            // A full page of 10 keeps load-more on, and 7 rows turns it off. If the last page has
            // exactly 10 rows, one more request returns 0 rows and turns it off.
            if (model.getData().size() >= 10) {
                promoterTheRewardSubsidiaryXListView.setPullLoadEnable(true);
            } else {
                promoterTheRewardSubsidiaryXListView.setPullLoadEnable(false);
            }

            //延迟结束刷新和加载状态
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed stop runs a second later, by which time the views may already be
                    // unbound.
                    if (promoterTheRewardSubsidiaryXListView != null) {
                        promoterTheRewardSubsidiaryXListView.stopRefresh();
                        promoterTheRewardSubsidiaryXListView.stopLoadMore();
                    }
                }
            }, 1000);

        } else if (RequestCode.INVITE_GET_INVITE_LIST.equals(requestCode)) {
                // Mirrors the reward branch, using the invite model, the invite list, its adapter
                // and the no-invite message.
                newInviteList = new ArrayList<>();

                PromoterTheRewardSubsidiarySecondModel model = new Gson().fromJson(result, PromoterTheRewardSubsidiarySecondModel.class);
                // As above, the empty view shows only for an empty first page.
                if (model.getData().size() > 0 || pageNum > 1) {
                    noInvitedToRecordLl.setVisibility(View.GONE);
                    promoterTheRewardSubsidiaryXListView.setVisibility(View.VISIBLE);
                } else {
                    noInvitedToRecordLl.setVisibility(View.VISIBLE);
                    noRecordTv.setText("还没有邀请记录");
                    promoterTheRewardSubsidiaryXListView.setVisibility(View.GONE);
                }

                // Page 1 replaces the invite rows; later pages append to them.
                if (pageNum == 1) {
                    inviteList.clear();
                }
                newInviteList.addAll(model.getData());
                inviteList.addAll(newInviteList);
                inviteAdapter.setData(inviteList);

                if (model.getData().size() >= 10) {
                    promoterTheRewardSubsidiaryXListView.setPullLoadEnable(true);
                } else {
                    promoterTheRewardSubsidiaryXListView.setPullLoadEnable(false);
                }

                //延迟结束刷新和加载状态
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (promoterTheRewardSubsidiaryXListView != null) {
                            promoterTheRewardSubsidiaryXListView.stopRefresh();
                            promoterTheRewardSubsidiaryXListView.stopLoadMore();
                        }
                    }
                }, 1000);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.promoter_the_reward_subsidiary_activity;
    }
}
