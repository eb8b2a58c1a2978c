/*
 * Shows a signed-in user's orders grouped by the work list the presenter returns: a row of work
 * types, a row of sub-types from the selected entry's nav_list, and a pager with one page per
 * entry. loadOrders sends the request and is reached from lazyLoad, refresh events or
 * showFirstTab. The answer lands in showOrderItem, which rebuilds the pages by store_type, swaps
 * the pager adapter and calls selectTab(0). selectTab keeps currentPosition, both rows and the
 * pager in step, and pushes filters into the visible page before reloading it. workList must be
 * set by showOrderItem before selectTab or a sub-type click runs.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.OrderTypeAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyOrderTypeAdapter;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FastStoreOrderListFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderListView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderListPresenter;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment2;
import com.norraren.sousoudaojia.fragment.userfragment.order.SpellOrderFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewAllOrderListFragment extends BaseLazyFragment implements BaseView, OrderListView {


    /**
     * Top row of work-list entries; it receives the whole work list in showOrderItem and reports
     * taps to selectTab.
     */
    private SmMyOrderTypeAdapter workTypeAdapter;

    /**
     * Sub-type row; selectTab hands it the nav_list of the chosen entry, and a tap's position
     * indexes that same nav_list.
     */
    private OrderTypeAdapter orderTypeAdapter;

    /**
     * Both rows are horizontal and use these managers to scroll the chosen item to the middle
     * after a tap or tab change.
     */
    private CenterLayoutManager workTypeLayoutManager;
    private CenterLayoutManager orderTypeLayoutManager;

    /**
     * Hold the most recently built page of each kind; showOrderItem overwrites them on every
     * rebuild, while the pager and selectTab read pages from fragments instead.
     */
    private FastStoreOrderListFragment fastStoreFragment;
    private SaveMoneyAndSouStoreOrderFragment saveMoneyFragment;
    private SpellOrderFragment spellOrderFragment;
    private OrderListFragment orderListFragment;
    private OrderListFragment2 otherOrderListFragment;

    /**
     * One fragment per work-list entry, appended in work-list order; an entry with an unknown
     * store type gets an empty page. Positions here are used as work-list positions.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    @BindView(R.id.fragment_new_all_worktype_rv)
    RecyclerView fragment_new_all_worktype_rv;
    @BindView(R.id.fragment_new_all_allordertype_rv)
    RecyclerView fragment_new_all_allordertype_rv;
    @BindView(R.id.fragment_new_all_orderviewpager)
    CustomViewPager fragment_new_all_orderviewpager;
    @BindView(R.id.fragment_new_all_title_rl)
    RelativeLayout fragment_new_all_title_rl;

    /**
     * Index of the selected entry in both workList and fragments; selectTab and showFirstTab set
     * it, and the sub-type listener reads it to find the page to reload.
     */
    private int currentPosition = 0;

    /**
     * Null until the first showOrderItem with a non-empty list; after that it is replaced only by
     * a later non-empty answer.
     */
    private List<SmMyOrderItemModel.DataBean.WorkListBean> workList;
    private OrderListPresenter presenter;

    @Override
    protected void initViews() {
        adjustConstraintTopPadding(fragment_new_all_title_rl, getActivity());
        EventBusHelper.getInstance().register(this);

        // The presenter gets this fragment as its OrderListView, so its replies come back through
        // the view callbacks below, showOrderItem among them.
        presenter = new OrderListPresenter(getActivity(), this);

        workTypeLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        fragment_new_all_worktype_rv.setLayoutManager(workTypeLayoutManager);
        workTypeAdapter = new SmMyOrderTypeAdapter(getActivity());
        fragment_new_all_worktype_rv.setAdapter(workTypeAdapter);

        orderTypeLayoutManager = new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The sub-type row starts on its first item, matching the first nav entry that selectTab
        // uses as the default status.
        orderTypeLayoutManager.setInitialPosition(0);
        fragment_new_all_allordertype_rv.setLayoutManager(orderTypeLayoutManager);
        orderTypeAdapter = new OrderTypeAdapter(getActivity());
        fragment_new_all_allordertype_rv.setAdapter(orderTypeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_all_orderlist;
    }

    @Override
    protected void lazyLoad() {
        loadOrders();
    }

    /**
     * Does nothing while the user is signed out, so the tabs stay empty; the request carries type
     * "1" in its parameter map.
     */
    public void loadOrders() {
        if (userInfo.isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            presenter.requestOrderNav(map);
        }
    }

    @Override
    protected void initListeners() {

        // A work-type tap goes through selectTab, the same path showOrderItem uses for the first
        // tab.
        workTypeAdapter.setOnTypeSelectedListener(new SmMyOrderTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                selectTab(position);
            }
        });


        // Sub-type clicks reload the current page only when it is a SaveMoneyAndSouStoreOrderFragment.
        // Position indexes that entry's nav list, and the nav_type found there becomes the status filter.
        orderTypeAdapter.setOnItemClickListener(new OrderTypeAdapter.OnOrderTypeClickListener() {
            @Override
            public void onOrderTypeClick(int position) {
                // 设置选中状态
                orderTypeAdapter.setSelectedPosition(position);

                // 如果当前Fragment可见，重新加载数据
                if (fragments.get(currentPosition) instanceof SaveMoneyAndSouStoreOrderFragment && fragments.get(currentPosition).isVisible()) {
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentPosition)).setType(workList.get(currentPosition).getWork_type());
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentPosition)).setImportantNote(workList.get(currentPosition).getWork_msg());
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentPosition)).setStatus("" + workList.get(currentPosition).getNav_list().get(position).getNav_type());
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentPosition)).reload();
                }

                // The row is centred on the tapped item whatever kind the current page is.
                orderTypeLayoutManager.smoothScrollToCenter(fragment_new_all_allordertype_rv, position);
            }
        });

    }

    /**
     * 切换Tab并刷新对应列表
     */
    private void selectTab(int position) {
        // currentPosition is set first because later sub-type taps rely on it to find the page and
        // its nav list.
        currentPosition = position;
        workTypeAdapter.setSelectedPosition(position);

        // 更新子分类
        if (workList.get(position).getNav_list() != null && workList.get(position).getNav_list().size() > 0) {
            orderTypeAdapter.setNavList(workList.get(position).getNav_list());
            fragment_new_all_allordertype_rv.setVisibility(View.VISIBLE);
        } else {
            fragment_new_all_allordertype_rv.setVisibility(View.GONE);
        }

        // 按店铺类型刷新当前可见的 Fragment
        if (TextUtils.equals(workList.get(position).getStore_type(), "1")) {
            if (fragments.get(position) != null && fragments.get(position).isVisible()) {
                ((FastStoreOrderListFragment) fragments.get(position)).setDataLoaded(false);

                ((FastStoreOrderListFragment) fragments.get(position)).refreshOrders();
            }
        } else if (TextUtils.equals(workList.get(position).getStore_type(), "0")) {
            if (fragments.get(position) != null && fragments.get(position).isVisible()) {
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).setType(workList.get(position).getWork_type());
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).setImportantNote(workList.get(position).getWork_msg());
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).setShowType("1");
                // Status is the first sub-type's nav_type as text, so nav types 5 and 6 give "5";
                // without sub-types it falls back to "0".
                if (workList.get(position).getNav_list() != null && workList.get(position).getNav_list().size() > 0) {
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).setStatus("" + workList.get(position).getNav_list().get(0).getNav_type());
                } else {
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).setStatus("0");
                }

                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(position)).reload();

                // Puts the sub-type highlight back on the first item to match the status just
                // sent.
                orderTypeAdapter.setSelectedPosition(0);
            }
        } else if (TextUtils.equals(workList.get(position).getStore_type(), "2")) {
            if (fragments.get(position) != null && fragments.get(position).isVisible()) {
                ((SpellOrderFragment) fragments.get(position)).setHasInit(false);

                ((SpellOrderFragment) fragments.get(position)).refreshList();
            }
        } else if (TextUtils.equals(workList.get(position).getStore_type(), "3")) {
            if (fragments.get(position) != null && fragments.get(position).isVisible()) {
                ((OrderListFragment) fragments.get(position)).setHasLoaded(false);

                ((OrderListFragment) fragments.get(position)).refresh();
            }
        } else if (TextUtils.equals(workList.get(position).getStore_type(), "4")) {
            if (fragments.get(position) != null && fragments.get(position).isVisible()) {
                ((OrderListFragment2) fragments.get(position)).setLoaded(false);

                ((OrderListFragment2) fragments.get(position)).refresh();
            }
        }

        // Pages and tabs share one index because both are built from workList, so the same
        // position selects both.
        fragment_new_all_orderviewpager.setCurrentItem(position);

        // 居中显示当前 Tab
        workTypeLayoutManager.smoothScrollToCenter(fragment_new_all_worktype_rv, position);
    }


    /**
     * 接收事件
     */
    @Override
    public void onStatusChanged(int code) {
        // On a refresh event the whole work list is requested again, and showOrderItem refreshes
        // the page shown.
        if (EventCodes.REFRESH_ORDER_LIST == code) { // 全部刷新订单
            loadOrders();
        }
    }

    /**
     * The remaining view and request callbacks are empty; this screen reacts only to showOrderItem
     * and the refresh event.
     */
    @Override
    public void onDataLoaded(int code, List<Map<String, String>> data) {

    }


    public void onCartChanged() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {

    }

    public void onRequestSuccess(String result, RequestCode code) {

    }

    public void onRequestFailed(String result, RequestCode code) {
    }

    @Override
    public void showLoading() {

    }

    public void showMessage(String message) {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
    }

    @Override
    public void showStoreOrderList(String response) {
    }

    @Override
    public void showOrderList(SmMyOrderModel model) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register() call in initViews(): a destroyed tab screen's orders tab no longer
        // reloads on a sign, whose answer found no activity (showOrderItem) and showed 网速太慢.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * An answer with an empty work list changes nothing: the old list, pages and selection stay.
     */
    @Override
    public void showOrderItem(SmMyOrderItemModel model) {
        if (model.getData().getWork_list().size() > 0) {
            // workList is replaced before selectTab(0) below reads it.
            workList = model.getData().getWork_list();
            workTypeAdapter.setNewData(workList);

            // Old pages are copied before fragments is cleared so they can still be removed from
            // the child fragment manager below.
            List<Fragment> oldFragments = new ArrayList<Fragment>(fragments);
            fragments.clear();
            // 先创建 Fragment 列表然后设置适配器
            for (int i = 0; i < workList.size(); i++) {
                // Store types map to pages as "1" FastStoreOrderListFragment, "0"
                // SaveMoneyAndSouStoreOrderFragment, "2" SpellOrderFragment, "3" OrderListFragment
                // and "4" OrderListFragment2; any other code gets an empty Fragment, so fragments
                // keeps the length of workList and indices line up.
                if (TextUtils.equals(workList.get(i).getStore_type(), "1")) {
                    fastStoreFragment = new FastStoreOrderListFragment();

                    fragments.add(fastStoreFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "0")) {
                    saveMoneyFragment = new SaveMoneyAndSouStoreOrderFragment();

                    fragments.add(saveMoneyFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "2")) {
                    spellOrderFragment = new SpellOrderFragment();

                    fragments.add(spellOrderFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "3")) {
                    orderListFragment = new OrderListFragment();

                    fragments.add(orderListFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "4")) {
                    otherOrderListFragment = new OrderListFragment2();

                    fragments.add(otherOrderListFragment);
                } else {
                    fragments.add(new Fragment());
                }
            }
            // A reload builds fresh pages for every line and drops the old ones from the pager's
            // fragment manager; selectTab below then shows the first page.
            fragment_new_all_orderviewpager.setAdapter(null);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (Fragment oldFragment : oldFragments) {
                transaction.remove(oldFragment);
            }
            transaction.commitAllowingStateLoss();
            // The removal must run now because FragmentPagerAdapter looks up an existing fragment
            // by a tag built from the pager id and position; if an old page were still registered,
            // position 0 would be reattached instead of getItem returning the new page.
            getChildFragmentManager().executePendingTransactions();
            fragment_new_all_orderviewpager.setAdapter(new OrderPagerAdapter(getChildFragmentManager()));
            // Keeps every page attached: with five entries the limit is five, so switching tabs
            // does not tear pages down.
            fragment_new_all_orderviewpager.setOffscreenPageLimit(workList.size());

            // 默认显示第一个 Tab
            selectTab(0);
        }
    }

    /**
     * 刷新所有订单（加载第一个Fragment数据）
     */
    public void showFirstTab() {
        // Refreshes the first page when it is a FastStoreOrderListFragment. With no work list
        // loaded yet, it requests one instead.
        if (workList != null && workList.size() > 0) {
            if (fragments.get(0) instanceof FastStoreOrderListFragment) {
                ((FastStoreOrderListFragment) fragments.get(0)).setDataLoaded(false);

                ((FastStoreOrderListFragment) fragments.get(0)).refreshOrders();
            }

            // Unlike selectTab, this resets only the pager, the position and the work-type row;
            // the sub-type row and other page kinds are not touched.
            fragment_new_all_orderviewpager.setCurrentItem(0);
            currentPosition = 0;
            workTypeAdapter.setSelectedPosition(0);
            workTypeLayoutManager.smoothScrollToCenter(fragment_new_all_worktype_rv, 0);
        } else {
            loadOrders();
        }
    }


    /**
     * ViewPager适配器
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {


        /**
         * Reads fragments live, so the list must already hold its new pages when this adapter is
         * set, as showOrderItem arranges.
         */
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Called only when the fragment manager has no fragment under this position's tag.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Both overrides keep the base behaviour, in which FragmentPagerAdapter detaches rather
         * than destroys a page leaving the window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
