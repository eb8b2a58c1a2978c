/*
 * Shows a logged-in user's orders on a two-level tab screen: a horizontal row of work types, a
 * second row of status tabs for the chosen work type, and a pager with one fragment per work type.
 * initData asks the presenter for the navigation data with type "0". showOrderItem fills both tab
 * rows from the answer, builds the pager's fragment list from each entry's store type and opens
 * tab 0. selectTab is the shared path for that first display and for later work-type clicks. It
 * keeps currentIndex, the status row and the pager page in step and reloads the target fragment. A
 * REFRESH_ORDER status sends the request again.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.SmMyOrderTypeAdapter;
import com.norraren.allpeoplesavemoney.mine.ui.adapter.OrderTypeAdapter;
import com.norraren.baseutils.b.StatusBarUtil;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.FastStoreOrderListFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl.OrderListPresenter;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.OrderListView;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment.SaveMoneyAndSouStoreOrderFragment;
import com.norraren.sousoudaojia.fragment.lump.utils.CenterLayoutManager;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment;
import com.norraren.sousoudaojia.fragment.userfragment.order.OrderListFragment2;
import com.norraren.sousoudaojia.fragment.userfragment.order.SpellOrderFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, but most callbacks are left empty. Only showOrderItem and
 * onStatusChanged do any work.
 */
public class SaveMoneyAndSouStoreOrderActivity extends BaseNewSuperActivity implements BaseView, OrderListView {


    @BindView(R.id.fragment_new_all_title_backll)
    LinearLayout fragmentNewAllTitleBackll;
    @BindView(R.id.fragment_new_all_worktype_rv)
    RecyclerView fragment_new_all_worktype_rv;
    @BindView(R.id.fragment_new_all_allordertype_rv)
    RecyclerView fragment_new_all_allordertype_rv;
    @BindView(R.id.fragment_new_all_orderviewpager)
    CustomViewPager fragment_new_all_orderviewpager;
    @BindView(R.id.fragment_new_all_title)
    TextView fragment_new_all_title;
    /**
     * Created in initViews, so it stays null until initViews has run. initData and onStatusChanged
     * both call it.
     */
    private OrderListPresenter presenter;
    /**
     * These fields hold the last fragment built for each store type. Only the fragments list is
     * read after that, so when store types repeat, the field keeps the final one.
     */
    private FastStoreOrderListFragment storeListFragment;
    private SaveMoneyAndSouStoreOrderFragment saveMoneyFragment;
    private OrderListFragment secondFragment;
    private SpellOrderFragment serviceFragment;
    private OrderListFragment2 groupFragment;

    private SmMyOrderTypeAdapter workTypeAdapter;

    private CenterLayoutManager workTypeLayoutManager;
    /**
     * Null until showOrderItem assigns it. Index i is used both here and in fragments, which
     * assumes every entry adds exactly one fragment in showOrderItem.
     */
    private List<SmMyOrderItemModel.DataBean.WorkListBean> workList;

    private CenterLayoutManager orderTypeLayoutManager;
    private OrderTypeAdapter orderTypeAdapter;
    /**
     * Selected work-type index, shared by selectTab and the status-tab listener so that a status
     * click reaches the page the user chose.
     */
    private int currentIndex = 0;
    /**
     * Pager pages in workList order; OrderPagerAdapter reads this list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.fragment_new_all_title_rl)
    RelativeLayout fragment_new_all_title_rl;

    @Override
    protected int getLayoutId() {
        // Only on API 23 (M) and above: content is laid out behind a transparent status bar.
        // initViews then calls adjustTopPadding on the title bar for this layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarMode(SaveMoneyAndSouStoreOrderActivity.this, true);
        }
        return R.layout.fragment_new_all_orderlist;
    }

    @Override
    protected void initViews() {
        adjustTopPadding(fragment_new_all_title_rl, context);
        EventBusHelper.getInstance().register(this);
        presenter = new OrderListPresenter(context, this);

        fragmentNewAllTitleBackll.setVisibility(View.VISIBLE);
        fragment_new_all_title.setText("全部订单明细");

        // Both tab rows scroll horizontally through CenterLayoutManager. Its smoothScrollToCenter
        // moves the chosen tab to the middle.
        workTypeLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        fragment_new_all_worktype_rv.setLayoutManager(workTypeLayoutManager);
        workTypeAdapter = new SmMyOrderTypeAdapter(context);
        fragment_new_all_worktype_rv.setAdapter(workTypeAdapter);

        orderTypeLayoutManager = new CenterLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The status row starts at position 0, which matches the first status that selectTab hands
        // to the fragment.
        orderTypeLayoutManager.setInitialPosition(0);
        fragment_new_all_allordertype_rv.setLayoutManager(orderTypeLayoutManager);
        orderTypeAdapter = new OrderTypeAdapter(context);
        fragment_new_all_allordertype_rv.setAdapter(orderTypeAdapter);

    }

    @OnClick({R.id.fragment_new_all_title_backll,})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.fragment_new_all_title_backll:
                finish();
                break;

        }
    }

    @Override
    protected void initData() {
        // Nothing is requested when logged out, so both tab rows and the pager stay empty.
        if (userInfo.isLogin()) {
            Map<String,String>map=new HashMap<>();
            // onStatusChanged sends this same parameter.
            map.put("type","0");
            presenter.requestOrderNav(map);
        }
    }

    @Override
    protected void initListeners() {

        workTypeAdapter.setOnTypeSelectedListener(new SmMyOrderTypeAdapter.OnTypeClickListener() {
            @Override
            public void onTypeClick(int position) {
                // A work-type click takes the same path as the first selection in showOrderItem.
                selectTab(position);
            }
        });

        orderTypeAdapter.setOnItemClickListener(new OrderTypeAdapter.OnOrderTypeClickListener() {
            @Override
            public void onOrderTypeClick(int position) {
                // The highlight moves even when no reload follows, for example when the current
                // page is of another fragment class.
                orderTypeAdapter.setSelectedPosition(position);
                // Only a SaveMoneyAndSouStoreOrderFragment page reacts to status tabs, and only
                // while visible. It gets the work type, the note and the clicked tab's nav_type as
                // a string, so nav_type 3 becomes "3", and then reloads.
                if (fragments.get(currentIndex) instanceof SaveMoneyAndSouStoreOrderFragment && fragments.get(currentIndex).isVisible()) {
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentIndex)). setType(workList.get(currentIndex).getWork_type());
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentIndex)).setImportantNote(workList.get(currentIndex).getWork_msg());
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentIndex)).setStatus(workList.get(currentIndex).getNav_list().get(position).getNav_type()+"");
                    ((SaveMoneyAndSouStoreOrderFragment) fragments.get(currentIndex)).reload();
                }

                // Centring uses the clicked position, not the currentIndex of the work-type row.
                orderTypeLayoutManager.smoothScrollToCenter(fragment_new_all_allordertype_rv, position);

            }
        });

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onStatusChanged(int status) {

        // Any other status code is ignored.
        if (EventCodes.REFRESH_ORDER == status) {
            if (userInfo.isLogin()) {
                Map<String, String> map = new HashMap<>();
                map.put("type", "0");
                presenter.requestOrderNav(map);
            }

        }

    }

    @Override
    public void onDataLoaded(int count, List<Map<String, String>> recommendItems) {

    }

    @Override
    public void showOrderList(SmMyOrderModel model) {

    }

    @Override
    public void showOrderItem(SmMyOrderItemModel model) {

        // model.getData() and its work list must be non-null here. An empty list leaves the screen
        // as it was.
        SmMyOrderItemModel.DataBean data = model.getData();
        if (data.getWork_list().size() > 0) {
            // Assigns the field and a local of the same name in one step, so selectTab reads the
            // same list.
            List<SmMyOrderItemModel.DataBean.WorkListBean> workList = this.workList = data.getWork_list();
            workTypeAdapter.setNewData(workList);

            // The status row is shown only when the first work type has at least one nav entry.
            // selectTab(0) below makes the same check again.
            if (workList.get(0).getNav_list() != null) {
                if (workList.get(0).getNav_list().size() > 0) {
                    orderTypeAdapter.setNavList(model.getData().getWork_list().get(0).getNav_list());
                    fragment_new_all_allordertype_rv.setVisibility(View.VISIBLE);
                } else {
                    fragment_new_all_allordertype_rv.setVisibility(View.GONE);
                }
            } else {
                fragment_new_all_allordertype_rv.setVisibility(View.GONE);
            }

            // one page per work type, chosen by its store type
            for (int i = 0; i < workList.size(); i++) {
                // Store types "0" to "4" each map to one fragment class. For example, store types
                // ["1","0"] give pages [FastStoreOrderListFragment,
                // SaveMoneyAndSouStoreOrderFragment].
                if (TextUtils.equals(workList.get(i).getStore_type(), "1")) {
                    storeListFragment = new FastStoreOrderListFragment();
                    fragments.add(storeListFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "0")) {
                    saveMoneyFragment = new SaveMoneyAndSouStoreOrderFragment();
                    fragments.add(saveMoneyFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "2")) {
                    serviceFragment = new SpellOrderFragment();
                    fragments.add(serviceFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "3")) {
                    secondFragment = new OrderListFragment();
                    fragments.add(secondFragment);
                } else if (TextUtils.equals(workList.get(i).getStore_type(), "4")) {
                    groupFragment = new OrderListFragment2();
                    fragments.add(groupFragment);
                }
            }

            // An offscreen limit equal to the number of work types keeps every page within range
            // of the current one, so no page is torn down on a tab switch.
            fragment_new_all_orderviewpager.setOffscreenPageLimit(workList.size());
            // A new adapter is set on each response and reads the fragments list as it stands.
            fragment_new_all_orderviewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
            fragment_new_all_orderviewpager.setCurrentItem(0);
            selectTab(0);
        }
    }

    @Override
    public void showStoreOrderList(String response) {

    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {

    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {

    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Needs workList loaded and index valid in both workList and fragments. It updates the
     * work-type highlight and the status row, reloads the fragment at index only when that
     * fragment is visible, then moves the pager and centres the tab. Fragments that are not
     * visible are not touched.
     */
    private void selectTab(int index) {


        currentIndex = index;
        workTypeAdapter.setSelectedPosition(index);

        if (workList.get(index).getNav_list() != null) {
            if (workList.get(index).getNav_list().size() > 0) {
                orderTypeAdapter.setNavList(workList.get(index).getNav_list());
                fragment_new_all_allordertype_rv.setVisibility(View.VISIBLE);
            } else {
                fragment_new_all_allordertype_rv.setVisibility(View.GONE);
            }
        } else {
            fragment_new_all_allordertype_rv.setVisibility(View.GONE);
        }


        // Each branch casts to the class that showOrderItem created for that store type. It sets
        // the fragment's loaded flag to false before asking it to refresh.
        if (TextUtils.equals(workList.get(index).getStore_type(), "1")) {
            if (fragments.get(index) != null && fragments.get(index).isVisible()) {
                ((FastStoreOrderListFragment) fragments.get(index)).setDataLoaded(false);
                ((FastStoreOrderListFragment) fragments.get(index)).refreshOrders();
            }
        } else if (TextUtils.equals(workList.get(index).getStore_type(), "0")) {
            // The show type is "2", and the status is the first nav_type, or "0" when the entry
            // has no nav entries. For example, a first nav_type of 5 sends "5".
            if (fragments.get(index) != null && fragments.get(index).isVisible()) {
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(index)). setType(workList.get(index).getWork_type());
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(index)).setImportantNote(workList.get(index).getWork_msg());
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(index)).setShowType("2");
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(index)).setStatus(workList.get(index).getNav_list()!=null&&workList.get(index).getNav_list().size() > 0 ? workList.get(index).getNav_list().get(0).getNav_type() + "" : "0");
                ((SaveMoneyAndSouStoreOrderFragment) fragments.get(index)).reload();
                // Resets the status highlight to match the first status just sent.
                orderTypeAdapter.setSelectedPosition(0);
            }
        } else if (TextUtils.equals(workList.get(index).getStore_type(), "2")) {
            if (fragments.get(index) != null && fragments.get(index).isVisible()) {
                ((SpellOrderFragment) fragments.get(index)).setHasInit(false);
                ((SpellOrderFragment) fragments.get(index)).refreshList();
            }
        } else if (TextUtils.equals(workList.get(index).getStore_type(), "3")) {
            if (fragments.get(index) != null && fragments.get(index).isVisible()) {
                ((OrderListFragment) fragments.get(index)).setHasLoaded(false);
                ((OrderListFragment) fragments.get(index)).refresh();
            }
        } else if (TextUtils.equals(workList.get(index).getStore_type(), "4")) {
            if (fragments.get(index) != null && fragments.get(index).isVisible()) {
                ((OrderListFragment2) fragments.get(index)).setLoaded(false);
                ((OrderListFragment2) fragments.get(index)).refresh();
            }
        }

        // The page switch comes after the reload calls, which went to fragments.get(index)
        // directly.
        fragment_new_all_orderviewpager.setCurrentItem(index);
        workTypeLayoutManager.smoothScrollToCenter(fragment_new_all_worktype_rv, index);
    }

    /**
     * Serves the fragments list as pages. FragmentPagerAdapter keeps the fragments it creates in
     * the FragmentManager and detaches them rather than removing them.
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
            // Keeps the default detach, so the fragment instance stays in the FragmentManager.
            super.destroyItem(container, position, object);
        }
    }
}
