/*
 * Shows the user's orders on one screen with three lists: a horizontal row of work types, a
 * horizontal row of status filters and a vertical, paged order list, plus a dismissible hint bar
 * and an empty-state view. On start it reads the "type" and "isAllOrder" extras, builds one shared
 * queryParams map and asks MyOrderPresenter for the navigation data. The presenter answers through
 * showOrderItem, which fills both filter rows and then requests the first order page; that page
 * arrives in showOrders. Every later request (pull to refresh, picking a work type or status,
 * loading more) edits the same map and page counter and calls loadOrderList again, so each request
 * keeps any key it does not overwrite. initData wires listeners onto adapters that initListeners
 * creates, so initListeners has to run first.
 */
package com.norraren.allpeoplesavemoney.mine.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.norraren.allpeoplesavemoney.AppResources;
import com.norraren.allpeoplesavemoney.R;
import com.norraren.allpeoplesavemoney.base.BaseSaveMoneyActivity;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MyOrderPresenter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.OrderTypeAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyOrderAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyOrderTypeAdapter;
import com.norraren.allpeoplesavemoney.mine.view.MyOrderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */

public class SmMyOrderAcrivity extends BaseSaveMoneyActivity implements MyOrderView {

    @BindView(R.id.apsTitleBackLl)
    LinearLayout apsTitleBackLl;
    @BindView(R.id.apsTitleTv)
    TextView apsTitleTv;
    @BindView(R.id.apsmMyOrderLoseEfficacyHintRl)
    RelativeLayout apsmMyOrderLoseEfficacyHintRl;
    @BindView(R.id.apsmMyOrderAllWorkRecyclerView)
    RecyclerView apsmMyOrderAllWorkRecyclerView;
    @BindView(R.id.apsmMyOrderListRecyclerView)
    RecyclerView apsmMyOrderListRecyclerView;
    @BindView(R.id.apsmMyOrderTypeRecyclerView)
    RecyclerView apsmMyOrderTypeRecyclerView;
    @BindView(R.id.apsmNoOrderLl)
    LinearLayout apsmNoOrderLl;
    @BindView(R.id.apsmMyOrderTypeSwipeRefreshLayout)
    SwipeRefreshLayout apsmMyOrderTypeSwipeRefreshLayout;
    @BindView(R.id.apsmMyOrderPopupWindowRlBg)
    RelativeLayout apsmMyOrderPopupWindowRlBg;

    /**
     * Raw value of the "type" extra; showOrderItem uses it both as the selected status-filter
     * position and as the "status" query value.
     */
    private String type = "";
    private SmMyOrderAdapter orderAdapter;
    private SmMyOrderTypeAdapter typeAdapter;
    private OrderTypeAdapter typeFilterAdapter;
    private MyOrderPresenter presenter;
    /**
     * Request parameters shared by every loadOrderList call, with the keys type, page, status and
     * show_type; each handler overwrites only the keys it changes.
     */
    private Map<String, String> queryParams;
    private List<SmMyOrderItemModel.DataBean.NavListBean> navList;
    private List<SmMyOrderItemModel.DataBean.WorkListBean> workList;
    private PopupWindow popupWindow;
    /**
     * Holds the first page's items; showOrders clears and refills it whenever page is 1.
     */
    List<SmMyOrderModel.OrderData.OrderItem> orders = new ArrayList<>();
    /**
     * Page to request next. Refresh and filter changes reset it to 1, each load-more request
     * raises it before sending, and showOrders reads it to choose between replacing and appending.
     */
    private int page = 1;

    //是否全部订单
    private boolean allOrder = false;
    //选中的工作类型下标
    private int selectedWorkIndex = 0;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.activity_apsm_my_order;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        queryParams = new HashMap<String, String>(16);
        type = getIntent().getStringExtra("type");
        allOrder = getIntent().getBooleanExtra("isAllOrder", false);
        // The mode sets the title and a provisional "type" value sent with loadOrderNav.
        // showOrderItem later replaces type with the first work type, and sets show_type to 1 or 2
        // from the same flag.
        if (!allOrder) {
            apsTitleTv.setText("我的订单");
            queryParams.put("type", "1");
        } else {
            queryParams.put("type", "0");
            apsTitleTv.setText("全部订单");
        }
        initLayoutManagers();
        //设置下拉刷新的颜色
        apsmMyOrderTypeSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设置刷新图标的位置
        apsmMyOrderTypeSwipeRefreshLayout.setProgressViewOffset(true, 0, 100);
        //实现下拉刷新时的操作
        apsmMyOrderTypeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh only resets the page, so the work type, status and show_type from the
                // last request stay in force.
                page = 1;
                queryParams.put("page", page + "");
                presenter.loadOrderList(queryParams);
            }
        });
        orderAdapter = new SmMyOrderAdapter();
        apsmMyOrderListRecyclerView.setAdapter(orderAdapter);

        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter reports clicks on several child views of a row. The copy view puts
                // that row's order number on the clipboard under the label "Label", the plus image
                // opens the popup, and a tap on the row itself does nothing.
                if (view.getId() == AppResources.id.apsmMyOrderItemCopyTv) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //将订单号复制到剪切板
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", ((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderNo()));
                    Toast.makeText(SmMyOrderAcrivity.this, "复制成功", Toast.LENGTH_LONG).show();
                } else if (view.getId() == AppResources.id.apsMyOrderAllOrderPlusImageView) {
                    //加号的点击事件
                    showPlusPopup();
                } else if (view.getId() == AppResources.id.apsmMyOrderItemLl) {
                }
            }
        });
        orderAdapter.setAllOrderMode(allOrder);

        typeAdapter = new SmMyOrderTypeAdapter(this);
        apsmMyOrderAllWorkRecyclerView.setAdapter(typeAdapter);

        typeFilterAdapter = new OrderTypeAdapter(this);
        apsmMyOrderTypeRecyclerView.setAdapter(typeFilterAdapter);

        presenter = new MyOrderPresenter(this, this);
        // Only the navigation data is requested here. The first order page is requested from
        // showOrderItem once the work types and statuses are known, because its query needs them.
        presenter.loadOrderNav(queryParams);

    }

    private void initLayoutManagers() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        apsmMyOrderListRecyclerView.setLayoutManager(manager);

        LinearLayoutManager typeManager = new LinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmMyOrderAllWorkRecyclerView.setLayoutManager(typeManager);

        LinearLayoutManager typeFilterManager = new LinearLayoutManager(this);
        typeFilterManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        apsmMyOrderTypeRecyclerView.setLayoutManager(typeFilterManager);
    }

    @Override
    protected void initData() {
        super.initData();
        typeAdapter.setOnTypeSelectedListener(new SmMyOrderTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                // Choosing a work type stores its index for the status handler, moves the status
                // selection back to position 0 and requests page 1 with that work type and the
                // first status entry's nav_type. For example, tapping work type 2 after status 3
                // was chosen sends type from workList[2] and status from navList[0].
                selectedWorkIndex = position;
                typeAdapter.setSelectedPosition(position);
                typeFilterAdapter.setSelectedPosition(0);
                page = 1;
                queryParams.put("page", "" + page);
                queryParams.put("type", workList.get(position).getWork_type() + "");
                queryParams.put("status", navList.get(0).getNav_type() + "");
                presenter.loadOrderList(queryParams);
            }
        });
        typeFilterAdapter.setOnItemClickListener(new OrderTypeAdapter.OnOrderTypeClickListener() {
            @Override
            public void onOrderTypeClick(int position) {
                // Choosing a status keeps the work type remembered in selectedWorkIndex, so the
                // two rows combine: the work type at selectedWorkIndex plus the tapped status's
                // nav_type, starting from page 1.
                typeFilterAdapter.setSelectedPosition(position);
                page = 1;
                queryParams.put("page", page + "");
                queryParams.put("type", workList.get(selectedWorkIndex).getWork_type() + "");
                queryParams.put("status", navList.get(position).getNav_type() + "");
                presenter.loadOrderList(queryParams);
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so showOrders already sees the new value when
                // it decides to append.
                page++;
                queryParams.put("page", page + "");
                presenter.loadOrderList(queryParams);
            }
        }, apsmMyOrderListRecyclerView);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    @OnClick({R.id.apsTitleBackLl, R.id.apsmMyOrderLoseEfficacyCloseTv})
    public void onViewClicked(View view) {
        // Closing the LoseEfficacy hint only hides its bar; nothing is sent to the presenter.
        int id = view.getId();
        if (id == AppResources.id.apsTitleBackLl) {
            finish();
        } else if (id == AppResources.id.apsmMyOrderLoseEfficacyCloseTv) {
            apsmMyOrderLoseEfficacyHintRl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示订单分类并请求订单列表
     */
    @Override
    public void showOrderItem(SmMyOrderItemModel model) {
        // Work types fill the horizontal type row and nav entries fill the status row. The first
        // work type becomes the query type, and the "type" extra supplies both the highlighted
        // status position and the status value, so Integer.parseInt needs that extra to be a
        // numeric string.
        this.workList = model.getData().getWork_list();
        typeAdapter.setNewData(workList);
        this.navList = model.getData().getNav_list();
        typeFilterAdapter.setNavList(navList);
        typeFilterAdapter.setSelectedPosition(Integer.parseInt(type));
        queryParams.put("type", workList.get(0).getWork_type() + "");
        queryParams.put("page", page + "");
        queryParams.put("status", type);
        // show_type is 1 for my orders and 2 for all orders. It is set only here and kept by every
        // later request.
        if (!allOrder){
            queryParams.put("show_type","1");
        }else {
            queryParams.put("show_type","2");
        }
        presenter.loadOrderList(queryParams);
    }

    /**
     * 初始化popupWindow
     */
    private void showPlusPopup() {
        // Each plus tap inflates a new content view and popup. The popupWindow field holds only
        // the latest one, which is the one the OK button closes.
        View view = ((Activity) context).getLayoutInflater().inflate(AppResources.layout.dialog_apsm_plue_layout, null);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(view);
        //设置PopupWindow的宽度和高度
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //设置PopupWindow是否能响应外部点击事件
        popupWindow.setOutsideTouchable(true);
        //设置PopupWindow是否能获取焦点
        popupWindow.setFocusable(true);

        //显示PopupWindow、相对于某个控件、指定x,y坐标
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The dim layer shown by showPopupBackground is hidden only in this listener. Every way of
        // dismissing the popup, whether the OK button, an outside touch or back, therefore also
        // clears the layer.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中隐藏蒙层
            @Override
            public void onDismiss() {
                apsmMyOrderPopupWindowRlBg.setVisibility(View.GONE);
            }

        });
        // The dim layer is shown after the popup and its dismiss listener are in place.
        showPopupBackground();
        //设置按钮点击事件
        Button dialogMakePlusOkTv = view.findViewById(AppResources.id.dialogMakePlusOkTv);
        dialogMakePlusOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null and isShowing checks make a repeated tap do nothing once the popup is
                // already closed.
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void showPopupBackground() {
        //PopupWindow出现蒙层
        Animation animation = AnimationUtils.loadAnimation(context, AppResources.anim.popup_background_enter);
        // The enter animation is attached before the layer becomes visible, so it plays as the
        // layer appears; hiding the layer uses no animation.
        apsmMyOrderPopupWindowRlBg.setAnimation(animation);
        apsmMyOrderPopupWindowRlBg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrders(SmMyOrderModel model) {
        // Stops the pull-to-refresh spinner for every answer, whether it comes from a refresh, a
        // filter change or load-more.
        apsmMyOrderTypeSwipeRefreshLayout.setRefreshing(false);
        // For a non-empty page, page 1 replaces the list and turns off load-more when the items do
        // not fill the screen, while later pages append. loadMoreComplete then lets the next
        // scroll to the end ask for another page.
        if (model.getData().getOrderItems().size() > 0) {
            apsmNoOrderLl.setVisibility(View.GONE);
            apsmMyOrderTypeSwipeRefreshLayout.setVisibility(View.VISIBLE);
            apsmMyOrderListRecyclerView.setVisibility(View.VISIBLE);
            if (page == 1) {
                orders.clear();
                orders.addAll(model.getData().getOrderItems());
                orderAdapter.setNewData(orders);
                orderAdapter.disableLoadMoreIfNotFullPage();
            } else {
                orderAdapter.addData(model.getData().getOrderItems());
            }
            orderAdapter.loadMoreComplete();
        } else {
            // An empty answer after page 1 marks the end of the data but keeps the list shown,
            // while an empty first page swaps the list for the empty-state view. For example, 20
            // items on page 1 and none on page 2 leave 20 rows with load-more ended.
            if (page > 1) {
                orderAdapter.loadMoreEnd();
                apsmNoOrderLl.setVisibility(View.GONE);
                apsmMyOrderTypeSwipeRefreshLayout.setVisibility(View.VISIBLE);
                apsmMyOrderListRecyclerView.setVisibility(View.VISIBLE);
            } else {
                apsmNoOrderLl.setVisibility(View.VISIBLE);
                apsmMyOrderTypeSwipeRefreshLayout.setVisibility(View.GONE);
                apsmMyOrderListRecyclerView.setVisibility(View.GONE);
            }
        }
    }
}
