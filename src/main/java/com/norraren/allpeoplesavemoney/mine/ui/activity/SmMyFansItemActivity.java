/*
 * Shows a pull-to-refresh, paged list of fans for the "parent_id" passed in the intent, with the
 * tab strip, upgrade banner and invite row hidden. initViews fills one shared params map (type,
 * page, parent_id) and asks MyFansPresenter to load it, and the presenter answers through the
 * MyFansView callbacks. Swipe-to-refresh resets pageNum to 1 and load-more increments it, each
 * rewriting only "page" in the same map before calling loadFans again. showFans reads pageNum to
 * decide whether a response replaces the list, is appended to it, or ends paging, so pageNum must
 * be updated before every request.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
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
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.presenter.MyFansPresenter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyFansAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MyFansView;

import java.util.HashMap;
import java.util.Map;

public class SmMyFansItemActivity extends BaseSaveMoneyActivity implements MyFansView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmMyFansUpgradeTv)
    TextView apsmMyFansUpgradeTv;
    @BindView(R.id.apsmMyFansUpgradeRl)
    RelativeLayout apsmMyFansUpgradeRl;
    @BindView(R.id.apsmMyFansRecyclerView)
    RecyclerView apsmMyFansRecyclerView;
    @BindView(R.id.apsmAllFansTv)
    TextView apsmAllFansTv;
    @BindView(R.id.apsmAllFansView)
    View apsmAllFansView;
    @BindView(R.id.apsmAllFansRl)
    RelativeLayout apsmAllFansRl;
    @BindView(R.id.apsmDirectFansTv)
    TextView apsmDirectFansTv;
    @BindView(R.id.apsmDirectFansView)
    View apsmDirectFansView;
    @BindView(R.id.apsmDirectFansRl)
    RelativeLayout apsmDirectFansRl;
    @BindView(R.id.apsmIndirectFansTv)
    TextView apsmIndirectFansTv;
    @BindView(R.id.apsmIndirectFansView)
    View apsmIndirectFansView;
    @BindView(R.id.apsmIndirectFansRl)
    RelativeLayout apsmIndirectFansRl;
    @BindView(R.id.apsmNoMyFansImageView)
    ImageView apsmNoMyFansImageView;
    @BindView(R.id.apsmNoMyFansRl)
    RelativeLayout apsmNoMyFansRl;
    @BindView(R.id.apsmInviteFansRl)
    RelativeLayout apsmInviteFansRl;
    @BindView(R.id.apsmMyFansSwipeRefreshLayout)
    SwipeRefreshLayout apsmMyFansSwipeRefreshLayout;
    @BindView(R.id.apsmFansNavigationLl)
    LinearLayout apsmFansNavigationLl;

    private SmMyFansAdapter adapter;
    private MyFansPresenter presenter;
    /**
     * One-based number of the page last requested; showFans compares it with 1 to choose between
     * replacing and appending rows.
     */
    private int pageNum = 1;
    /**
     * Reused for every request, so "type" and "parent_id" set once in initViews ride along on each
     * refresh and load-more, with only "page" overwritten.
     */
    private Map<String, String> params;
    /**
     * Sent as the "type" request value.
     */
    private int fansType = 1;
    String type;
    String parentId;

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.activity_apsm_myfans;
    }

    @Override
    protected void initViews() {
        type = getIntent().getStringExtra("type");
        // If the extra is absent, parentId is null, and HashMap accepts that null as the value
        // stored under "parent_id".
        parentId = getIntent().getStringExtra("parent_id");
        apsTitleTv.setText("推荐粉丝");
        params = new HashMap<>(16);
        // This screen shows a single list, so the tab strip, upgrade row and invite row are
        // hidden.
        apsmFansNavigationLl.setVisibility(View.GONE);
        apsmMyFansUpgradeRl.setVisibility(View.GONE);
        apsmInviteFansRl.setVisibility(View.GONE);
        initLayoutManager();
        adapter = new SmMyFansAdapter();
        apsmMyFansRecyclerView.setAdapter(adapter);
        apsmMyFansSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // Scales the spinner in while it moves from 0 to 100 pixels from the top.
        apsmMyFansSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        apsmMyFansSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next showFans replace the list instead of
                // appending to it.
                pageNum = 1;
                params.put("page", pageNum + "");
                presenter.loadFans(params);
            }
        });

        // The refresh listener reads presenter only when it fires, but the presenter must exist
        // here, before the first loadFans below.
        presenter = new MyFansPresenter(this, this);
        params.put("type", fansType + "");
        params.put("page", pageNum + "");
        params.put("parent_id", parentId);
        presenter.loadFans(params);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request, so after page 1 the next call sends
                // page=2. If that page comes back empty, showFans ends paging, and pageNum stays
                // at 2.
                pageNum++;
                params.put("page", pageNum + "");
                presenter.loadFans(params);
            }
        }, apsmMyFansRecyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void initLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmMyFansRecyclerView.setLayoutManager(manager);
    }

    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked(View view) {
        int viewId = view.getId();
        // The click arrives through the binding's debouncing listener, so the view id is compared
        // against the back row's id before the activity closes.
        if (AppResources.Id.apsTitleBackLl == viewId) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog is supplied by BaseSaveMoneyActivity.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @Override
    public void showFansMessage(String errorMsg) {

    }

    @Override
    public void showFans(SmMyFansModel smMyFansModel) {
        // Stops the refresh spinner for every response, whether it came from a refresh, the first
        // load or load-more.
        apsmMyFansSwipeRefreshLayout.setRefreshing(false);
        if (smMyFansModel.getData().getFansList().size() > 0) {
            apsmNoMyFansRl.setVisibility(View.GONE);
            apsmMyFansSwipeRefreshLayout.setVisibility(View.VISIBLE);
            apsmMyFansRecyclerView.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                adapter.setNewData(smMyFansModel.getData().getFansList());
                // If page one does not fill the screen, load-more is turned off so it does not
                // fire at once for a page that does not exist.
                adapter.disableLoadMoreIfNotFullPage();
            } else {
                adapter.addData(smMyFansModel.getData().getFansList());
            }
            // Clears the adapter's loading footer so that scrolling to the end can request the
            // next page.
            adapter.loadMoreComplete();
        } else if (pageNum > 1) {
            // An empty page after the first means no more data, so the adapter shows its end state
            // and stops asking for more.
            adapter.loadMoreEnd();
        } else {
            // Setting the empty list clears rows left from an earlier load before the empty-state
            // view is shown.
            adapter.setNewData(smMyFansModel.getData().getFansList());
            apsmMyFansRecyclerView.setVisibility(View.GONE);
            apsmNoMyFansRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Highlights exactly one of three tabs (1 = all, 2 = direct, 3 = indirect) in one color and
     * its underline, and greys the other two. Any other value changes nothing.
     */
    private void updateTabState(int type) {
        if (type == 1) {
            apsmAllFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_F53357));
            apsmDirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmIndirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmAllFansView.setVisibility(View.VISIBLE);
            apsmDirectFansView.setVisibility(View.INVISIBLE);
            apsmIndirectFansView.setVisibility(View.INVISIBLE);
        } else if (type == 2) {
            apsmAllFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmDirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_F53357));
            apsmIndirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmAllFansView.setVisibility(View.INVISIBLE);
            apsmDirectFansView.setVisibility(View.VISIBLE);
            apsmIndirectFansView.setVisibility(View.INVISIBLE);
        } else if (type == 3) {
            apsmAllFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmDirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_666666));
            apsmIndirectFansTv.setTextColor(getResources().getColor(AppResources.color.apsm_F53357));
            apsmAllFansView.setVisibility(View.INVISIBLE);
            apsmDirectFansView.setVisibility(View.INVISIBLE);
            apsmIndirectFansView.setVisibility(View.VISIBLE);
        }
    }
}
