/*
 * Shows a paged list of coupons in a RecyclerView under a header image, and opens a tapped row's
 * URL in WebviewPublic. initViews creates the presenter, the adapter and the header view. initData
 * then attaches the item-tap and load-more listeners to that adapter, so it needs initViews to
 * have run first. initListeners sets the title and asks for the first page. Each result comes back
 * through showDidiList, which reads the shared pageIndex to choose between replacing the rows and
 * appending to them.
 */
package com.norraren.sousoudaojia.fragment.souapsmfragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyDiDiListBean;
import com.norraren.allpeoplesavemoney.selected.presenter.impl.DidiCouponPresenterImpl;
import com.norraren.allpeoplesavemoney.selected.ui.adapter.ApsmDiDiLsitAdapter;
import com.norraren.allpeoplesavemoney.selected.view.DiDiListView;
import com.norraren.allpeoplesavemoney.selected.view.ItemSpaceDecoration;
import com.norraren.baseutils.base.BaseParentNewSuperActivity;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.webview.WebviewPublic;

import java.util.HashMap;
import java.util.Map;

public class SaveMoneyDiDiActivity extends BaseSaveMoneyActivity implements DiDiListView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsm_didi_recyclerview)
    RecyclerView apsmDidiRecyclerview;
    private DidiCouponPresenterImpl presenter;
    private ApsmDiDiLsitAdapter didiAdapter;
    private ImageView headerImage;
    private View headerView;
    /**
     * 1-based page number sent with each request; 1 means the first page, whose rows replace the
     * adapter's data. Only the load-more listener changes it, and the shown code never resets it.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apsm_didi_module_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        presenter = new DidiCouponPresenterImpl(this, this);
        didiAdapter = new ApsmDiDiLsitAdapter();
        apsmDidiRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        apsmDidiRecyclerview.setAdapter(didiAdapter);
        // The header is kept in a field so showDidiList can load the server's head image into it
        // after each response.
        headerView = getLayoutInflater().inflate(R.layout.headview_apsm_didilist_layout, null);
        headerImage = (ImageView) headerView.findViewById(R.id.headview_apsm_didilist_image);
        didiAdapter.addHeaderView(headerView);
        apsmDidiRecyclerview.addItemDecoration(new ItemSpaceDecoration(context));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        apsTitleTv.setText("滴滴");
        requestCoupons();
    }

    /**
     * Requests coupons: coupon_type is always "1" and page comes from
     * pageIndex. For example, after two load-more triggers it sends page "3".
     */
    private void requestCoupons() {
        Map<String, String> params = new HashMap<>();
        params.put("coupon_type", "1");
        params.put("page", pageIndex + "");
        presenter.loadDidiCoupons(params);
    }

    /**
     * Left empty; the loading dialog is cancelled in showDidiList instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void initLoadingDialog() {

    }

    @Override
    public void showDidiList(SaveMoneyDiDiListBean t) {
        // Cancelled on every response, whether or not the page has rows.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        // An empty response on page 1 changes nothing, so the earlier rows and load-more state
        // stay as they are. An empty later page calls loadMoreEnd to mark the end of the list, and
        // pageIndex keeps its incremented value.
        if (t.getData().getList().size() > 0) {
            // The header image is replaced only when the response carries a non-empty URL, so a
            // blank value keeps the previous picture.
            if (!TextUtils.isEmpty(t.getData().getHeadImage())) {
                imageLoader.displayImage(t.getData().getHeadImage(), headerImage, displayOptions);
            }
            if (pageIndex == 1) {
                didiAdapter.setNewData(t.getData().getList());
                // Stops load-more from firing when the first page is too short to fill the screen.
                didiAdapter.disableLoadMoreIfNotFullPage();
            } else {
                didiAdapter.addData(t.getData().getList());
            }
            // Ends the current load-more cycle so the adapter can request the next page when the
            // user scrolls to the bottom again.
            didiAdapter.loadMoreComplete();
        } else if (pageIndex > 1) {
            didiAdapter.loadMoreEnd();
        }
    }


    @OnClick(R.id.apsTitleBackLl)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apsTitleBackLl:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        didiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.adapter_spsm_didilist_item_main:
                        Intent intent = new Intent();
                        intent.setClass(BaseParentNewSuperActivity.context, WebviewPublic.class);
                        // Reads the URL of the row at the tapped position in the adapter's data
                        // and passes it to the web view screen with a fixed title.
                        intent.putExtra("url", ((SaveMoneyDiDiListBean.Data.Item) didiAdapter.getData().get(position)).getUrl());
                        intent.putExtra("title", "滴滴");
                        startActivity(intent);
                        break;
                }
            }
        });
        didiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is built, so the request asks for the
                // next page: from 1, the first trigger sends page "2".
                pageIndex += 1;
                requestCoupons();
            }
        }, apsmDidiRecyclerview);
    }
}
