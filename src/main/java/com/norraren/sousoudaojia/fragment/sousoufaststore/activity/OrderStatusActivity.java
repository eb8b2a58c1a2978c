/*
 * Shows one store order across two pager pages, a status page that polls and a details page that
 * refreshes, and drives the bottom buttons for cancel, pay, complain and confirm receipt. initData
 * reads the order data from the intent, and setupPages builds both fragments, wires them back to
 * this screen and passes them the order id. The fragments report order and delivery status through
 * the callbacks. updateStatusButtons turns each status code into button labels and visibility and
 * stores it in orderStatus, which the click handlers then read. Tab taps, the back paths, onResume
 * and request replies decide which page's polling or refresh runs; cancel and confirm go to the
 * server, and their replies feed a new status back into updateStatusButtons.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.DeleteOrderRequest2;
import com.norraren.sousoudaojia.request.NetRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.config.AppConstants;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.lump.mvp.ui.activity.GoodOrderPayActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.OrderDetailsFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FastStoreOrderStatusFragment;
import com.norraren.sousoudaojia.util.ScreenUtil;
import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.sousoudaojia.webview.HandBookWebview;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 快店订单详情
 */
public class OrderStatusActivity extends BaseNewSuperActivity implements OrderDetailsFragment.OrderStatusListener,
        FastStoreOrderStatusFragment.OrderStatusCallback {

    /**
     * Tab ids equal the page indexes, because setupPages adds the status page first and the
     * details page second; switchTab passes them straight to setCurrentItem.
     */
    private static final int TAB_STATUS = 0;
    private static final int TAB_DETAIL = 1;

    /**
     * Set to the latest instance in initViews.
     */
    public static Activity instance;
    private List<BaseLazyFragment> fragments;
    private LinearLayout backLl;
    private TextView titleTv;
    private TextView orderDetailTv, orderStatusTv;
    private RelativeLayout orderStatusRl, orderDetailRl, complaintRl, affirmRl;
    private View orderStatusView, orderDetailView;
    private CustomViewPager viewPager;
    private LinearLayout complaintLl, showHintLl, deliveryOrderLl;
    private TextView complaintTv, affirmTv, deliveryTimeTv;
    /**
     * Changed only by switchTab; onResume and the cancel-failure path read it to start the
     * matching page again.
     */
    private int currentTab = TAB_STATUS;
    private String orderId = "";
    private String goodsMoneySum = "";
    private String specialMoney;
    /**
     * Order status code; it is first read from the intent, then overwritten by every
     * updateStatusButtons call and by the cancel and confirm replies.
     */
    private String orderStatus = "";

    OrderDetailsFragment complaintFragment;
    FastStoreOrderStatusFragment statusFragment;
    private int mPosition = 0;
    private int currentPosition = 0;
    /**
     * Set when the complaint web page is opened, so the next onResume on the details tab restarts
     * its refresh once.
     */
    private boolean isComplain = false;
    /**
     * Kept as a field so onDestroy can drop the pending one-second switch that setupPages posts.
     */
    private final Handler delayHandler = new Handler();

    @Override
    protected void initViews() {
        instance = this;
        AppConstants.openActivities.add(this);

        backLl = findView(R.id.back_ll);
        titleTv = findView(R.id.title_tv);
        deliveryOrderLl = findView(R.id.deliveryOrderRel);
        deliveryOrderLl.setVisibility(View.GONE);
        deliveryTimeTv = findView(R.id.delivery_order_time);
        orderDetailTv = findView(R.id.order_detail_tv);
        orderStatusTv = findView(R.id.order_status_tv);
        orderStatusRl = findView(R.id.order_status_rl);
        orderDetailRl = findView(R.id.order_detail_rl);
        orderStatusView = findView(R.id.order_status_view);
        orderDetailView = findView(R.id.order_detail_view);
        viewPager = findView(R.id.order_status_viewpager);
        complaintLl = findView(R.id.order_status_complaint_ll);
        complaintRl = findView(R.id.order_status_complaint_rl);
        affirmRl = findView(R.id.order_affirm_rl);
        showHintLl = findView(R.id.order_status_show_hint_ll);
        complaintTv = findView(R.id.order_status_complaint_tv);
        affirmTv = findView(R.id.order_affirm_tv);

        // With two pages, an offscreen limit of 2 keeps both fragments alive, so the details
        // fragment can still be queried while the status page shows.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
                // Missing string extras come back as null; missing int extras fall back to 0,
                // which opens the status page.
                if (intent != null){
                    orderId = intent.getStringExtra("order_id");
                    currentPosition = intent.getIntExtra("currentPosition", 0);
                    goodsMoneySum = intent.getStringExtra("goodsMoneySum");
                    specialMoney = intent.getStringExtra("specialMoney");
                    orderStatus = intent.getStringExtra("orderStatus");
                    mPosition = intent.getIntExtra("mPosition", 0);
                }

        titleTv.setText("订单详情");

        setupPages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_status_activity;
    }

    @Override
    protected void initListeners() {
        backLl.setOnClickListener(this);
        orderStatusRl.setOnClickListener(this);
        orderDetailRl.setOnClickListener(this);
        complaintRl.setOnClickListener(this);
        affirmRl.setOnClickListener(this);
    }

    /**
     * Only updates the indicators, text colours and pager page; callers start or stop the pages'
     * timers themselves.
     */
    private void switchTab(int tab) {
        currentTab = tab;
        switch (tab) {
            case TAB_STATUS:
                orderStatusView.setVisibility(View.VISIBLE);
                orderDetailView.setVisibility(View.INVISIBLE);
                orderStatusTv.setTextColor(Color.parseColor("#FF8903"));
                orderDetailTv.setTextColor(Color.parseColor("#666666"));
                viewPager.setCurrentItem(tab);
                break;
            case TAB_DETAIL:
                orderStatusView.setVisibility(View.INVISIBLE);
                orderDetailView.setVisibility(View.VISIBLE);
                orderStatusTv.setTextColor(Color.parseColor("#666666"));
                orderDetailTv.setTextColor(Color.parseColor("#FF8903"));
                viewPager.setCurrentItem(tab);
                break;
        }
    }

    /**
     * Builds both pages, registers this screen for their callbacks (initListeners runs before the
     * pages exist), hands them the order id and applies the starting tab.
     */
    private void setupPages() {
        fragments = new ArrayList<>();
        statusFragment = new FastStoreOrderStatusFragment();
        complaintFragment = new OrderDetailsFragment();
        fragments.add(statusFragment);
        fragments.add(complaintFragment);
        complaintFragment.setStatusListener(this);
        statusFragment.setStatusCallback(this);
        // The adapter is created after both fragments are in the list, because it reads its pages
        // from fragments.
        OrderStatusPagerAdapter myPagerAdapter = new OrderStatusPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(false);
        statusFragment.setOrderId(orderId);
        complaintFragment.setOrderId(orderId);
        // A position of 1 also moves the indicators and currentTab to the details tab; any other
        // value leaves currentTab at TAB_STATUS.
        viewPager.setCurrentItem(currentPosition);
        if (currentPosition == 1) {
            switchTab(TAB_DETAIL);
        }
        // Posting with zero delay runs startPolling after the current message has finished, not
        // inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                statusFragment.startPolling();
            }
        }, 0);

        // One second later, status polling stops and the details page starts refreshing, whichever
        // tab is showing; this runnable sits on delayHandler so onDestroy can cancel it.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                statusFragment.stopPolling();
                complaintFragment.startRefresh();
            }
        }, 0 + 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pending one-second runnable so it cannot touch the fragments after the screen
        // is gone.
        delayHandler.removeCallbacksAndMessages(null);
        statusFragment.stopPolling();
        complaintFragment.stopRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                // Stops both pages' timers and posts an OrderInfo with "2" on the default EventBus
                // before finishing; onKeyDown repeats this for the hardware back key.
                complaintFragment.stopRefresh();
                statusFragment.stopPolling();
                EventBus.getDefault().post(new OrderInfo("2"));
                finish();
                break;
            case R.id.order_status_rl:
                // The tapped page's timer starts and the other page's stops before the tab
                // switches.
                statusFragment.startPolling();
                complaintFragment.stopRefresh();
                switchTab(TAB_STATUS);
                break;
            case R.id.order_detail_rl:
                complaintFragment.startRefresh();
                statusFragment.stopPolling();
                switchTab(TAB_DETAIL);
                break;
            case R.id.order_status_complaint_rl:
                // While the status is "0" this button reads cancel, so it opens the cancel dialog
                // instead of the complaint flow.
                if ("0".equals(orderStatus)) {
                    showCancelDialog();
                    return;
                }

                if (complaintFragment != null) {
                    if (!TextUtils.isEmpty(complaintFragment.getComplaintStatus())) {
                        // Complaint status "0" opens the complaint page by its URL for request
                        // code 1 and pauses both timers; any other non-empty status shows the
                        // already-complained toast.
                        if ("0".equals(complaintFragment.getComplaintStatus())) {
                            isComplain = true;
                            Intent intent = new Intent(context, HandBookWebview.class);
                            intent.putExtra("url", complaintFragment.getComplaintUrl());
                            intent.putExtra("title", "");
                            startActivityForResult(intent, 1);
                            complaintFragment.stopRefresh();
                            statusFragment.stopPolling();
                        } else {
                            toastUtil.show(context, "您已经投诉过了");
                        }
                    } else {
                        // With no complaint status yet, the details page is refreshed and the
                        // check runs again after 500 ms.
                        statusFragment.stopPolling();
                        complaintFragment.startRefresh();
                        // 等待投诉状态刷新后再判断
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // If the state is set but not "0" after the wait, the screen
                                // reports that a complaint was already made. If it is still
                                // empty, nothing is shown and the user can tap again.
                                if ("0".equals(complaintFragment.getComplaintStatus())) {
                                    isComplain = true;
                                    Intent intent = new Intent(context, HandBookWebview.class);
                                    intent.putExtra("url", complaintFragment.getComplaintUrl());
                                    intent.putExtra("title", "");
                                    startActivityForResult(intent, 1);
                                    complaintFragment.stopRefresh();
                                    statusFragment.stopPolling();
                                } else if (!TextUtils.isEmpty(complaintFragment.getComplaintStatus())) {
                                    toastUtil.show(context, "您已经投诉过了");
                                }
                            }
                        }, 500);

                    }

                }

                break;
            case R.id.order_affirm_rl:
                // Status "0" opens payment with the order id and amounts; "2" or "3" confirm
                // receipt; anything else, e.g. "1" whose label reads cancel, opens the cancel
                // dialog.
                if ("0".equals(orderStatus)) {
                    Intent intent = new Intent();
                    intent.setClass(context, GoodOrderPayActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("goodsMoneySum", goodsMoneySum);
                    intent.putExtra("specialMoney", specialMoney);
                    startActivity(intent);
                } else if ("3".equals(orderStatus) || "2".equals(orderStatus)) {
                    requestSignOrder();

                } else {
                    showCancelDialog();
                }
                break;
            case R.id.costdeta_popup_text_no:
                // The dialog buttons send their clicks here because showCancelDialog registers
                // this screen as their listener.
                if (popupDialog != null) {
                    popupDialog.cancel();
                }
                break;
            case R.id.costdeta_popup_text_yes:
                if (popupDialog != null) {
                    popupDialog.cancel();
                }
                // Yes closes the dialog first, then sends the cancel request.
                requestCancelOrder();
                break;
        }
    }

    private Dialog popupDialog;

    /**
     * Builds a new dialog on each call and keeps only the latest one in popupDialog.
     */
    private void showCancelDialog() {
        View popupView = getLayoutInflater().inflate(
                R.layout.activity_costdeta_popup, null);
        ((TextView) popupView.findViewById(R.id.costdeta_popup_text)).setText("您确认要取消订单吗？");
        TextView text_no = popupView.findViewById(R.id.costdeta_popup_text_no);
        text_no.setText("取消");
        text_no.setTextColor(getResources().getColor(R.color.orange));
        text_no.setOnClickListener(this);
        TextView text_yes = popupView.findViewById(R.id.costdeta_popup_text_yes);
        text_yes.setText("确定");
        text_yes.setOnClickListener(this);
        popupDialog = new Dialog(context, R.style.MyDialog);
        popupDialog.setContentView(popupView);
        // Not cancelable, so the back key does not close it; only the two buttons do.
        popupDialog.setCancelable(false);
        WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();// 获取对话框当前的参数值
        // Width is 82% of the screen width, e.g. 1080 gives (int) 885.6 = 885; the dim behind the
        // dialog is 0.5.
        params.width = (int) (0.82 * ScreenUtil.getScreenWidth(context));
        params.dimAmount = 0.5f;
        popupDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentTab follows the tab last chosen through switchTab.
        if (currentTab == TAB_STATUS) {
            statusFragment.startPolling();
        } else if (currentTab == TAB_DETAIL && complaintFragment != null && isComplain) {
            isComplain = false;
            complaintFragment.startRefresh();
        }
    }

    private void requestCancelOrder() {
        // The progress dialog is dismissed in both reply handlers for this request code.
        progressDialog.show();
        NetRequest request = new NetRequest("https://www.shop-api.example/Soustore/Userorder/scrap_store_order",
                this, RequestCode.USERGOODS_SCRAP_STORE_ORDER, context);
        request.setOrderId(orderId);
        request.execute();
    }

    /**
     * 确认收货
     */
    private void requestSignOrder() {
        DeleteOrderRequest2 request = new DeleteOrderRequest2("https://www.shop-api.example/Soustore/Userorder/sign_store_order", this, RequestCode.ORDER_SIGN, context);
        request.setOrderId(orderId);
        // The confirm request carries the stored longitude and latitude along with the order id.
        request.setLongitude(configSp.getRelSetLongitude());
        request.setLatitude(configSp.getRelSetLatitude());
        request.execute();
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public void onRequestFailed(String bean, RequestCode code) {
        if (RequestCode.USERGOODS_SCRAP_STORE_ORDER.equals(code)) {
            progressDialog.dismiss();
            // A failed cancel starts the timer of whichever page matches the current tab again.
            if (currentTab == TAB_STATUS) {
                statusFragment.startPolling();
            } else if (currentTab == TAB_DETAIL) {
                complaintFragment.startRefresh();
            }
        }
    }

    @Override
    public void onRequestSuccess(String bean, RequestCode code) {
        if (RequestCode.USERGOODS_SCRAP_STORE_ORDER.equals(code)) {
            progressDialog.dismiss();
            // After a cancel the status is set to "5", which hides the bottom bar and starts
            // status polling.
            orderStatus = "5";// 订单取消
        }else if (RequestCode.ORDER_SIGN.equals(code)) {
            // After confirm the status becomes "4" and ORDER_SIGNED is posted through
            // EventBusHelper.
            orderStatus = "4";
            EventBusHelper.getInstance().post(EventCodes.ORDER_SIGNED);
        }
        // Runs for every success code, so a reply for any other code re-applies the current
        // orderStatus.
        updateStatusButtons(orderStatus);
    }

    @Override
    public void onOrderStatus(String status) {
        // Status reported by the details page.
        updateStatusButtons(status);
    }

    @Override
    public void onDeliveryStatusChanged(String status, String time) {
        // Statuses "1" to "3" show the delivery time row only when a time is given and the row is
        // still hidden, so later times do not replace the first one; other statuses hide the row.
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "2")
                || TextUtils.equals(status, "3")) {
            if (!TextUtils.isEmpty(time) && deliveryOrderLl.getVisibility() == View.GONE) {
                deliveryOrderLl.setVisibility(View.VISIBLE);
                deliveryTimeTv.setText(time);
            }
        } else {
            deliveryOrderLl.setVisibility(View.GONE);
        }
        updateStatusButtons(status);
    }

    /**
     * Stores the status, then sets the bottom buttons for that code; codes outside "0" to "6" and
     * "8", e.g. "7", change nothing on screen. The branches for "0" to "2" leave showHintLl as it
     * was.
     */
    private void updateStatusButtons(String status) {
        orderStatus = status;
        if ("0".equals(status)) {
            complaintLl.setVisibility(View.VISIBLE);
            complaintRl.setVisibility(View.VISIBLE);
            affirmRl.setVisibility(View.VISIBLE);
            complaintTv.setText("取消订单");
            affirmTv.setText("去支付");
        } else if ("1".equals(status)) {
            complaintLl.setVisibility(View.VISIBLE);
            complaintRl.setVisibility(View.VISIBLE);
            affirmRl.setVisibility(View.VISIBLE);
            updateComplaintButton();
            affirmTv.setText("取消订单");
        } else if ("2".equals(status)) {
            complaintLl.setVisibility(View.VISIBLE);
            complaintRl.setVisibility(View.VISIBLE);
            affirmRl.setVisibility(View.VISIBLE);
            updateComplaintButton();
            affirmTv.setText("确认收货");
        } else if ("3".equals(status)) {
            showHintLl.setVisibility(View.VISIBLE);
            complaintLl.setVisibility(View.VISIBLE);
            complaintRl.setVisibility(View.VISIBLE);
            affirmRl.setVisibility(View.VISIBLE);
            updateComplaintButton();
            affirmTv.setText("确认收货");
        } else if ("4".equals(status)) {
            showHintLl.setVisibility(View.GONE);
            complaintLl.setVisibility(View.VISIBLE);
            complaintRl.setVisibility(View.VISIBLE);
            affirmRl.setVisibility(View.GONE);
            complaintRl.setBackgroundColor(Color.parseColor("#ff8903"));

            updateComplaintButton();
        } else if ("5".equals(status) || "6".equals(status) || "8".equals(status)) {
            complaintLl.setVisibility(View.GONE);
            showHintLl.setVisibility(View.GONE);
            if (statusFragment != null)
                statusFragment.startPolling();
        }
    }


    /**
     * Reads the complaint state from the details page: "0" enables complaining, while "1" and "2"
     * show a greyed, disabled label; any other value leaves the text as it was. The background is
     * reset to white in every case.
     */
    private void updateComplaintButton() {
        if ("0".equals(complaintFragment.getComplaintStatus())) {
            complaintTv.setText("投诉商家");
            complaintTv.setTextColor(Color.parseColor("#333333"));
            complaintTv.setEnabled(true);
        } else if ("1".equals(complaintFragment.getComplaintStatus())) {
            complaintTv.setText("投诉中");
            complaintTv.setTextColor(Color.parseColor("#BBBBBB"));
            complaintTv.setEnabled(false);
        } else if ("2".equals(complaintFragment.getComplaintStatus())) {
            complaintTv.setText("投诉已处理");
            complaintTv.setTextColor(Color.parseColor("#BBBBBB"));
            complaintTv.setEnabled(false);
        }
        complaintRl.setBackgroundColor(Color.parseColor("#ffffff"));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same teardown as back_ll; super.onKeyDown then passes the key on to the default
            // handling.
            complaintFragment.stopRefresh();
            statusFragment.stopPolling();
            EventBus.getDefault().post(new OrderInfo("2"));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the two prebuilt fragments in list order; each page takes the full width.
     */
    private class OrderStatusPagerAdapter extends FragmentPagerAdapter {

        public OrderStatusPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances held in fragments, so the callbacks and order id set in
            // setupPages stay on the pages shown.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f;
        }

    }
}
