/*
 * Shows one of two paged record lists in a single XListView: invitation records or drill records.
 * The intent extra "type" selects the list, and the cashAwardLl and whooshDrillLl cases in onClick
 * switch between them. The presenter fetches a page and calls back showInvitedRecord,
 * showWhooshDrill or showEmptyRecord. Each callback merges the page with what the adapter already
 * holds and turns pull-to-load on or off. pageIndex is shared state: onLoadMore advances it before
 * each request, and onRequestFailed steps it back.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl.InvitedToRecordPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InvitedToRecordModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WhooshDrillModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.ui.addapter.InvitedToRecordAdapter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.InvitedToRecordView;
import com.norraren.sousoudaojia.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class InvitedToRecordActivity extends BaseNewSuperActivity implements InvitedToRecordView, XListView.XListViewListener {

    /**
     * "1" selects invitation records and any other value selects drill records. initViews
     * overwrites it with the "type" extra, so a missing extra gives null, which TextUtils.equals
     * treats as not "1".
     */
    private String recordType = "1";

    private LinearLayout backLl;
    private TextView titleTv;

    private LinearLayout noInvitedToRecordLayout;
    private XListView recordListView;
    private TextView noRecordTv;

    private InvitedToRecordPresenter presenter;
    private InvitedToRecordAdapter adapter;

    /**
     * Both lists are rebuilt as new ArrayLists on each non-empty page and handed to the adapter.
     */
    private List<InvitedToRecordModel.DataBean.ListBean> invitedListBeans;//邀请记录
    private List<WhooshDrillModel.DataBean> whooshDrillBeans;//嗖钻记录

    /**
     * One-based page number. It is also read by the show callbacks to decide whether to append to
     * or replace the adapter's list.
     */
    private int pageIndex = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.invitedtorecord_activity;
    }

    @Override
    protected void initViews() {
        // Reads recordType here so initData can choose which list to load first.
        getNewIntent();//获取Intent传递的数据
        backLl = (LinearLayout) findView(R.id.back_ll);
        titleTv = (TextView) findView(R.id.title_tv);
        noInvitedToRecordLayout = (LinearLayout) findView(R.id.noInvitedToRecordLl);
        recordListView = (XListView) findView(R.id.invitedToRecordRecyclerView);
        noRecordTv = (TextView) findView(R.id.noRecordTv);
    }
    private void getNewIntent() {
        recordType = getIntent().getStringExtra("type");
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        titleTv.setText("邀请记录");
        // The adapter and list listener are set up before the presenter's first load, because the
        // show callbacks write into adapter and recordListView.
        initListView();
        presenter = new InvitedToRecordPresenter(this, this);
        if (TextUtils.equals(recordType, "1")) {
            presenter.loadItems(pageIndex);
        } else {
            presenter.loadIntegralItems(pageIndex);
        }
    }
    //初始化ListView
    private void initListView() {
        adapter = new InvitedToRecordAdapter(this);
        recordListView.setAdapter(adapter);
        recordListView.setXListViewListener(this);
        // Pull-to-refresh is disabled, so onRefresh is never triggered by a pull gesture.
        recordListView.setPullRefreshEnable(false);//刷新
        recordListView.setPullLoadEnable(true);  //加载
    }
    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_ll://返回
                finish();
                break;
            // Switching tabs resets pageIndex to 1, so the next response replaces the adapter's
            // list instead of appending to it.
            case R.id.cashAwardLl:  //现金奖励

                recordType = "1";
                pageIndex = 1;
                presenter.loadItems(pageIndex);
                break;
            case R.id.whooshDrillLl: //嗖钻记录
                recordType = "2";
                pageIndex = 1;
                presenter.loadIntegralItems(pageIndex);
                break;

        }
    }

    /**
     * 显示嗖钻记录
     * @param whooshDrillModel
     * @param page
     */
    @Override
    public void showWhooshDrill(WhooshDrillModel whooshDrillModel, int page) {
        // Shows the empty state only when all three hold: it is the first page, the page is empty,
        // and no drill list is already held. An empty page 1 after earlier drill data leaves the
        // list visible.
        if (page == 1 && whooshDrillModel.getData().size() == 0 && (whooshDrillBeans == null || whooshDrillBeans.size() == 0)) {
            // 显示暂无记录信息
            noInvitedToRecordLayout.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
            noRecordTv.setText("还没有嗖钻记录");
        } else {
            // 隐藏暂无记录信息
            noInvitedToRecordLayout.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);

            if (whooshDrillModel.getData().size() > 0){
                // 当请求嗖钻记录成功，获取list集合
                whooshDrillBeans = new ArrayList<WhooshDrillModel.DataBean>();// 创建临时集合
                adapter.setListType(1);//1 为嗖钻记录，0 为邀请记录
                // Merging is decided by the pageIndex field, not the page parameter. On page 3,
                // the adapter's current items come first and the new 10 are appended.
                if (pageIndex > 1) {// 如果页数大于1，获取之前请求到的嗖钻记录数据
                    whooshDrillBeans.addAll(adapter.getDrillList());
                }
                // 将新请求到的嗖钻记录数据添加进临时集合
                whooshDrillBeans.addAll(whooshDrillModel.getData());
                // 添加到适配里面
                adapter.setDrillList(whooshDrillBeans);
            }
        }
        // Load-more stays enabled while pages return data. The first empty page turns it off.
        if (whooshDrillModel.getData().size() > 0) {
            // 不是最后一页，可以上拉加载；上拉加载更多
            recordListView.setPullLoadEnable(true);
        } else {
            // 是最后一页，不可以上拉加载；不允许上啦加载更多
            recordListView.setPullLoadEnable(false);
        }
     }


    /**
     * 显示邀请记录
     * @param invitedToRecordModel
     */
    @Override
    public void showInvitedRecord(InvitedToRecordModel invitedToRecordModel){
        // An empty page changes neither the adapter nor the empty-state views.
        if (invitedToRecordModel.getData().getList().size() > 0) {
            // 当请求邀请记录成功，获取list集合
            invitedListBeans = new ArrayList<InvitedToRecordModel.DataBean.ListBean>();// 创建临时集合
            noInvitedToRecordLayout.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);

            if (pageIndex > 1) {// 如果页数大于1，获取之前请求到的邀请记录数据
                invitedListBeans.addAll(adapter.getInvitedList());
            }
            // 将新请求到的邀请记录数据添加进临时集合
            invitedListBeans.addAll(invitedToRecordModel.getData().getList());
            // 添加到适配里面
            adapter.setInvitedList(invitedListBeans);
        }
        // The list type is switched to invitations even when the page was empty.
        adapter.setListType(0);
        // Load-more is enabled when the total count exceeds this page's size and the page is
        // non-empty. For example, count 25 with 10 returned gives 25 > 10 and 10 > 0, so it is
        // enabled. With 0 returned it is disabled.
        if (invitedToRecordModel.getData().getCount() > invitedToRecordModel.getData().getList().size() && invitedToRecordModel.getData().getList().size()> 0) {
            // 不是最后一页，可以上拉加载；上拉加载更多
            recordListView.setPullLoadEnable(true);
        } else {
            // 是最后一页，不可以上拉加载；不允许上啦加载更多
            recordListView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent. onRequestFailed undoes this on failure.
        pageIndex = pageIndex + 1;
        // The request is issued after 200 ms on a Handler bound to the calling thread's Looper.
        // stopLoadMore runs in the same Runnable right after the request is issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.equals(recordType, "1")) {
                    presenter.loadItems(pageIndex);
                } else {
                    presenter.loadIntegralItems(pageIndex);
                }
                recordListView.stopLoadMore();
            }
        }, 200);
    }

    @Override
    public void showEmptyRecord() {
            // Used for either list type, always with the transaction-record message.
            noInvitedToRecordLayout.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
            noRecordTv.setText("还没有交易记录");
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 成功的处理
     */
    @Override
    public void onRequestSuccess(String jsonString, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // Rolls back a failed load-more so the same page is requested next time. If page 3 fails,
        // pageIndex returns to 2 and the next onLoadMore asks for page 3 again. A failed first
        // page stays at 1.
        if (pageIndex > 1) {
            pageIndex = pageIndex - 1;
        }
    }
}
