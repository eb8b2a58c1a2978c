/*
 * Hosts two order lists, a store order list and a SpellOrderFragment list, in a two-page pager
 * with a custom tab bar above it. initPager builds both child fragments into a shared list, which
 * TabPagerAdapter serves by index. Index 0 is the store list and index 1 is the other list
 * throughout. Tab clicks, showPage and swipes all move the pager, and onPageSelected then restyles
 * the tabs and reloads the page that became current. Results from activities started elsewhere
 * come back through onActivityResult and are forwarded to whichever child is visible, so the list
 * row at the returned position is updated in place.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.entity.GoodsOrderInfoEntity;
import com.norraren.sousoudaojia.fragment.userfragment.order.SpellOrderFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 快店订单
 */

public class FastOrderFragment extends BaseLazyFragment implements View.OnClickListener, HttpCallback {

    /**
     * Starts in whatever visibility the layout gives it; initTitle makes it visible only on API 23
     * and above.
     */
    private View orderTitleView;

    //商家快送订单
    private ImageView storeTabIcon;
    private TextView storeTabText;

    private RelativeLayout storeTab;

    //买家闪送订单
    private ImageView sellGoodsTabIcon;
    private TextView sellGoodsTabText;

    private RelativeLayout sellGoodsTab;

    private CustomViewPager viewPager;
    /**
     * Holds both pages in a fixed order that the adapter, showPage, onPageSelected and onClick all
     * rely on: index 0 is storeOrderFragment and index 1 is sellGoodsFragment.
     */
    private List<Fragment> fragments;
    //商家订单
    private FastStoreOrderListFragment storeOrderFragment;

    //闪送订单
    private SpellOrderFragment sellGoodsFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fast_order;
    }

    @Override
    protected void initViews() {
        orderTitleView = findView(R.id.title_view_order);

        storeTabText = (TextView) findView(R.id.order_store_tv);
        storeTabIcon = (ImageView) findView(R.id.order_store_img);
        storeTab = (RelativeLayout) findView(R.id.order_store);


        sellGoodsTabText = (TextView) findView(R.id.sell_goods_tv);
        sellGoodsTabIcon = (ImageView) findView(R.id.sell_goods_img);
        storeTabIcon = (ImageView) findView(R.id.order_store_img);
        sellGoodsTab = (RelativeLayout) findView(R.id.sell_goods);

        viewPager = (CustomViewPager) findView(R.id.viewPager);
        // Scrolling is turned off here and switched back on by initPager once the adapter is set.
        viewPager.setScanScroll(false);
    }

    @Override
    protected void initListeners() {
        storeTab.setOnClickListener(this);
        sellGoodsTab.setOnClickListener(this);
        // The tab clicks only move the pager, so this listener is where the tab styling and the
        // page reload actually happen.
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void initData() {
        // Runs initTitle, which in turn runs initPager, so the pager is built only after initViews
        // has found it.
        initTitle();
    }

    private void initTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            orderTitleView.setVisibility(View.VISIBLE);
        }
        initPager();
    }

    private void initPager() {
        fragments = new ArrayList<>();
        storeOrderFragment = new FastStoreOrderListFragment();
        sellGoodsFragment = new SpellOrderFragment();
        fragments.add(storeOrderFragment);
        fragments.add(sellGoodsFragment);
        viewPager.setScanScroll(true);
        // With only two pages, a limit of 2 keeps both child fragments attached while switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because these pages are nested inside this fragment.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
    }

    /**
     * Selects the page, then reloads it only if that child is currently visible. A position other
     * than 0 is treated as the second page.
     */
    public void showPage(int position) {
        Log.e("X3", "刷新数据");
        viewPager.setCurrentItem(position);
        if (position == 0) {
            if (storeOrderFragment != null && storeOrderFragment.isVisible()) {
                storeOrderFragment.setDataLoaded(false);
                storeOrderFragment.refreshOrders();
            }
        } else {
            if (sellGoodsFragment != null && sellGoodsFragment.isVisible()) {
                sellGoodsFragment.setHasInit(false);
                sellGoodsFragment.refreshList();
            }
        }
    }

    /**
     * Passes the label "已评价" to the store list; nothing happens if that list is not visible.
     */
    public void onOrderCommented() {
        if (storeOrderFragment != null && storeOrderFragment.isVisible()) {
            storeOrderFragment.markCommented("已评价");
        }
    }

    /**
     * Shared by swipes and by every setCurrentItem call. Case 0 restyles the store tab as
     * selected, and case 1 does the reverse with the arguments swapped.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    viewPager.setCurrentItem(0);
                    if (storeOrderFragment != null && storeOrderFragment.isVisible()) {
                        storeOrderFragment.setDataLoaded(false);
                        storeOrderFragment.refreshOrders();
                    }
                    switchTextTab(storeTabText, sellGoodsTabText);
                    switchImageTab(storeTabIcon, sellGoodsTabIcon);
                    break;
                case 1:
                    viewPager.setCurrentItem(1);
                    if (sellGoodsFragment != null && sellGoodsFragment.isVisible()) {
                        sellGoodsFragment.setHasInit(false);
                        sellGoodsFragment.refreshList();
                    }
                    switchTextTab(sellGoodsTabText, storeTabText);
                    switchImageTab(sellGoodsTabIcon, storeTabIcon);
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_store:
                viewPager.setCurrentItem(0);
                break;
            case R.id.sell_goods:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * INVISIBLE rather than GONE keeps the unselected indicator's space, so the tab layout does
     * not shift.
     */
    private void switchImageTab(ImageView suspendedImg, ImageView browerImg) {
        suspendedImg.setVisibility(View.VISIBLE);
        browerImg.setVisibility(View.INVISIBLE);
    }

    /**
     * The selected label becomes bold in the order_details colour; the other becomes normal in the
     * home_await_text colour.
     */
    private void switchTextTab(TextView selected, TextView noChecked) {
        selected.setTextColor(getResources().getColor(R.color.order_details));
        selected.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        noChecked.setTextColor(getResources().getColor(R.color.home_await_text));
        noChecked.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }


    /**
     * Request code 33 goes to the store list and 88 to the other list. Both expect an "mPosition"
     * extra, defaulting to 0 when it is absent. A null intent is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            if (data != null) {
                int mPosition = data.getIntExtra("mPosition", 0);
                final GoodsOrderInfoEntity mGoodsOrderInfoEntity = (GoodsOrderInfoEntity) data.getSerializableExtra("mGoodsOrderInfoEntity");
                if (storeOrderFragment != null && storeOrderFragment.isVisible()) {
                    // An order whose status is "2" gets the message "配送中" before it replaces the
                    // row at mPosition.
                    if (TextUtils.equals(mGoodsOrderInfoEntity.getOrder_status(), "2")) {
                        mGoodsOrderInfoEntity.setOrderMsg("配送中");
                    }
                    storeOrderFragment.replaceOrder(mPosition, mGoodsOrderInfoEntity);
                }
            }
        } else if (requestCode == 88) {
            if (data != null) {
                int mPosition = data.getIntExtra("mPosition", 0);
                String order_status = data.getStringExtra("order_status");

                if (sellGoodsFragment != null && sellGoodsFragment.isVisible()) {
                    // Only the position and the new status string are passed on, so the other list
                    // updates its row itself.
                    sellGoodsFragment.updateOrderStatus(mPosition, order_status);
                }
            }
        }
    }

    /**
     * Reads the outer fragments list directly, so that list must be filled before setAdapter is
     * called, as initPager does.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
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
     * Both callbacks are empty; nothing in this class sends a request.
     */
    public void onRequestSuccess(String result, RequestCode code) {

    }

    public void onRequestFailed(String result, RequestCode code) {

    }
}
