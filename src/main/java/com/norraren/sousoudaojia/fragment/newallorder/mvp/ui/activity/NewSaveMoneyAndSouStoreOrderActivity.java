/*
 * Shows a paged list of orders loaded through OrderListPresenter, optionally filtered by a
 * horizontal strip of category tabs passed in with the starting Intent. initData reads the Intent
 * extras (title, hint text, type, show type and the tab list), then asks for page 1.
 * Pull-to-refresh, tab taps and the adapter's load-more all lead to loadOrders, which sends
 * pageNum, orderType, navType and showType as request parameters. The presenter answers through
 * showOrderList or onRequestFailed. Both read pageNum to decide whether to replace the list,
 * append to it, end paging or roll the page back. Order rows let the user copy a number, open a
 * detail screen, or open a popup over a dimmed background.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter.NewMyOrderTypeAdapter;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.ui.adapter.SmNewAllMyOrderAdapter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderListPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderListView;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省省 & 口袋的订单列表
 */
public class NewSaveMoneyAndSouStoreOrderActivity extends BaseNewSuperActivity implements BaseView, OrderListView {

    @BindView(R.id.fragment_savemoney_allorderlist_rv)
    RecyclerView fragment_savemoney_allorderlist_rv;//订单列表类型的recyclerview

    @BindView(R.id.fragment_savemoney_allordertype_nonull)
    RelativeLayout fragment_savemoney_allordertype_nonull;//无数据展示
    @BindView(R.id.fragment_savemoney_allordertype_refreshlayout)
    SwipeRefreshLayout fragment_savemoney_allordertype_refreshlayout;//刷新
    @BindView(R.id.fragment_savemoney_allordertype_popupwindowbg)
    RelativeLayout fragment_savemoney_allordertype_popupwindowbg;
    @BindView(R.id.fragment_savemoney_allordertype_hint)
    ConstraintLayout fragment_savemoney_allordertype_hint;//温馨提示的布局
    @BindView(R.id.actvity_apsm_gasstation_details_importantnote_tv)
    TextView actvity_apsm_gasstation_details_importantnote_tv;//温馨提示的内容
    @BindView(R.id.fragment_savemoney_allordertype_title)
    TextView fragment_savemoney_allordertype_title;//页面标题
    @BindView(R.id.fragment_savemoney_allordertype_back)
    LinearLayout fragment_savemoney_allordertype_back;//返回上级页面
    @BindView(R.id.fragment_savemoney_allordertype_worktype_rv)
    RecyclerView fragment_savemoney_allordertype_worktype_rv;//全部订单中的分类订单类型列表

    private OrderListPresenter presenter;
    private SmNewAllMyOrderAdapter orderAdapter;
    private NewMyOrderTypeAdapter typeAdapter;

    /**
     * Page sent with the next request. It is reset to 1 on refresh, tab change and reload, raised
     * before each load-more, and lowered again when a later page fails.
     */
    private int pageNum = 1;//页面加载page
    private String orderType;//订单类型
    /**
     * Sent as the "status" parameter. It starts as the first tab's nav_type and changes on each
     * tab tap. It stays null when no tabs were passed in.
     */
    private String navType;//订单类型
    private boolean loadingMore = false;
    private String workMsg;//温馨提示

    /**
     * A new instance replaces this on every showPlusPopup call, so the OK button's null/isShowing
     * check acts on the most recent popup.
     */
    private PopupWindow popupWindow;//+号对应的popupwindow
    private CenterLayoutManager typeLayoutManager;
    /**
     * Sent as the "show_type" parameter, taken unchanged from the Intent extra of the same name.
     */
    private String showType;
    /**
     * Holds the tab list from the "worklist" extra; null when that extra is absent.
     */
    private SmMyOrderItemModel.DataBean.WorkListBean workListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_savemoney_and_soustore_order;
    }

    @Override
    protected void initViews() {
        // Registration is paired with the unregister call in onDestroy, so the bus does not keep a
        // finished activity.
        EventBusHelper.getInstance().register(this);
        // The presenter reports back through this activity as both BaseView and OrderListView, so
        // showLoading, hideLoading and showOrderList are its callbacks.
        presenter = new OrderListPresenter(context,this);

        orderAdapter = new SmNewAllMyOrderAdapter();

        fragment_savemoney_allordertype_refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        fragment_savemoney_allordertype_refreshlayout.setProgressViewOffset(true, 0, 100);


        //订单分类列表的recyclerview
        typeLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fragment_savemoney_allordertype_worktype_rv.setLayoutManager(typeLayoutManager);
        typeAdapter = new NewMyOrderTypeAdapter(context);
        fragment_savemoney_allordertype_worktype_rv.setAdapter(typeAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_savemoney_allorderlist_rv.setLayoutManager(layoutManager);
        fragment_savemoney_allorderlist_rv.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        workMsg = intent.getStringExtra("work_msg");
        showType = intent.getStringExtra("show_type");
        orderType = intent.getStringExtra("type");

        // getSerializableExtra returns null when the extra is missing, which leads to the else
        // branch below and a hidden tab strip.
        workListBean = (SmMyOrderItemModel.DataBean.WorkListBean) intent.getSerializableExtra("worklist");

        // With at least one tab, the first tab's nav_type becomes the initial status filter.
        // Otherwise navType stays null and the request carries a null "status".
        if (workListBean != null && workListBean.getNav_list() != null && workListBean.getNav_list().size() > 0) {
            navType = workListBean.getNav_list().get(0).getNav_type();
            typeAdapter.setNewData(workListBean.getNav_list());
            fragment_savemoney_allordertype_worktype_rv.setVisibility(View.VISIBLE);
        } else {
            fragment_savemoney_allordertype_worktype_rv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(workMsg)){
            actvity_apsm_gasstation_details_importantnote_tv.setText(workMsg);
            fragment_savemoney_allordertype_hint.setVisibility(View.VISIBLE);
        }else{
            fragment_savemoney_allordertype_hint.setVisibility(View.GONE);
        }

        fragment_savemoney_allordertype_title.setText(intent.getStringExtra("title"));

        //请求服务器数据
        reloadOrders();

    }

    /**
     * Builds the request from the current paging and filter state. Type, status and show_type may
     * be null when the matching extra or tab is missing. Results arrive later in showOrderList or
     * onRequestFailed, which assume pageNum still holds the page that was asked for.
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a decimal string, for example "3".
        params.put("page", pageNum + "");
        params.put("type", orderType);
        params.put("status", navType);
        params.put("show_type", showType);
        presenter.requestGroupOrderList(params);
    }

    @Override
    protected void initListeners() {
        //下拉刷新
        fragment_savemoney_allordertype_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showOrderList replace the list instead of appending to it.
                pageNum = 1;
                loadOrders();
            }
        });

        //订单items的点击
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The four copy buttons sit in different row layouts, but all of them copy the
                // same getCopyNumber value of the tapped item.
                if (view.getId() == R.id.apsmMyOrderItemCopyTv || view.getId() == R.id.apsm_myorder_item_elmxc_copy
                        || view.getId() == R.id.apsm_myorder_item_chezhubang_copy || view.getId() == R.id.apsm_myorder_item_mobilerecharge_copy) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", ((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getCopyNumber());
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_LONG).show();
                } else if (view.getId() == R.id.apsMyOrderAllOrderPlusImageView) {
                    showPlusPopup();
                } else if (view.getId() == R.id.apsmMyOrderItemLl) {
                    // Only rows with order type "12" and a non-empty order id open the detail
                    // screen. Taps on other rows do nothing here.
                    if (TextUtils.equals(((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderType(), "12")
                            && !TextUtils.isEmpty(((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderId())) {
                        //拼单类型订单
                        Intent intent = new Intent(context, SmSpellOrderDetailActivity.class);
                        intent.putExtra("order_id", ((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderId());
                        intent.putExtra("mPosition", position);
                        startActivity(intent);
                    }
                }
            }
        });

        //列表的加载更多
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request. If it fails, onRequestFailed lowers it
                // again: page 3 failing returns pageNum to 2, so the next load-more asks for page
                // 3 again.
                pageNum++;
                loadOrders();
            }
        }, fragment_savemoney_allorderlist_rv);

        //分类列表的点击
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.apsmMyOrderItemTypeRl){
                    // Marks the tab as selected, switches the status filter and restarts from page
                    // 1, so the new results replace the old list.
                    typeAdapter.setSelectedPosition(position);
                    navType= ((SmMyOrderItemModel.DataBean.NavListBean) adapter.getData().get(position)).getNav_type();
                    pageNum = 1;

                    typeLayoutManager.smoothScrollToCenter(fragment_savemoney_allordertype_worktype_rv,position);
                    loadOrders();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestFailed(String tag, RequestCode requestCode) {
        // The refresh spinner is stopped for every failure, whichever action started the request.
        fragment_savemoney_allordertype_refreshlayout.setRefreshing(false);
        // Only load-more failures are rolled back. A failed first page leaves the current list and
        // view visibility as they were.
        if (pageNum > 1) {
            pageNum--;
            orderAdapter.loadMoreFail();
        }
    }

    /**
     * Restarts paging from the first page with the current filters. It is public, so it can also
     * be called from outside this class.
     */
    public void reloadOrders() {
        pageNum = 1;
        loadOrders();
    }

    @OnClick({R.id.fragment_savemoney_allordertype_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_savemoney_allordertype_back:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base class and may be null, so it is shown only when
        // present.
        if (loadingDialog != null)
            loadingDialog.show();
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.cancel();
    }

    /**
     * Non-empty page 1 replaces the list, and a non-empty later page appends. An empty later page
     * ends paging. An empty page 1 shows the no-data view. Example: page 2 returning 0 items calls
     * loadMoreEnd and keeps the list visible.
     */
    @Override
    public void showOrderList(SmMyOrderModel data) {
        fragment_savemoney_allordertype_refreshlayout.setRefreshing(false);
        if (data.getData().getItems().size() > 0) {
            fragment_savemoney_allordertype_nonull.setVisibility(View.GONE);
            fragment_savemoney_allordertype_refreshlayout.setVisibility(View.VISIBLE);
            fragment_savemoney_allorderlist_rv.setVisibility(View.VISIBLE);
            if (pageNum == 1) {
                orderAdapter.setNewData(data.getData().getItems());
                // Stops load-more from triggering when the first page does not fill the screen.
                orderAdapter.disableLoadMoreIfNotFullPage();
            } else {
                orderAdapter.addData(data.getData().getItems());
            }
            // Ends the current load-more state so the next scroll to the bottom can request
            // another page.
            orderAdapter.loadMoreComplete();
        } else {
            if (pageNum > 1) {
                orderAdapter.loadMoreEnd();
                fragment_savemoney_allordertype_nonull.setVisibility(View.GONE);
                fragment_savemoney_allordertype_refreshlayout.setVisibility(View.VISIBLE);
                fragment_savemoney_allorderlist_rv.setVisibility(View.VISIBLE);
            } else {
                // Hiding the refresh layout also takes away pull-to-refresh until a tab tap or
                // reloadOrders returns items again.
                fragment_savemoney_allordertype_nonull.setVisibility(View.VISIBLE);
                fragment_savemoney_allordertype_refreshlayout.setVisibility(View.GONE);
                fragment_savemoney_allorderlist_rv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showOrderItem(SmMyOrderItemModel data) {
    }

    @Override
    public void onDataLoaded(int tag, List<Map<String, String>> info) {
    }

    @Override
    public void showStoreOrderList(String response) {
    }

    @Override
    public void setRefreshEnabled(boolean enable) {
    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * Shows the plus-button popup over a dimmed background.
     */
    private void showPlusPopup() {
        // context is cast to Activity to reach its inflater. Inflating with a null parent is why
        // the popup's width and height are set explicitly below.
        View popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_apsm_plue_layout, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // Setting a background drawable together with outside-touchable and focusable lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //指定窗口显示的位置
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // This hides the dimmed background on every kind of dismissal, whether from the OK button
        // or a tap outside.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment_savemoney_allordertype_popupwindowbg.setVisibility(View.GONE);
            }
        });
        // The dim layer is faded in only after the popup is already showing.
        showPopupBgAnimation();

        Button dialogMakePlusOkTv = popupView.findViewById(R.id.dialogMakePlusOkTv);
        dialogMakePlusOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
    }

    /**
     * popwindow背景layout的出现的动画
     */
    private void showPopupBgAnimation() {
        Animation enterAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_background_enter);
        // The animation is attached before the view becomes visible, so it plays the next time the
        // layer is drawn.
        fragment_savemoney_allordertype_popupwindowbg.setAnimation(enterAnimation);
        fragment_savemoney_allordertype_popupwindowbg.setVisibility(View.VISIBLE);
    }
}
