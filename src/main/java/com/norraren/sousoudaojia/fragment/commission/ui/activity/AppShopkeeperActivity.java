/*
 * Shows a paged list of shopkeeper entries under a header holding share and income buttons, with
 * data loaded through FansPresenterImpl and delivered back through the ShopkeeperView callbacks.
 * initViews takes the inner RecyclerView out of the PullLoadMoreRecyclerView and inflates the
 * header and footer. initListeners depends on both, so it must run after initViews; it builds the
 * adapter and requests page 1, and initData wires the clicks and pull-to-refresh/load-more. pageNo
 * is the state shared between the request side and showShopkeeper: page 1 replaces dataList, and
 * later pages append to it. The last received model is kept so the share button can read its share
 * info.
 */
package com.norraren.sousoudaojia.fragment.commission.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.sousoudaojia.fragment.newsoulive.view.PullLoadMoreRecyclerView;
import com.norraren.baseutils.view.MediumBoldTextView;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.commission.model.AppShopkeeperModel;
import com.norraren.sousoudaojia.fragment.commission.presenter.home.FansPresenterImpl;
import com.norraren.sousoudaojia.fragment.commission.ui.adapter.AppShopkeeperAdapter;
import com.norraren.sousoudaojia.fragment.commission.view.ShopkeeperView;
import com.norraren.sousoudaojia.util.StatusBarUtils;
import com.norraren.sousoudaojia.webview.jsbridge.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class AppShopkeeperActivity extends BaseSaveMoneyActivity implements ShopkeeperView {
    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    /**
     * Not bound by ButterKnife; initViews sets it to the list inside appShopkeeperRecyclerView,
     * and the layout manager is attached to it in initListeners.
     */
    RecyclerView recyclerView;

    @BindView(R.id.appShopkeeperRecyclerView)
    PullLoadMoreRecyclerView appShopkeeperRecyclerView;

    ImageView topBtnImageView;

    MediumBoldTextView bottomLeftTv;

    MediumBoldTextView bottomRightTv;


    LinearLayout topRightLl, bottomRightLl;

    RelativeLayout btnRl;

    TextView noListHintTv;

    private FansPresenterImpl presenter;

    private AppShopkeeperAdapter adapter;

    /**
     * Holds every item received since the last page-1 response; the same list instance is handed
     * to the adapter after each page.
     */
    private List<AppShopkeeperModel.ShopkeeperData.ShopkeeperItem> dataList;

    /**
     * Page number sent to the presenter as a string, for example "1" on first load and refresh.
     */
    private int pageNo = 1;

    private View headerView, footerView;

    /**
     * Stays null until the first successful load, which is why onClick checks it before sharing.
     */
    AppShopkeeperModel model;

    @Override
    protected int getLayoutId() {
        //根据系统版本设置状态栏颜色(版本不低于6.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Lets the content draw under the status bar with stable insets, so the transparent
            // color set next shows the page behind it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setLightStatusBar(this, true);
        }
        return R.layout.activitty_app_shopkeeper;
    }

    @Override
    protected void initViews() {
        recyclerView = appShopkeeperRecyclerView.getRecyclerView();
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);

        // Inflated without a parent because the adapter, not this layout, places it as the list
        // header in initListeners.
        headerView = LayoutInflater.from(AppShopkeeperActivity.this).inflate(R.layout.activitty_app_shopkeeper_header, null);
        bottomLeftTv = headerView.findViewById(R.id.appShopkeeperBtnBottomLeftTv);
        topBtnImageView = headerView.findViewById(R.id.appShopkeeperTopBtnImageView);
        bottomRightTv = headerView.findViewById(R.id.appShopkeeperBtnBottomRightTv);
        topRightLl = headerView.findViewById(R.id.appShopkeeperBtnTopRightLl);
        bottomRightLl = headerView.findViewById(R.id.appShopkeeperBtnBottomRightLl);
        noListHintTv = headerView.findViewById(R.id.appShopkeeperNoListHintTv);
        btnRl = headerView.findViewById(R.id.appShopkeeperBtnRl);

        footerView = LayoutInflater.from(AppShopkeeperActivity.this).inflate(R.layout.activitty_app_shopkeeper_footer, null);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {

        dataList = new ArrayList<>();

        apsTitleTv.setText("我的亲友掌柜");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new AppShopkeeperAdapter();
        // The adapter goes on the wrapper view, while the layout manager was set on the inner
        // recyclerView it exposes.
        appShopkeeperRecyclerView.setAdapter(adapter);
        adapter.setPreLoadNumber(5);

        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);

        //网络请求
        presenter = new FansPresenterImpl(this, this);
        // The result returns through showShopkeeper on success or showShopkeeperFailed on failure.
        presenter.loadFans(pageNo + "");

    }

    @Override
    protected void initData() {
        // All three header views share the activity's onClick, which tells them apart by id.
        topRightLl.setOnClickListener(this);
        bottomRightLl.setOnClickListener(this);
        topBtnImageView.setOnClickListener(this);


        appShopkeeperRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showShopkeeper clear dataList before adding the fresh page.
                pageNo = 1;
                presenter.loadFans(pageNo + "");
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request because showShopkeeper reads pageNo to
                // choose between clear and append. Example: after pages 1 and 2, loading more
                // sends "3", and a refresh then sends "1" and clears the list. A failed load-more
                // sets it back (showShopkeeperFailed).
                pageNo++;
                presenter.loadFans(pageNo + "");
            }
        });
    }

    @Override
    public void showShopkeeper(AppShopkeeperModel model) {

        this.model = model;

        // The header texts are overwritten from every page's response, not only the first.
        bottomLeftTv.setText(model.getData().getBottomLeftText());
        bottomRightTv.setText(model.getData().getBottomRightText());

        //判断是否是第一页，是则清空列表
        if (pageNo==1){
            dataList.clear();
        }
        // The empty hint appears only when page 1 is empty. An empty page 3 leaves it hidden
        // because earlier pages had rows.
        if (model.getData().getList().size()>0){
            noListHintTv.setVisibility(View.GONE);
        }else {
            if (pageNo==1){
                noListHintTv.setVisibility(View.VISIBLE);
            }
        }
        dataList.addAll(model.getData().getList());
        // Passes the whole accumulated list again, so appended pages appear with the earlier ones.
        adapter.setNewData(dataList);
        // Ends the refresh or load-more indicator so the next pull can start.
        appShopkeeperRecyclerView.setPullLoadMoreCompleted();

    }

    @Override
    public void showShopkeeperFailed() {
        // The page that failed was not loaded, so the next load-more asks for it again.
        if (pageNo > 1) {
            pageNo--;
        }
        appShopkeeperRecyclerView.setPullLoadMoreCompleted();
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base activity and is closed again in hideLoading.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @OnClick({R.id.apsTitleBackLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both income buttons open the same MyInviteIncomeActivity.
            case R.id.appShopkeeperBtnTopRightLl:
            case R.id.appShopkeeperBtnBottomRightLl:
                startActivity(new Intent(AppShopkeeperActivity.this, MyInviteIncomeActivity.class));
                break;
            case R.id.appShopkeeperTopBtnImageView:

                //分享链接
                if (model == null) {
                    break;
                }
                ShareDialog shareDialog = new ShareDialog(context, model.getData().getShareInfo().getTitle(), model.getData().getShareInfo().getContent(), model.getData().getShareInfo().getImageUrl(), model.getData().getShareInfo().getLinkUrl());
                shareDialog.showShare(model.getData().getShareInfo().getShareUrl(), false);

                break;
        }
    }
}
