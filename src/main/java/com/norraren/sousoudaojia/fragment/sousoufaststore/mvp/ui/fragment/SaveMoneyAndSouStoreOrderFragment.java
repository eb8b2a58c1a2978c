/*
 * Shows a paged, pull-to-refresh list of orders for one combination of type, status and show type,
 * which the host sets through the setters. requestOrders packs those values and the current page
 * into a map for OrderListPresenter. The presenter answers through showOrderList on success or
 * onRequestFailed on failure. page is the state all of these share: refresh and reload set it to
 * 1, load-more raises it, a failed load-more lowers it, and showOrderList reads it to choose
 * between replacing the list, appending to it, ending paging, or showing the empty view. Taps
 * inside an item copy an order number, open an explanatory popup, or open the group-order detail
 * screen.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyOrderAdapter;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.SmSpellOrderDetailActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderListPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveMoneyAndSouStoreOrderFragment extends BaseLazyFragment implements BaseView, OrderListView {

    /*所有订单列表*/
    @BindView(R.id.fragment_savemoney_allorderlist_rv)
    RecyclerView fragment_savemoney_allorderlist_rv;
    @BindView(R.id.fragment_savemoney_allordertype_refreshlayout)
    SwipeRefreshLayout fragment_savemoney_allordertype_refreshlayout;
    @BindView(R.id.fragment_savemoney_allordertype_nonull)
    RelativeLayout fragment_savemoney_allordertype_nonull;

    @BindView(R.id.fragment_savemoney_allordertype_hint)
    ConstraintLayout fragment_savemoney_allordertype_hint;
    @BindView(R.id.actvity_apsm_gasstation_details_importantnote_tv)
    TextView actvity_apsm_gasstation_details_importantnote_tv;
    @BindView(R.id.fragment_savemoney_allordertype_popupwindowbg)
    RelativeLayout fragment_savemoney_allordertype_popupwindowbg;
    /**
     * Created in initViews. Every request goes through it.
     */
    private OrderListPresenter presenter;
    /**
     * The 1-based page that the last request asked for.
     */
    private int page = 1;
    private SmMyOrderAdapter orderAdapter;
    /**
     * Replaced each time showPlusPopup runs. The dismiss button's listener reads it.
     */
    private PopupWindow popupWindow;//关于popupwindow
    /**
     * This field and the two below it are sent as request parameters exactly as set, so they stay
     * null in the map until the host calls their setters.
     */
    private String type;
    private String status;
    private String showType;
    private String importantNote;
    /**
     * Only set by setShowType, which passes it to the adapter.
     */
    private boolean hideAmount=false;

    /**
     * Takes effect on the next request. Nothing is reloaded here.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Any value other than "1", null included, hides amounts. Must be called after initViews(),
     * since orderAdapter is created there and is null before.
     */
    public void setShowType(String showType) {
        //不为1的时候金额隐藏
        if (TextUtils.equals("1",showType)){
            hideAmount=false;
        }else {
            hideAmount=true;
        }
        orderAdapter.setAllOrderMode(hideAmount);
        this.showType = showType;
    }

    /**
     * A null or empty note hides the hint box, and a non-empty note fills and shows it. The bound
     * views must already exist when this is called.
     */
    public void setImportantNote(String importantNote) {
        if (!TextUtils.isEmpty(importantNote)){
            actvity_apsm_gasstation_details_importantnote_tv.setText(importantNote);
            fragment_savemoney_allordertype_hint.setVisibility(View.VISIBLE);
        }else {
            fragment_savemoney_allordertype_hint.setVisibility(View.GONE);
        }
        this.importantNote = importantNote;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_savemoney_and_soustore_order;
    }

    @Override
    protected void initViews() {
        EventBusHelper.getInstance().register(this);
        presenter = new OrderListPresenter(getActivity(), this);
        // initListeners and setShowType both call into orderAdapter, so they depend on this line
        // having run first.
        orderAdapter = new SmMyOrderAdapter();
        //刷新lout
        fragment_savemoney_allordertype_refreshlayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The refresh spinner scales in as it appears and settles 100 pixels from the top of the
        // layout.
        fragment_savemoney_allordertype_refreshlayout.setProgressViewOffset(true, 0, 100);
        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_savemoney_allorderlist_rv.setLayoutManager(linearLayoutManager);
        fragment_savemoney_allorderlist_rv.setAdapter(orderAdapter);
    }
    /**
     * Always requests the page currently held in page. For example, with page at 3 the map carries
     * "page" set to "3" along with whatever type, status and show_type currently hold.
     */
    private void requestOrders(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", page + "");
        map.put("type", type);
        map.put("status", status);
        map.put("show_type", showType);
        presenter.requestGroupOrderList(map);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        fragment_savemoney_allordertype_refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts again from page 1, so the reply replaces the list instead of being
                // appended to it.
                page = 1;
                requestOrders();
            }
        });
        orderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // These four ids all copy the tapped item's order number to the clipboard, then
                // show a toast.
                if (view.getId() == R.id.apsmMyOrderItemCopyTv ||
                        view.getId() == R.id.apsm_myorder_item_elmxc_copy ||
                        view.getId() == R.id.apsm_myorder_item_chezhubang_copy ||
                        view.getId() == R.id.apsm_myorder_item_mobilerecharge_copy) {
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                    // The adapter's data is cast to OrderItem, so every row in it must be of that
                    // type.
                    ClipData clip = ClipData.newPlainText("Label", ((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderNo());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_LONG).show();
                } else if (view.getId() == R.id.apsMyOrderAllOrderPlusImageView) {
                    showPlusPopup();
                } else if(view.getId() == R.id.apsmMyOrderItemLl){
                    // A tap on the row opens the detail screen only for order type "12" with a
                    // non-empty order id. Taps on any other row are ignored.
                    if(TextUtils.equals(((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderType(),"12") &&
                            !TextUtils.isEmpty(((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderId())){
                        //省省拼团
                        Intent sptuanIntent = new Intent(getActivity(), SmSpellOrderDetailActivity.class);
                        sptuanIntent.putExtra("order_id", ((SmMyOrderModel.OrderData.OrderItem) adapter.getData().get(position)).getOrderId());
                        sptuanIntent.putExtra("mPosition", position);
                        startActivity(sptuanIntent);
                    }
                }
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request is made and lowered again if the request
                // fails, so a failed page is asked for again on the next load.
                page++;
                requestOrders();
            }
        }, fragment_savemoney_allorderlist_rv);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Same as a pull to refresh, except the spinner is not started first. It only clears later
     * through showOrderList or onRequestFailed.
     */
    public void reload() {
        page = 1;
        requestOrders();
    }

    @Override
    public void showLoading() {
        // loadingDialog comes from the base class. Both methods do nothing when it is null.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onDataLoaded(int i, List<Map<String, String>> list) {

    }

    @Override
    public void onStatusChanged(int orderClassify) {

    }

    @Override
    public void showOrderItem(SmMyOrderItemModel order) {

    }

    @Override
    public void showStoreOrderList(String response) {

    }

    @Override
    public void showOrderList(SmMyOrderModel orders) {
        // Runs on every successful reply, whether the page held rows or not, so the spinner never
        // stays up after a response.
        fragment_savemoney_allordertype_refreshlayout.setRefreshing(false);
        if (orders.getData().getList().size() > 0) {
            fragment_savemoney_allordertype_nonull.setVisibility(View.GONE);
            fragment_savemoney_allordertype_refreshlayout.setVisibility(View.VISIBLE);
            fragment_savemoney_allorderlist_rv.setVisibility(View.VISIBLE);
            // On page 1 the list is replaced, and load-more is turned off when the first page does
            // not fill the screen. On any later page the rows are appended.
            if (page == 1) {
                orderAdapter.setNewData(orders.getData().getList());
                orderAdapter.disableLoadMoreIfNotFullPage();//隐藏加载更多
            } else {
                orderAdapter.addData(orders.getData().getList());
            }
            orderAdapter.loadMoreComplete();//加载完成
        } else {
            // An empty reply past page 1 means paging has run out. For example, page 4 returning
            // no rows marks the end of the list and keeps the three pages already shown. An empty
            // page 1 swaps the list for the empty view instead.
            if (page > 1) {
                orderAdapter.loadMoreEnd();//没有更多数据
                fragment_savemoney_allordertype_nonull.setVisibility(View.GONE);
                fragment_savemoney_allordertype_refreshlayout.setVisibility(View.VISIBLE);
                fragment_savemoney_allorderlist_rv.setVisibility(View.VISIBLE);
            } else {
                fragment_savemoney_allordertype_nonull.setVisibility(View.VISIBLE);
                fragment_savemoney_allordertype_refreshlayout.setVisibility(View.GONE);
                fragment_savemoney_allorderlist_rv.setVisibility(View.GONE);
            }
        }
    }

    public void onRequestSuccess(String msg, RequestCode rq) {

    }

    /**
     * A failure on page 1 only stops the spinner, leaving the list and page as they were. For
     * example, if load-more for page 4 fails, page goes back to 3 and the adapter shows its
     * failed-load footer.
     */
    public void onRequestFailed(String msg, RequestCode rq) {
        fragment_savemoney_allordertype_refreshlayout.setRefreshing(false);
        if (page > 1) {
            page--;
            orderAdapter.loadMoreFail();
        }
    }


    @Override
    public void setRefreshEnabled(boolean pay) {

    }

    /**
     * Builds and shows a new centered popup on each call, dimming the screen behind it until the
     * popup is dismissed.
     */
    private void showPlusPopup() {
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.dialog_apsm_plue_layout, null);
        popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗体可聚焦
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Every dismissal path hides the dimmed background that playPopupAnimation showed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                fragment_savemoney_allordertype_popupwindowbg.setVisibility(View.GONE);
            }
        });
        playPopupAnimation();
        Button dialogMakePlusOkDialogTv = (Button) popupView.findViewById(R.id.dialogMakePlusOkTv);
        dialogMakePlusOkDialogTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check keeps the tap from acting on a popup that has already been dismissed.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void playPopupAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_background_enter);
        // The animation is attached before the view is made visible, so it plays as the background
        // appears.
        fragment_savemoney_allordertype_popupwindowbg.setAnimation(animation);
        fragment_savemoney_allordertype_popupwindowbg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register() call in initViews(). Without it the event bus keeps a reference
        // to the fragment after it is destroyed.
        EventBusHelper.getInstance().unregister(this);
    }
}
