/*
 * Shows the order entry screen: a horizontal list of shortcuts set as the header above a
 * three-column grid of order categories. Both lists are filled from one order-navigation response.
 * initViews builds the lists and the presenter, and initData sets the title fade range and
 * requests the navigation when the user is logged in. showOrderNav stores the response and splits
 * its first two entries between the two adapters. The request is repeated on a REFRESH_ORDER
 * status change, and by loadDataIfEmpty while nothing is stored. Scrolling the grid fades between
 * a white title over the top image and a black title bar. Taps on either list open the matching
 * order screen.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.baseutils.b.ScreenUtils;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.model.OrderAllFragmentModel;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.presenter.impl.OrderAllPresenterImpl;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewFastStoreOrderActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewOrderRunActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewOrderServiceActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewSaveMoneyAndSouStoreOrderActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity.NewSellGoodsActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter.OrderAllFragmentBottomAdapter;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter.OrderAllFragmentTopAdapter;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.view.OrderAllView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderAllFragment extends BaseLazyFragment implements BaseView, OrderAllView {

    @BindView(R.id.neworder_all_fragment_topimage)
    ImageView neworderAllFragmentTopimage;
    @BindView(R.id.neworder_all_fragment_toptitle_whtext)
    TextView neworderAllFragmentToptitleWhtext;
    @BindView(R.id.neworder_all_fragment_toptitle_blacktext)
    TextView neworderAllFragmentToptitleBlacktext;
    @BindView(R.id.neworder_all_fragment_toptitle_view)
    View neworder_all_fragment_toptitle_view;
    @BindView(R.id.neworder_all_fragment_toptitle)
    RelativeLayout neworderAllFragmentToptitle;
    @BindView(R.id.neworder_all_fragment_recycler)
    RecyclerView neworderAllFragmentRecycler;

    private OrderAllFragmentTopAdapter topAdapter;
    private OrderAllFragmentBottomAdapter bottomAdapter;
    private View headView;
    private RecyclerView headRecycler;
    private int scrolledDistance = 0;                //recyclerView滑动的距离
    private int scrollRange;                         //标题栏渐变的滑动范围
    private OrderAllPresenterImpl presenter;
    /**
     * Stays null until showOrderNav runs. loadDataIfEmpty treats null as "nothing loaded", and the
     * top-list click handler reads this model's first navigation entry, so that handler needs a
     * response to have arrived.
     */
    private OrderAllFragmentModel model = null;

    @Override
    protected int getLayoutId() {
        return R.layout.neworder_all_fragment_layout;
    }

    @Override
    protected void initViews() {
        EventBusHelper.getInstance().register(this);
        presenter = new OrderAllPresenterImpl(this, getActivity());
        neworderAllFragmentRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bottomAdapter = new OrderAllFragmentBottomAdapter();
        neworderAllFragmentRecycler.setAdapter(bottomAdapter);
        // The header is inflated without a parent and then given to bottomAdapter as its header
        // view, so the horizontal shortcut list scrolls together with the grid.
        headView = LayoutInflater.from(getActivity())
                .inflate(R.layout.neworder_all_fragment_headview_layout, null);
        headRecycler =
                (RecyclerView) headView.findViewById(R.id.neworder_all_fragment_headview_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headRecycler.setLayoutManager(linearLayoutManager);
        topAdapter = new OrderAllFragmentTopAdapter();
        headRecycler.setAdapter(topAdapter);
        bottomAdapter.addHeaderView(headView);

    }

    @Override
    protected void initData() {
        // The title fade runs over the first 64dp of vertical scrolling, measured in pixels to
        // match the dy values added up in onScrolled.
        scrollRange = ScreenUtils.dp2px(getActivity(), 64);
        // When the user is not logged in, nothing is requested here; loadDataIfEmpty or a refresh
        // status can start the request later.
        if (userInfo.isLogin())
            if (null != presenter)
                presenter.loadOrderNav();
    }

    /**
     * Requests the navigation only while no response is stored, so later calls do nothing once
     * data has arrived. Before initViews has created the presenter, the call also does nothing.
     */
    public void loadDataIfEmpty() {
        if (null == model && null != presenter) {
            presenter.loadOrderNav();
        }
    }

    @Override
    public void onStatusChanged(int status) {
        // Other statuses are ignored. REFRESH_ORDER reloads even when data is already shown, and
        // unlike initData it does not check the login.
        if (EventCodes.REFRESH_ORDER == status) {
            if (null != presenter)
                presenter.loadOrderNav();
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initListeners() {
        neworderAllFragmentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts. Example: with scrollRange at 128px and
                // scrolledDistance at 32px, percent is 0.25, so the top image and white title get
                // alpha 0.75 and the black title gets 0.25.
                if (dy != 0) {
                    scrolledDistance = scrolledDistance + dy;
                    float percent = scrolledDistance * 1.0f / scrollRange;

                    // The two ends override the fraction. At the bottom, the black title and the
                    // title-bar view are fully shown. At the top, the image and white title are
                    // fully restored, and the black title and title-bar view are removed. Only
                    // between the ends is the fraction used, and there the title-bar view stays
                    // gone.
                    if (!recyclerView.canScrollVertically(1)) {
                        neworderAllFragmentTopimage.setAlpha(0);
                        neworderAllFragmentToptitleWhtext.setAlpha(0);
                        neworderAllFragmentToptitleBlacktext.setAlpha(1f);
                        neworderAllFragmentToptitleBlacktext.setVisibility(View.VISIBLE);
                        neworder_all_fragment_toptitle_view.setVisibility(View.VISIBLE);
                    } else if (!recyclerView.canScrollVertically(-1)) {
                        neworderAllFragmentTopimage.setAlpha(1f);
                        neworderAllFragmentToptitleWhtext.setAlpha(1f);
                        neworderAllFragmentToptitleBlacktext.setAlpha(0);
                        neworderAllFragmentToptitleBlacktext.setVisibility(View.GONE);
                        neworder_all_fragment_toptitle_view.setVisibility(View.GONE);
                    } else {
                        neworderAllFragmentTopimage.setAlpha(1 - percent);
                        neworderAllFragmentToptitleWhtext.setAlpha(1 - percent);
                        neworderAllFragmentToptitleBlacktext.setAlpha(percent);
                        neworderAllFragmentToptitleBlacktext.setVisibility(View.VISIBLE);
                        neworder_all_fragment_toptitle_view.setVisibility(View.GONE);
                    }
                }
            }
        });

        // A shortcut tap opens NewFastStoreOrderActivity. It passes the tapped item's store order
        // status as nav_type, its position, the type of navigation entry 0 as the title, and the
        // whole shortcut list. The Serializable cast requires that list to be serializable.
        topAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), NewFastStoreOrderActivity.class);
                SmMyOrderItemModel.DataBean.WorkListBean workListBean = (SmMyOrderItemModel.DataBean.WorkListBean) adapter.getData().get(position);
                intent.putExtra("nav_type", workListBean.getStore_order_status());
                intent.putExtra("position", position);
                intent.putExtra("title", ((OrderAllFragmentModel.DataBean.TopNavListBean) model.getData().getTopNavList().get(0)).getType());
                intent.putExtra("worklist", (Serializable) adapter.getData());
                startActivity(intent);
            }
        });

        bottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Bottom taps branch on store_type. "1" does nothing. "0" opens
                // NewSaveMoneyAndSouStoreOrderActivity with show_type "7" and the full item. "2",
                // "3" and "4" open NewSellGoodsActivity, NewOrderServiceActivity and
                // NewOrderRunActivity with only the title. Any other value does nothing.
                SmMyOrderItemModel.DataBean.WorkListBean workList = ((SmMyOrderItemModel.DataBean.WorkListBean) adapter.getData().get(position));
                if (TextUtils.equals(workList.getStore_type(), "1")) {
                    return;
                }
                if (TextUtils.equals(workList.getStore_type(), "0")) {
                    //第二行标题店铺跳转
                    Intent intent = new Intent(getActivity(), NewSaveMoneyAndSouStoreOrderActivity.class);
                    intent.putExtra("work_msg", workList.getWork_msg());
                    intent.putExtra("show_type", "7");
                    intent.putExtra("worklist", workList);
                    intent.putExtra("title", workList.getWork_name());
                    intent.putExtra("type", workList.getWork_type());
                    startActivity(intent);
                } else if (TextUtils.equals(workList.getStore_type(), "2")) {
                    //卖货
                    startActivity(new Intent(getActivity(), NewSellGoodsActivity.class)
                            .putExtra("title", workList.getWork_name())
                    );

                } else if (TextUtils.equals(workList.getStore_type(), "3")) {
                    //寻服务
                    startActivity(new Intent(getActivity(), NewOrderServiceActivity.class)
                            .putExtra("title", workList.getWork_name()));

                } else if (TextUtils.equals(workList.getStore_type(), "4")) {
                    //帮我送

                    startActivity(new Intent(getActivity(), NewOrderRunActivity.class)
                            .putExtra("title", workList.getWork_name()));

                }

            }
        });

    }

    @Override
    public void onDataLoaded(int loadType, List<Map<String, String>> pageValue) {

    }

    @Override
    public void showOrderNav(OrderAllFragmentModel model) {
        // The response must hold at least two navigation entries: entry 0 fills the shortcut list
        // and entry 1 fills the grid. With fewer entries, get(1) throws IndexOutOfBoundsException.
        // setNewData replaces each adapter's list rather than appending to it.
        this.model = model;
        topAdapter.setNewData(((OrderAllFragmentModel.DataBean.TopNavListBean) model.getData().getTopNavList().get(0)).getWorkList());
        bottomAdapter.setNewData(((OrderAllFragmentModel.DataBean.TopNavListBean) model.getData().getTopNavList().get(1)).getWorkList());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base fragment; hideLoading cancels the same dialog
        // instance.
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }
}
