/*
 * Runs a four-page order screen: a pager holds the store, spell, service and run order fragments,
 * and a row of tabs shows which page is selected by text color and icon visibility. getLayoutId
 * reads the "status" extra and registers a receiver for serviceAction broadcasts. initData builds
 * the pager, and onDestroy unregisters the receiver. Each onResume sends the signed is_order_now
 * request, whose reply sets the reservation badge and stores the rob id in userInfo. Page
 * selection, broadcasts and results from child screens (request codes 2 and 88) make the matching
 * fragment reload or update a row, and leaving for pages 0 to 2 or pressing Back stops the run
 * fragment's voice.
 */
package com.norraren.sousoudaojia.fragment.userfragment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.request.OrderNowRequest;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.fragment.mapfragment.activity.AppointOrderActivity;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment2;
import com.norraren.sousoudaojia.fragment.userfragment.order.StoreOrderFragment;
import com.norraren.sousoudaojia.fragment.userfragment.order.SpellOrderFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MineOrderActivity extends BaseNewSuperActivity {
    /**
     * Static handle set in initViews to the instance that last ran it; onClick uses it as the
     * Context when starting AppointOrderActivity.
     */
    public static Activity currentActivity;
    /**
     * Action the receiver listens for; a sender must also put the boolean extra "flag" as true, or
     * the broadcast is ignored.
     */
    public static String serviceAction = "action_service";
    private RelativeLayout runLayout;

    private LinearLayout backLayout;
    private RelativeLayout reservationLayout;
    private RelativeLayout storeLayout;
    private RelativeLayout sellGoodsLayout;
    private RelativeLayout servicesLayout;

    private ImageView storeIcon;
    private TextView storeText;

    private ImageView sellGoodsIcon;
    private TextView sellGoodsText;

    private TextView serviceText;
    private ImageView serviceIcon;

    private ImageView runIcon;
    private TextView runText;
    private TextView reservationText;

    private CustomViewPager viewPager;

    private StoreOrderFragment storeFragment;
    private SpellOrderFragment sellGoodsFragment;
    private OrderListFragment2 serviceFragment;
    private OrderListFragment runFragment;

    private List<Fragment> fragments;
    private OrderStatusReceiver statusReceiver;
    /**
     * Holds the "status" extra, which may be null, so it is only compared through "1".equals. It
     * is set to "0" the first time page 2 is selected.
     */
    private String orderStatus = "";

    @Override
    protected int getLayoutId() {
        // Read before the pager is built, because initFragments uses "1" here to open on the
        // service tab.
        orderStatus = getIntent().getStringExtra("status");

        // Registered here and paired with unregisterReceiver in onDestroy, so the receiver lives
        // only as long as this activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(serviceAction);
        statusReceiver = new OrderStatusReceiver();
        registerReceiver(statusReceiver, filter);
        return R.layout.activity_index_order;
    }

    @Override
    protected void onDestroy() {
        // Guards the case where getLayoutId never ran and no receiver was created.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
        super.onDestroy();
    }

    /**
     * Reloads the service page only while it is visible. It uses the same setLoaded(false) then
     * refresh pair as onPageSelected and onActivityResult.
     */
    class OrderStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getBooleanExtra("flag", false)) {
                if (serviceFragment != null && serviceFragment.isVisible()) {
                    serviceFragment.setLoaded(false);
                    serviceFragment.refresh();
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Stored before any click can happen, so the reservation tab always has a Context to start
        // from.
        currentActivity = MineOrderActivity.this;
        backLayout = findView(R.id.myorderback_img);
        reservationLayout = findView(R.id.reservation_rel);
        reservationText = findView(R.id.reservation_tv);
        storeText = findView(R.id.order_store_tv);
        storeIcon = findView(R.id.order_store_img);
        storeLayout = findView(R.id.order_store);

        sellGoodsText = findView(R.id.sell_goods_tv);
        sellGoodsIcon = findView(R.id.sell_goods_img);
        sellGoodsLayout = findView(R.id.sell_goods);

        runText = findView(R.id.order_run_tv);
        runIcon = findView(R.id.order_run_img);
        runLayout = findView(R.id.order_run);

        viewPager = findView(R.id.view_pager);

        serviceText = findView(R.id.order_service_tv);
        serviceIcon = findView(R.id.order_service_img);
        servicesLayout = findView(R.id.order_services);

    }

    @Override
    protected void initData() {
        initFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestOrderNow();
    }

    /**
     * The add order fixes the page indices (0 store, 1 spell, 2 service, 3 run). onPageSelected,
     * onClick, onActivityResult and the "1" status check all depend on these positions.
     */
    private void initFragments() {
        fragments = new ArrayList<>();
        storeFragment = new StoreOrderFragment();
        sellGoodsFragment = new SpellOrderFragment();
        serviceFragment = new OrderListFragment2();
        runFragment = new OrderListFragment();

        fragments.add(storeFragment);
        fragments.add(sellGoodsFragment);
        fragments.add(serviceFragment);
        fragments.add(runFragment);

        // ViewPager keeps up to this many pages on each side of the current one, so with four
        // pages every fragment stays alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        //status 为 "1" 时默认显示服务订单页
        if ("1".equals(orderStatus)) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }


    }


    /**
     * Receives OrderInfo events through EventBus. TextUtils.equals tolerates a null id, and the
     * storeFragment null check covers events that arrive before initFragments.
     */
    @Subscribe
    public void onEventMainThread(OrderInfo orderInfo) {

        if (TextUtils.equals(orderInfo.getId(), "update") && storeFragment != null) {
            storeFragment.isVisible();
        }

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initListeners() {
        // The activity is the listener for all six views; onClick tells them apart by view id.
        backLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        sellGoodsLayout.setOnClickListener(this);
        servicesLayout.setOnClickListener(this);
        runLayout.setOnClickListener(this);
        reservationLayout.setOnClickListener(this);
        // Tab taps only move the pager, so this listener does all the highlighting and reloading
        // for taps and swipes alike.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Sent on every onResume, so the reservation badge updates when the user comes back from
     * another screen. The reply arrives in onRequestSuccess under ORDER_IS_ORDER_NOW.
     */
    private void requestOrderNow() {
        new OrderNowRequest("https://api.example/Frontserver/Order/is_order_now",
                this, RequestCode.ORDER_IS_ORDER_NOW, this).sendSigned();
    }

    /**
     * Only onPageSelected does work; the scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case passes the selected page's text and icon first to the highlight helpers;
            // the other three tabs follow in any order.
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    // Leaving for the store page stops any voice the run fragment is playing, as
                    // cases 1 and 2 also do.
                    if (runFragment != null) {
                        runFragment.stopVoice();
                    }

                    // The isVisible check limits the reload to a fragment that is already added
                    // and shown. The init flag is cleared before refreshList.
                    if (storeFragment != null && storeFragment.isVisible()) {
                        storeFragment.setHasInit(false);
                        storeFragment.refreshList();
                    }
                    showTextHighlight(storeText, sellGoodsText, serviceText, runText);
                    showIconHighlight(storeIcon, sellGoodsIcon, serviceIcon, runIcon);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    if (runFragment != null) {
                        runFragment.stopVoice();
                    }
                    // The spell page only has its init flag cleared here; no refresh call follows.
                    if (sellGoodsFragment != null && sellGoodsFragment.isVisible()) {
                        sellGoodsFragment.setHasInit(false);
                    }
                    showTextHighlight(sellGoodsText, storeText, runText, serviceText);
                    showIconHighlight(sellGoodsIcon, storeIcon, runIcon, serviceIcon);

                    break;
                case 2:
                    viewPager.setCurrentItem(2);

                    // Skips the reload when the screen was opened with status "1", since that
                    // launch already landed on this page. Example: opened with "1", the first
                    // selection of page 2 does not reload and orderStatus becomes "0"; a later
                    // return to page 2 reloads.
                    if (serviceFragment != null && serviceFragment.isVisible() && !"1".equals(orderStatus)) {
                        serviceFragment.setLoaded(false);
                        serviceFragment.refresh();
                    }
                    if (runFragment != null) {
                        runFragment.stopVoice();
                    }
                    orderStatus = "0";
                    showTextHighlight(serviceText, storeText, runText, sellGoodsText);
                    showIconHighlight(serviceIcon, storeIcon, runIcon, sellGoodsIcon);
                    break;
                case 3:
                    viewPager.setCurrentItem(3);

                    // The run page reloads on every selection, with no visibility check, unlike
                    // the other pages.
                    if (runFragment != null) {
                        runFragment.setHasLoaded(false);
                        runFragment.refresh();
                    }

                    showTextHighlight(runText, sellGoodsText, storeText, serviceText);
                    showIconHighlight(runIcon, sellGoodsIcon, storeIcon, serviceIcon);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Serves pages straight from the fragments list. The getItem positions must match the indices
     * used elsewhere, and getCount follows the list size (four).
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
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
    }


    /**
     * Shows the first icon and hides the other three. INVISIBLE keeps their space, so the tab row
     * does not shift.
     */
    private void showIconHighlight(ImageView shopping, ImageView evaluate, ImageView unpayment, ImageView paymented) {
        shopping.setVisibility(View.VISIBLE);
        evaluate.setVisibility(View.INVISIBLE);
        unpayment.setVisibility(View.INVISIBLE);
        paymented.setVisibility(View.INVISIBLE);
    }

    /**
     * Colors the first label orange and the other three with home_await_text.
     */
    private void showTextHighlight(TextView shopping, TextView evaluate, TextView unpayment, TextView paymented) {
        shopping.setTextColor(getResources().getColor(R.color.orange));
        evaluate.setTextColor(getResources().getColor(R.color.home_await_text));
        unpayment.setTextColor(getResources().getColor(R.color.home_await_text));
        paymented.setTextColor(getResources().getColor(R.color.home_await_text));
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Tab cases only change the current item; onPageSelected then highlights the tab and
        // reloads the page.
        switch (v.getId()) {
            case R.id.myorderback_img:
                finish();
                break;

            case R.id.reservation_rel:
                // The reservation entry is only visible when parseOrderNow found a nonzero
                // reservation count.
                intent = new Intent(currentActivity, AppointOrderActivity.class);
                startActivity(intent);
                break;


            case R.id.order_store:
                viewPager.setCurrentItem(0);
                break;

            case R.id.sell_goods:
                viewPager.setCurrentItem(1);
                break;
            case R.id.order_services:
                viewPager.setCurrentItem(2);
                break;
            case R.id.order_run:
                viewPager.setCurrentItem(3);
                break;

        }
    }

    @Override
    public void onRequestSuccess(String message, RequestCode requestCode) {
        // This is the only request the screen sends; replies with other codes are ignored.
        if (requestCode.equals(RequestCode.ORDER_IS_ORDER_NOW)) {
            parseOrderNow(message);
        }
    }

    /**
     * Expects {"data": {...}}. Only "reservation_order_num" and "orderrobid" affect the screen. A
     * reply that cannot be parsed is logged and leaves the badge and rob id unchanged.
     */
    private void parseOrderNow(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject dataObject = jsonObject.optJSONObject("data");

            // optJSONObject returns null when "data" is missing or not an object (an empty list);
            // that answer, like an empty object, changes nothing.
            if (dataObject != null && dataObject.length() > 0) {
                // optInt gives 0 when the key is missing or not numeric, so userInfo then stores
                // "0".
                int orderrobid = dataObject.optInt("orderrobid");
                String orderNum = dataObject.optString("order_num");
                String reservationNum = dataObject.optString("reservation_order_num");
                String serviceOrderNum = dataObject.optString("unfinished_order_num");
                // Parsed as a double so decimal text is accepted. An empty value keeps 0 and hides
                // the entry.
                double spellNum = 0.0;
                if (!TextUtils.isEmpty(reservationNum)) {
                    // Non-numeric text leaves the count at 0.
                    try {
                        spellNum = Double.parseDouble(reservationNum);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Example: "3" shows the text "3"; "12" is over 9 and shows "9+"; "0", "" or "abc"
                // give 0 and hide the whole layout. Decimal text such as "2.5" is shown as is.
                if (spellNum != 0) {
                    reservationLayout.setVisibility(View.VISIBLE);
                    reservationText.setVisibility(View.VISIBLE);
                    if (spellNum > 9) {
                        reservationText.setText("9+");
                    } else {
                        reservationText.setText(reservationNum);
                    }
                } else {
                    reservationLayout.setVisibility(View.GONE);
                }


                // The integer is stored as a string, for example 15 becomes "15".
                userInfo.setOrderRobId("" + orderrobid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so the badge keeps whatever state the last successful reply left.
     */
    @Override
    public void onRequestFailed(String message, RequestCode requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 reloads a fragment chosen by the result code: 3 reloads the service page
        // and 4 reloads the run page, each only while visible. Other result codes do nothing.
        if (requestCode == 2) {
            switch (resultCode) {
                case 3:
                    if (serviceFragment != null && serviceFragment.isVisible()) {
                        serviceFragment.setLoaded(false);
                        serviceFragment.refresh();

                    }
                    break;

                case 4:
                    if (runFragment != null && runFragment.isVisible()) {
                        runFragment.setHasLoaded(false);
                        runFragment.refresh();

                    }
                    break;

                default:
                    break;
            }
        } else if (88 == requestCode) {
            // Request code 88 updates one row of the spell page with the returned status. A null
            // data Intent or a hidden spell page skips the update.
            if (data != null) {
                // Defaults to 0 when the extra is missing, so row 0 would receive the status.
                int position = data.getIntExtra("mPosition", 0);
                String status = data.getStringExtra("order_status");
                if (sellGoodsFragment != null && sellGoodsFragment.isVisible()) {
                    sellGoodsFragment.updateOrderStatus(position, status);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the run fragment's voice first. The call still returns the superclass result,
        // so normal Back handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (runFragment != null) {
                runFragment.stopVoice();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
