/*
 * Shows the user's contribution records page by page. initListeners builds the presenter and two
 * adapters, registers load-more and requests page 1. The presenter answers through
 * showContributionDetails, which appends the records, collects their distinct months in first-seen
 * order and refreshes both lists. page and params are shared by loadPage and the load-more
 * listener, and a result for page 1 clears what was collected before.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;
import com.norraren.allpeoplesavemoney.mine.presenter.SmContributionDetailsPresenter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmContributionDetailsAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmContributionDetailsItemAdapter;
import com.norraren.allpeoplesavemoney.mine.view.SmContributionDetailsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contribution records of the user, page by page: the months they fall in above, the records below.
 */
public class SmContributionDetailsActivity extends BaseSaveMoneyActivity implements SmContributionDetailsView {

    /**
     * Filled from the layout by the ButterKnife binding; these fields are null until the binding
     * runs.
     */
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsmContributionDetailsMonthRecyclerView)
    RecyclerView apsmContributionDetailsMonthRecyclerView;
    @BindView(R.id.apsmContributionDetailsRecyclerView)
    RecyclerView apsmContributionDetailsRecyclerView;

    private SmContributionDetailsPresenter presenter;
    private SmContributionDetailsAdapter monthAdapter;
    private SmContributionDetailsItemAdapter itemAdapter;
    /**
     * Reused for every request: the mobile entry is set once, and page is overwritten on each
     * load.
     */
    private Map<String, String> params = new HashMap<>();
    /** 1-based page; raised by one on load-more. */
    private int page = 1;
    /**
     * Holds all records across the pages loaded so far; both adapters are given this list.
     */
    private List<SmContributionDetailsModel.Data.Item> items = new ArrayList<>();
    /**
     * Distinct months in the order they first appear among the records.
     */
    private List<String> months = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_contribution_details;
    }

    @Override
    protected void initListeners() {
        apsTitleTv.setText("贡献值明细");
        // The activity is passed twice, as the context and as the view that receives the results.
        presenter = new SmContributionDetailsPresenter(this, this);
        monthAdapter = new SmContributionDetailsAdapter();
        apsmContributionDetailsMonthRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        apsmContributionDetailsMonthRecyclerView.setAdapter(monthAdapter);
        itemAdapter = new SmContributionDetailsItemAdapter();
        apsmContributionDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        apsmContributionDetailsRecyclerView.setAdapter(itemAdapter);
        // When the list scrolls to its end, page goes up by one before the request, so after page
        // 1 the next call asks for page=2.
        itemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadPage();
            }
        }, apsmContributionDetailsRecyclerView);

        // The store_user_mobile key is given the user id from the base class's userInfo; it is set
        // before the first loadPage so that the first request already carries it.
        params.put("store_user_mobile", userInfo.getUserId());
        loadPage();
    }

    private void loadPage() {
        // Sent as text, for example "3" for the third page.
        params.put("page", String.valueOf(page));
        presenter.loadContributionList(params);
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showContributionDetails(SmContributionDetailsModel model) {
        // A missing data object is treated the same as an empty list.
        List<SmContributionDetailsModel.Data.Item> list = model.getData() != null ? model.getData().getList() : null;
        if (list == null || list.isEmpty()) {
            // An empty page ends load-more and keeps the rows already shown.
            itemAdapter.loadMoreEnd();
            return;
        }
        // Page 1 replaces earlier results, and any later page is appended to them.
        if (page == 1) {
            items.clear();
            months.clear();
        }
        items.addAll(list);
        for (SmContributionDetailsModel.Data.Item item : list) {
            // Records without a month are skipped, and contains removes duplicates: months A, A, B
            // give [A, B].
            if (item.getAddMonth() != null && !months.contains(item.getAddMonth())) {
                months.add(item.getAddMonth());
            }
        }
        itemAdapter.setNewData(items);
        // Marks this load as finished so that reaching the end of the list can request the next
        // page.
        itemAdapter.loadMoreComplete();
        // The month adapter receives the records and the month texts before setNewData refreshes
        // its rows.
        monthAdapter.setDetails(items);
        monthAdapter.setTexts(months);
        monthAdapter.setNewData(months);
    }
}
