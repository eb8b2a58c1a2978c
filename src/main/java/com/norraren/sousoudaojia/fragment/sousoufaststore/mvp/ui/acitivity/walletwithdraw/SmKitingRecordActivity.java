/*
 * Shows a paged list of withdrawal records for the "type" given in the launching intent, with a
 * total figure at the top and an empty-state block when there are no records. initListeners builds
 * requestParams holding type and page, creates WithdrawRecordPresenter and asks it for page 1.
 * Each load-more callback from the adapter increments page and reuses the same map. The presenter
 * replies through the KitingRecordView methods. showKitingRecords uses the current page to choose
 * between appending records, ending paging and showing the empty state, while showLoading and
 * hideLoading drive the inherited loadingDialog.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.walletwithdraw;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingRecordModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmKitingRecordAdapter;
import com.norraren.allpeoplesavemoney.mine.view.KitingRecordView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.WithdrawRecordPresenter;

import java.util.HashMap;
import java.util.Map;

public class SmKitingRecordActivity extends BaseSaveMoneyActivity implements KitingRecordView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;

    @BindView(R.id.apsmKitingRecordHaveRecordHintPriceTv)
    TextView apsmKitingRecordHaveRecordHintPriceTv;
    @BindView(R.id.apsmKitingRecordHaveRecordPriceTv)
    TextView apsmKitingRecordHaveRecordPriceTv;
    @BindView(R.id.apsmKitingRecordHeaderLl)
    LinearLayout apsmKitingRecordHeaderLl;
    @BindView(R.id.apsmKitingRecordHeaderRl)
    RelativeLayout apsmKitingRecordHeaderRl;

    @BindView(R.id.apsmKitingRecordHeaderView)
    View apsmKitingRecordHeaderView;

    @BindView(R.id.apsmKitingRecordNoRecordHeaderView)
    View apsmKitingRecordNoRecordHeaderView;
    @BindView(R.id.apsmKitingRecordNoRecordImageView)
    ImageView apsmKitingRecordNoRecordImageView;
    @BindView(R.id.apsmKitingRecordNoRecordTv)
    TextView apsmKitingRecordNoRecordTv;
    @BindView(R.id.apsmKitingRecordNoRecordHintTv)
    TextView apsmKitingRecordNoRecordHintTv;

    @BindView(R.id.apsmKitingRecordRecyclerView)
    RecyclerView apsmKitingRecordRecyclerView;

    private WithdrawRecordPresenter presenter;
    private SmKitingRecordAdapter adapter;
    private String type;

    /**
     * Page numbers start at 1 and only ever increase. showKitingRecords reads this value to tell a
     * first page from a later one.
     */
    private int page = 1;
    /**
     * A single map is sent on every request, and only its "page" entry is overwritten in place.
     */
    private Map<String, String> requestParams;

    @Override
    protected void initViews() {
        super.initViews();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmKitingRecordRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initListeners() {
        // Sets a fixed title string on the shared title bar.
        apsTitleTv.setText("提现记录");
        type = getIntent().getStringExtra("type");
        adapter = new SmKitingRecordAdapter();
        apsmKitingRecordRecyclerView.setAdapter(adapter);
        // The listener reads requestParams and presenter, which are assigned just below. This
        // works because load-more fires only on a later scroll, after both exist.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request is sent, so after page 1 the map
                // carries "2" for the next call.
                page++;
                requestParams.put("page", "" + page);
                presenter.loadWithdrawRecords(requestParams);
            }
        }, apsmKitingRecordRecyclerView);
        requestParams = new HashMap<>(16);
        requestParams.put("type", type);
        requestParams.put("page", "" + page);
        presenter = new WithdrawRecordPresenter(this, this);
        presenter.loadWithdrawRecords(requestParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_kiting_record;
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showKitingRecords(SmKitingRecordModel model) {
        // The total is written only from the first page, so later pages leave the header figure
        // unchanged.
        if (page == 1) {
            apsmKitingRecordHaveRecordPriceTv.setText("" + model.getData().getTotalPrice());
        }
        // There are three cases. Records on any page show the list. An empty later page means
        // there are no more pages, so the list stays visible. An empty first page swaps the list
        // and headers for the no-record views.
        if (model.getData().getRecordList().size() > 0) {
            apsmKitingRecordNoRecordHeaderView.setVisibility(View.GONE);
            apsmKitingRecordNoRecordImageView.setVisibility(View.GONE);
            apsmKitingRecordNoRecordTv.setVisibility(View.GONE);
            apsmKitingRecordNoRecordHintTv.setVisibility(View.GONE);
            apsmKitingRecordHeaderRl.setVisibility(View.VISIBLE);
            apsmKitingRecordHeaderView.setVisibility(View.VISIBLE);
            apsmKitingRecordRecyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                // setNewData replaces any earlier items. disableLoadMoreIfNotFullPage turns
                // load-more off when the first page does not fill the visible list, so no second
                // request is made.
                adapter.setNewData(model.getData().getRecordList());
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                adapter.addData(model.getData().getRecordList());
            }
            // Marks this load as finished so the adapter can request the next page on a later
            // scroll.
            adapter.loadMoreComplete();
        } else if (page > 1) {
            // Tells the adapter there are no further pages, so onLoadMoreRequested stops being
            // called.
            adapter.loadMoreEnd();
            apsmKitingRecordNoRecordHeaderView.setVisibility(View.GONE);
            apsmKitingRecordNoRecordImageView.setVisibility(View.GONE);
            apsmKitingRecordNoRecordTv.setVisibility(View.GONE);
            apsmKitingRecordNoRecordHintTv.setVisibility(View.GONE);
            apsmKitingRecordHeaderRl.setVisibility(View.VISIBLE);
            apsmKitingRecordHeaderView.setVisibility(View.VISIBLE);
            apsmKitingRecordRecyclerView.setVisibility(View.VISIBLE);
        } else {
            apsmKitingRecordNoRecordHeaderView.setVisibility(View.VISIBLE);
            apsmKitingRecordNoRecordImageView.setVisibility(View.VISIBLE);
            apsmKitingRecordNoRecordTv.setVisibility(View.VISIBLE);
            apsmKitingRecordNoRecordHintTv.setVisibility(View.VISIBLE);
            apsmKitingRecordHeaderRl.setVisibility(View.GONE);
            apsmKitingRecordHeaderView.setVisibility(View.GONE);
            apsmKitingRecordRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Uses the inherited loadingDialog directly, without the null check the other activity
        // makes.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }
}
