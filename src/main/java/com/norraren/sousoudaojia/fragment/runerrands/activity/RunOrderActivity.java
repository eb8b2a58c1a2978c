/*
 * Shows one errand order in three tabs (state, waiting for acceptance, detail) and lets the user
 * cancel it through an in-page confirm overlay. The order is fetched once by rob_id or order_id
 * from the intent; the response is parsed into orderDetails, and only then is the pager built,
 * because tab highlighting reads orderDetails.status. Both network callbacks close the shared
 * loading dialog. A successful cancel hides the cancel entry, sets orderCancelled so later tab
 * changes keep it hidden, and asks the state fragment to reload. getOrderDetails and
 * updateOrderStatus expose the parsed order and let other code replace its status.
 */
package com.norraren.sousoudaojia.fragment.runerrands.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.base.TabPagerAdapter;
import com.norraren.sousoudaojia.entity.OrderDetailsBean;
import com.norraren.sousoudaojia.fragment.runerrands.order.OrderDetailFragment;
import com.norraren.sousoudaojia.fragment.runerrands.order.OrderStateFragment;
import com.norraren.sousoudaojia.fragment.runerrands.order.WaitAcceptFragment;
import com.norraren.sousoudaojia.request.CancelOrderRequest3;
import com.norraren.sousoudaojia.request.OrderInfoRequest2;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RunOrderActivity extends BaseNewSuperActivity {

    private LinearLayout backLayout;
    private RelativeLayout cancelLayout;
    private RelativeLayout stateLayout;
    private RelativeLayout waitAcceptLayout;
    private RelativeLayout detailLayout;
    private TextView stateText;
    private TextView waitAcceptText;
    private TextView detailText;
    private View stateView;
    private View waitAcceptView;
    private View detailView;
    private CustomViewPager viewPager;
    private View grayView;

    /**
     * Last tab chosen by a tab click, numbered 1 to 3; the start value 5 matches none of them, so
     * the first click on any tab always moves the pager. Page changes reported by the pager do not
     * update it.
     */
    private int currentTab = 5;
    /**
     * Ids from the intent; requestOrderInfo uses robId when it is non-empty and orderId otherwise.
     */
    private String robId;
    private String orderId;
    /**
     * Filled in initPager. Index 0 is state, 1 is waiting and 2 is detail, matching the positions in
     * highlightTab.
     */
    List<Fragment> fragments = new ArrayList<>();
    OrderStateFragment stateFragment;
    OrderDetailFragment detailFragment;
    OrderDetailsBean orderDetails;
    /**
     * Set once the order is known to be cancelled, from status "5" or a successful cancel;
     * highlightTab then keeps the cancel entry hidden even while status is still "0".
     */
    private boolean orderCancelled;
    /**
     * dialogLayout and grayView form the cancel confirmation overlay; cancelButton closes it and
     * pictureButton sends the cancel request.
     */
    private RelativeLayout dialogLayout;
    private Button cancelButton;
    private Button pictureButton;

    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        // Ids are read here, ahead of initData, which needs them for the first request.
        robId = intent.getStringExtra("rob_id");
        orderId=intent.getStringExtra("order_id");
        return R.layout.activity_run_order;
    }

    @Override
    protected void initViews() {
        grayView = findView(R.id.gray_view);
        dialogLayout =  findView(R.id.dialog_rl);
        cancelButton = findView(R.id.cancle_btn);
        pictureButton =  findView(R.id.picture_btn);
        backLayout = (LinearLayout) findView(R.id.order_back_ll);
        cancelLayout = (RelativeLayout) findView(R.id.order_cancel_text);
        stateLayout = (RelativeLayout) findView(R.id.order_state_rl);
        waitAcceptLayout = (RelativeLayout) findView(R.id.wait_accept_rl);
        detailLayout = (RelativeLayout) findView(R.id.order_detail_rl);
        stateText = findView(R.id.order_state_text);
        waitAcceptText = findView(R.id.wait_accept_text);
        detailText = findView(R.id.order_detail_text);
        stateView = findView(R.id.order_state_view);
        waitAcceptView = findView(R.id.wait_accept_view);
        detailView = findView(R.id.order_detail_view);
        viewPager = findView(R.id.run_order_viewpager);

    }

    @Override
    protected void initData() {
        requestOrderInfo();
    }

    @Override
    protected void initListeners() {
        backLayout.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        stateLayout.setOnClickListener(this);
        waitAcceptLayout.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        viewPager.setScanScroll(false);
        cancelButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
    }

    @Override
    protected void onPostInit() {

    }

    private void requestOrderInfo() {
        // The dialog is dismissed in parseOrderDetail on both its success and JSON-error paths,
        // and in onRequestFailed.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        OrderInfoRequest2 request = new OrderInfoRequest2("https://www.errands.example/Frontserver/Run/get_order_info", this,
                RequestCode.ORDER_DETAIL_DATA, this);
        // Only one id is sent: a non-empty robId wins, orderId is used otherwise, and if both are
        // empty the request carries neither.
        if (!TextUtils.isEmpty(robId)) {
            request.setRobId(robId);
        }else if(!TextUtils.isEmpty(orderId)){
            request.setOrderId(orderId);
        }
        request.send();


    }

    /**
     * 取消订单
     */
    private void requestCancelOrder(){
        // The cancel request below sends robId as read from the intent, or the loaded order's
        // rob_id when the screen was opened with only order_id.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        CancelOrderRequest3 request = new CancelOrderRequest3("https://www.errands.example/Frontserver/Runorder/cancel_runorder", this,
                RequestCode.ORDER_CANCLE, this);
        request.setRobOrderId(TextUtils.isEmpty(robId) && orderDetails != null ? orderDetails.rob_id : robId);
        request.send();
    }

    /**
     * Called from parseOrderDetail only after orderDetails is filled, because highlightTab reads
     * orderDetails.status.
     */
    private void initPager(String status) {
        stateFragment = new OrderStateFragment();
        WaitAcceptFragment waitAcceptFragment = new WaitAcceptFragment();
        detailFragment = new OrderDetailFragment();
        fragments.add(stateFragment);
        fragments.add(waitAcceptFragment);
        fragments.add(detailFragment);
        FragmentManager fm = getSupportFragmentManager();
        TabPagerAdapter adapter = new TabPagerAdapter(fm, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both neighbours of every page, so all three fragments stay created
        // while the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);

        // Status "0" opens on the waiting tab, where the cancel entry is hidden; it appears only
        // once the user moves to the state tab. Any other status opens on the state tab.
        if (status.equals("0")) {
            viewPager.setCurrentItem(1);
            highlightTab(1);

        } else {
            viewPager.setCurrentItem(0);
            highlightTab(0);

            // highlightTab(0) has already hidden the cancel entry because the status is not "0";
            // status "5" additionally sets orderCancelled.
            if (status.equals("5")) {       //0状态下可以显示取消订单
                cancelLayout.setVisibility(View.GONE);
                orderCancelled = true;
            }
        }

        // Keeps the tab labels and underlines in step with the page shown, whichever way the page
        // was changed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //页面切换监听的方法
                highlightTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        }); //与viewPager的页面切换关联起来

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_btn:
                // The overlay's cancel button only closes it; the other button sends the cancel
                // request and leaves the overlay open until the success callback closes it.
                dialogLayout.setVisibility(View.GONE);
                grayView.setVisibility(View.GONE);
                break;
            case R.id.picture_btn:
                requestCancelOrder();
                break;
            case R.id.order_back_ll:
                finish();
                break;
            case R.id.order_cancel_text:
                //跳弹框
                dialogLayout.setVisibility(View.VISIBLE);
                grayView.setVisibility(View.VISIBLE);
                break;
            case R.id.order_state_rl:
                // Tab clicks map to pages: state to 0, waiting to 1, detail to 2; moving to the
                // state or waiting tab also stops voice playback in the detail fragment.
                if (currentTab != 1) {
                    currentTab = 1;
                    viewPager.setCurrentItem(0);
                }
                if (detailFragment != null) {
                    detailFragment.stopVoicePlayback();
                }
                break;
            case R.id.wait_accept_rl:
                if (currentTab != 2) {
                    currentTab = 2;
                    viewPager.setCurrentItem(1);
                }
                if (detailFragment != null) {
                    detailFragment.stopVoicePlayback();
                }
                break;
            case R.id.order_detail_rl:
                if (currentTab != 3) {
                    currentTab = 3;
                    viewPager.setCurrentItem(2);
                }
                break;
        }

    }

    private void parseOrderDetail(String result) {
        try {
            // A new bean is made per response, and fields absent from data become the empty
            // strings that optString returns.
            orderDetails = new OrderDetailsBean();
            JSONObject temp = new JSONObject(result);
            // getJSONObject throws when data is missing or not an object; the catch then only
            // closes the dialog and the pager is never built.
            JSONObject detailData = temp.getJSONObject("data");
            orderDetails.start_time = detailData.optString("start_time");
            orderDetails.order_id = detailData.optString("order_id");
            orderDetails.order_sn = detailData.optString("order_sn");
            orderDetails.total_fee = detailData.optString("total_fee");
            orderDetails.fee = detailData.optString("fee");
            orderDetails.status = detailData.optString("status");
            orderDetails.type = detailData.optString("type");
            orderDetails.buy_address = detailData.optString("buy_address");
            orderDetails.detail_address = detailData.optString("detail_address");
            orderDetails.blongitude = detailData.optString("blongitude");
            orderDetails.pay_time = detailData.optString("pay_time");
            orderDetails.pay_status = detailData.optString("pay_status");
            orderDetails.blatitude = detailData.optString("blatitude");
            orderDetails.pay_type = detailData.optString("pay_type");
            orderDetails.small_image = detailData.optString("small_image");
            orderDetails.big_image = detailData.optString("big_image");
            orderDetails.pay_balance = detailData.optString("pay_balance");
            orderDetails.pay_recovery = detailData.optString("pay_recovery");
            orderDetails.run_fee = detailData.optString("run_fee");
            orderDetails.buy_time = detailData.optString("buy_time");
            orderDetails.service_time = detailData.optString("service_time");
            orderDetails.ftime = detailData.optString("ftime");
            orderDetails.voiceret = detailData.optString("voiceret");
            orderDetails.voicepath = detailData.optString("voicepath");
            orderDetails.address = detailData.optString("address");
            orderDetails.latitude = detailData.optString("latitude");
            orderDetails.longitude = detailData.optString("longitude");
            orderDetails.end_time = detailData.optString("end_time");
            orderDetails.rob_id = detailData.optString("rob_id");
            orderDetails.stime = detailData.optString("stime");
            orderDetails.driver_longitude = detailData.optString("driver_longitude");
            orderDetails.driver_latitude = detailData.optString("driver_latitude");
            orderDetails.driver_mobile = detailData.optString("driver_mobile");
            orderDetails.driver_name = detailData.optString("driver_name");
            orderDetails.driver_avatar = detailData.optString("driver_avatar");
            orderDetails.driver_count = detailData.optString("driver_count");
            orderDetails.voicelength = detailData.optString("voicelength");
            orderDetails.is_show_comment = detailData.optString("is_show_comment");
            orderDetails.comment_url = detailData.optString("comment_url");
            orderDetails.colse_order_time = detailData.optString("colse_order_time");
            // The pager is built only after every field is set.
            initPager(orderDetails.status);
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }


    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onRequestSuccess(String reason, RequestCode requestCode) {
        // Both the order detail and the cancel responses are handled in this callback. The failure
        // callback only closes the loading dialog.
        if (requestCode.equals(RequestCode.ORDER_DETAIL_DATA)) {
            parseOrderDetail(reason);
        } else if (requestCode.equals(RequestCode.ORDER_CANCLE)){
            // Cancel success closes the overlay and the dialog, then reloads the state fragment's
            // detail; stateFragment exists only after initPager has run.
            dialogLayout.setVisibility(View.GONE);
            grayView.setVisibility(View.GONE);
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            Toast.makeText(RunOrderActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
            stateFragment.requestOrderDetail();
            cancelLayout.setVisibility(View.GONE);
            // The flag keeps the cancel entry hidden on later returns to the state tab, since
            // orderDetails.status is not changed here.
            orderCancelled = true;
        }

    }

    /**
     * Colours the chosen tab label orange and the others grey, and shows only its underline view.
     * The cancel entry shows only on the state tab, with status "0", before any cancel; every
     * other case hides it.
     */
    private void highlightTab(int position) {
        if (position == 0) {
            stateText.setTextColor(Color.parseColor("#FF8903"));
            waitAcceptText.setTextColor(Color.parseColor("#666666"));
            detailText.setTextColor(Color.parseColor("#666666"));
            stateView.setVisibility(View.VISIBLE);
            waitAcceptView.setVisibility(View.GONE);
            detailView.setVisibility(View.GONE);
            if (orderDetails.status.equals("0")) {
                if (!orderCancelled) {
                    cancelLayout.setVisibility(View.VISIBLE);
                } else {
                    cancelLayout.setVisibility(View.GONE);
                }
            } else {
                cancelLayout.setVisibility(View.GONE);
            }
        } else if (position == 1) {
            stateText.setTextColor(Color.parseColor("#666666"));
            waitAcceptText.setTextColor(Color.parseColor("#FF8903"));
            detailText.setTextColor(Color.parseColor("#666666"));
            stateView.setVisibility(View.GONE);
            waitAcceptView.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
        } else if (position == 2) {
            stateText.setTextColor(Color.parseColor("#666666"));
            waitAcceptText.setTextColor(Color.parseColor("#666666"));
            detailText.setTextColor(Color.parseColor("#FF8903"));
            stateView.setVisibility(View.GONE);
            waitAcceptView.setVisibility(View.GONE);
            detailView.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until the first detail response has been parsed.
     */
    public OrderDetailsBean getOrderDetails() {
        return orderDetails;
    }

    /**
     * Needs orderDetails to be loaded first. The cancel entry is hidden now, but if the new status
     * is "0" and no cancel has happened, the next highlightTab(0) shows it again.
     */
    public void updateOrderStatus(String status) {
        cancelLayout.setVisibility(View.GONE);
        orderDetails.status = status;
    }
}
