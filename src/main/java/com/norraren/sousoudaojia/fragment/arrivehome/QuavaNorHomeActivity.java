/*
 * Hosts three lazy fragments (home, categories, order list) in a pager and keeps a bottom tab bar
 * in step with the visible page. initFragments builds the fragments in page order, attaches them
 * through an inner adapter that serves them from a shared list, and wires callbacks: the home
 * fragment jumps to the category page, and both other fragments jump back to home. Every page
 * change goes through the pair selectTab then setCurrentItem, from tab clicks, fragment callbacks
 * and the back key. The order-list fragment also reports an unfinished-order count, which drives a
 * badge on its tab.
 */
package com.norraren.sousoudaojia.fragment.arrivehome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 到家首页框架，主要负责三个fragment的切换
 */
public class QuavaNorHomeActivity extends BaseNewSuperActivity implements MyOrderListFragment.UnfinishedCountListener {




    //底部Tab切换
    private TextView homeText,classifyText,orderListText,orderNumText;//订单数量
    /**
     * Icons swap between a plain and an "imageclick" drawable to mark the selected tab.
     */
    private ImageView homeIcon,classifyIcon,orderListIcon;
    private LinearLayout homeTab,classifyTab;

    /**
     * orderNumLayout wraps the unfinished-count badge; orderListTab is the order tab's click area.
     */
    private RelativeLayout orderNumLayout,orderListTab;

    private CustomViewPager viewPager;
    /**
     * Filled by initFragments in page order; HomePagerAdapter reads positions straight from this
     * list.
     */
    private List<BaseLazyFragment> fragments;

    private static final int PAGE_HOME = 0;//首页
    private static final int PAGE_CLASSIFY =1;//分类
    /**
     * Equals 2, so the three page indices match the order fragments are added in initFragments:
     * home, classify, order list.
     */
    private static final int PAGE_ORDER_LIST = PAGE_CLASSIFY + 1;//订单列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrivehome;
    }

    @Override
    protected void onPostInit() {

    }

    @Override
    protected void initData() {
        initFragments();
    }

    @Override
    protected void initViews() {
        viewPager = findView(R.id.arrivehome_viewpager);
        homeText = findView(R.id.arrivehome_homepager_text);
        classifyText = findView(R.id.arrivehome_classify_text);
        orderNumText = findView(R.id.order_num_tv);
        orderNumLayout = findView(R.id.order_num_rel);
        orderListText = findView(R.id.arrivehome_orderlist_text);
        homeIcon = findView(R.id.arrivehome_homepager_mg);
        classifyIcon = findView(R.id.arrivehome_classify_mg);
        orderListIcon = findView(R.id.arrivehome_orderlist_mg);
        homeTab = findView(R.id.arrivehome_homepager);
        classifyTab = findView(R.id.arrivehome_classify);
        orderListTab = findView(R.id.arrivehome_orderlist);
    }

    @Override
    protected void initListeners() {
        //底部Tab切换
        homeTab.setOnClickListener(this);
        classifyTab.setOnClickListener(this);
        orderListTab.setOnClickListener(this);

    }

    /**
     * Recolours all three labels and resets all three icons each time, so exactly one tab is
     * highlighted whatever the previous state; any value other than 0, 1 or 2 changes nothing.
     */
    private void selectTab(int tab){
        switch (tab) {
            case PAGE_HOME:
                homeText.setTextColor(getResources().getColor(R.color.title_orange));
                classifyText.setTextColor(getResources().getColor(R.color.texts_color));
                orderListText.setTextColor(getResources().getColor(R.color.texts_color));

                homeIcon.setImageResource(R.drawable.arrivehome_homepager_imageclick);
                classifyIcon.setImageResource(R.drawable.arrivehome_classify_image);
                orderListIcon.setImageResource(R.drawable.arrivehome_orderlist_image);
                break;
            case PAGE_CLASSIFY:
                homeText.setTextColor(getResources().getColor(R.color.texts_color));
                classifyText.setTextColor(getResources().getColor(R.color.title_orange));
                orderListText.setTextColor(getResources().getColor(R.color.texts_color));

                homeIcon.setImageResource(R.drawable.arrivehome_homepager_image);
                classifyIcon.setImageResource(R.drawable.arrivehome_classify_imageclick);
                orderListIcon.setImageResource(R.drawable.arrivehome_orderlist_image);
                break;
            case PAGE_ORDER_LIST:
                homeText.setTextColor(getResources().getColor(R.color.texts_color));
                classifyText.setTextColor(getResources().getColor(R.color.texts_color));
                orderListText.setTextColor(getResources().getColor(R.color.title_orange));

                homeIcon.setImageResource(R.drawable.arrivehome_homepager_image);
                classifyIcon.setImageResource(R.drawable.arrivehome_classify_image);
                orderListIcon.setImageResource(R.drawable.arrivehome_orderlist_imageclick);
                break;
        }
    }

    private void initFragments(){
        // The list must be filled before the adapter is set below, because the adapter reads its
        // count and items from it.
        fragments = new ArrayList<>();
        ArriveHomeFragment mArriveHomeFragment = new ArriveHomeFragment();
        ClassifyFragment mClassifyFragment = new ClassifyFragment();
        MyOrderListFragment mOrderListFragment = new MyOrderListFragment();

        fragments.add(mArriveHomeFragment);
        fragments.add(mClassifyFragment);
        fragments.add(mOrderListFragment);

        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
        // With three pages no page is more than two away from another, so a limit of 3 keeps all
        // fragments alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setScanScroll(false);//设置左右滑动事件

        //首页点击子块进行跳转－－－－跳转到分类页面
        mArriveHomeFragment.setSubsetSelectListener(new ArriveHomeFragment.SubsetSelectListener() {
            @Override
            public void onSubsetSelected() {
                // Literal 1 is PAGE_CLASSIFY; highlighting the tab and moving the pager together
                // keeps them in step.
                selectTab(1);
                viewPager.setCurrentItem(1);
            }
        });

        //订单
        mOrderListFragment.setUnfinishedListener(this);

        mClassifyFragment.setBackListener(new ClassifyFragment.OnBackListener() {
            @Override
            public void onBack() {
                // Back from the category page returns to home (page 0), updating the tab first.
                selectTab(0);
                viewPager.setCurrentItem(0);
            }
        });
        mOrderListFragment.setBackListener(new MyOrderListFragment.BackClickListener() {
            @Override
            public void onBack() {
                selectTab(0);
                viewPager.setCurrentItem(0);
            }
        });

    }

    @Override
    public void onUnfinishedCount(String pUnfinishedCount) {
        //判断未完成数量是否为0
        if (!pUnfinishedCount.equals("0")){
            orderNumLayout.setVisibility(View.VISIBLE);
            orderNumText.setText(pUnfinishedCount);
        }else {
            orderNumLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(String pMessage, RequestCode pCode) {

    }

    @Override
    public void onRequestFailed(String pErrorMsg, RequestCode pCode) {

    }


    @Override
    public void onClick(View v) {
        // Tab ids map to pages 0, 1 and 2, the same order as the fragments list.
        switch (v.getId()){
            case R.id.arrivehome_homepager:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.arrivehome_classify:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.arrivehome_orderlist:
                selectTab(2);
                viewPager.setCurrentItem(2);
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            int currentTab = viewPager.getCurrentItem();
            // Away from home, back returns to the home tab and skips the superclass handler; on
            // home it finishes the activity and then passes the key on.
            if(currentTab != PAGE_HOME) {
                selectTab(0);
                viewPager.setCurrentItem(0);
                return false;
            }else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the prebuilt fragments by position instead of creating new ones in getItem.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {


        public HomePagerAdapter(FragmentManager fm) {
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

        @Override
        public float getPageWidth(int position) {
            // Each page fills the full pager width.
            return 1f;
        }
    }

}
