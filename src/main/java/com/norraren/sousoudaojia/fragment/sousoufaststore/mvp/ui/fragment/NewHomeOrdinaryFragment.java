/*
 * Two-tab upgrade screen: free upgrade and buy upgrade pages sit in a pager that cannot be swiped,
 * so only taps on the header rows change pages. currentTab drives updateTabState, which colours
 * the titles and shows one underline, while selectedColor and unselectedColor let switchTheme
 * restyle the header on a SWITCH_THEME event. onViewClicked sets currentTab, repaints, moves the
 * pager and then asks the chosen page to refresh its header. The pager adapter writes back
 * whatever page instance the fragment manager supplies, so the two page fields point at the
 * attached pages.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norraren.sousoudaojia.view.CustomViewPager;
import com.norraren.baseutils.base.BaseView;
import com.norraren.baseutils.base.EventBusHelper;
import com.norraren.baseutils.base.EventCodes;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.fragment.BaseStoreFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHomeOrdinaryFragment extends BaseStoreFragment implements BaseView, HttpCallback {


    /**
     * Index 0 is the free upgrade page and 1 the buy upgrade page, matching currentTab values and
     * the casts in instantiateItem.
     */
    public List<BaseLazyFragment> fragmentList = new ArrayList<>();

    /**
     * Created with this fragment but replaced in instantiateItem when the fragment manager already
     * holds a page for that position.
     */
    private OrdinaryFreeUpgradeFragment freeUpgradeFragment = new OrdinaryFreeUpgradeFragment();
    private OrdinaryBuyUpgradeFragment buyUpgradeFragment = new OrdinaryBuyUpgradeFragment();

    /**
     * Expected to be 0 or 1; any other value makes updateTabState paint nothing.
     */
    public int currentTab = 0;
    /**
     * Parsed by Color.parseColor on every repaint, so both must stay valid colour strings;
     * switchTheme rewrites them.
     */
    private String selectedColor = "#ffffff";
    private String unselectedColor = "#cccccc";

    @BindView(R.id.new_ordinary_free_upgrade_tv)
    TextView newOrdinaryFreeUpgradeTv;
    @BindView(R.id.new_ordinary_free_upgrade_line)
    View newOrdinaryFreeUpgradeLine;
    @BindView(R.id.new_ordinary_free_upgrade_ll)
    LinearLayout newOrdinaryFreeUpgradeLl;
    @BindView(R.id.new_ordinary_buy_upgrade_tv)
    TextView newOrdinaryBuyUpgradeTv;
    @BindView(R.id.new_ordinary_buy_upgrade_line)
    View newOrdinaryBuyUpgradeLine;
    @BindView(R.id.new_ordinary_buy_upgrade_ll)
    LinearLayout newOrdinaryBuyUpgradeLl;
    @BindView(R.id.home_ordinary_vp)
    CustomViewPager homeOrdinaryVp;
    @BindView(R.id.new_ordinary_title_tv)
    TextView new_ordinary_title_tv;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home_ordinary;
    }

    @Override
    protected void initViews() {

        EventBusHelper.getInstance().register(this);

        // 初始化Fragment列表
        fragmentList.add(freeUpgradeFragment);
        // The order of adding fixes the page positions that the adapter and the click handler rely
        // on.
        fragmentList.add(buyUpgradeFragment);

        // 设置ViewPager
        homeOrdinaryVp.setAdapter(new UpgradePagerAdapter(getChildFragmentManager()));
        homeOrdinaryVp.setScanScroll(false);  // 禁止滑动切换
        // A limit of 2 keeps both pages alive, so switching back does not rebuild either one.
        homeOrdinaryVp.setOffscreenPageLimit(2);
        // currentTab is public, so a value set before initViews decides the first page shown.
        homeOrdinaryVp.setCurrentItem(currentTab);

        // 初始化Tab状态
        updateTabState();

    }


    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }


    /**
     * 点击事件
     */
    @OnClick({R.id.new_ordinary_free_upgrade_ll, R.id.new_ordinary_buy_upgrade_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_ordinary_free_upgrade_ll:
                currentTab = 0;
                updateTabState();
                homeOrdinaryVp.setCurrentItem(currentTab);

                // Every tap repaints the tab's header for its scroll position, even when it is already selected.
                freeUpgradeFragment.updateHeaderBar();
                break;

            case R.id.new_ordinary_buy_upgrade_ll:
                currentTab = 1;
                updateTabState();
                homeOrdinaryVp.setCurrentItem(currentTab);

                // The member card is loaded if it has not arrived yet, then the header is repainted.
                buyUpgradeFragment.refreshData();
                buyUpgradeFragment.updateHeaderAlpha();
                break;
        }
    }

    /**
     * 更新Tab状态
     */
    private void updateTabState() {
        // Any other currentTab leaves both tabs as they were.
        if (currentTab == 0) {
            // 选中免费升级
            newOrdinaryFreeUpgradeTv.setTextColor(Color.parseColor(selectedColor));
            newOrdinaryFreeUpgradeLine.setVisibility(View.VISIBLE);
            newOrdinaryBuyUpgradeTv.setTextColor(Color.parseColor(unselectedColor));
            newOrdinaryBuyUpgradeLine.setVisibility(View.INVISIBLE);
        } else if (currentTab == 1) {
            // 选中购买升级
            newOrdinaryFreeUpgradeTv.setTextColor(Color.parseColor(unselectedColor));
            newOrdinaryFreeUpgradeLine.setVisibility(View.INVISIBLE);
            newOrdinaryBuyUpgradeTv.setTextColor(Color.parseColor(selectedColor));
            newOrdinaryBuyUpgradeLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // Request results are passed straight to BaseStoreFragment.
        super.onRequestSuccess(result, code);
    }

    @Override
    public void onRequestFailed(String result, RequestCode code) {
        super.onRequestFailed(result, code);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ViewPager适配器
     */
    private class UpgradePagerAdapter extends FragmentPagerAdapter {
        public UpgradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment already registered for this position, or
            // the one from getItem; storing it back keeps the click handler calling the attached
            // page rather than an instance that was never attached.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                freeUpgradeFragment = (OrdinaryFreeUpgradeFragment) item;
            } else if (position == 1) {
                buyUpgradeFragment = (OrdinaryBuyUpgradeFragment) item;
            }
            fragmentList.set(position, (BaseLazyFragment) item);
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // Each page fills the whole pager width.
            return 1f;
        }
    }


    @Override
    public void onDataLoaded(int code, List<Map<String, String>> data) {
        // The first map's "statu" value must be numeric text; "2" turns the header to the second
        // theme, and an empty or missing value is ignored.
        if (EventCodes.SWITCH_THEME == code) {
            //切换主题
            String stu = data.get(0).get("statu");
            if (!TextUtils.isEmpty(stu)) {
                switchTheme(Integer.parseInt(stu));
            }
        }
    }

    /**
     * 切换主题
     */
    public void switchTheme(int status) {
        // Status 1 gives white and light grey titles, 2 gives orange and dark grey; any other
        // value keeps the current colours and underline backgrounds but still repaints.
        if (status == 1) {
            selectedColor = "#ffffff";
            unselectedColor = "#cccccc";

            newOrdinaryFreeUpgradeLine.setBackgroundResource(R.drawable.home_ordinary_bottom_line_shape);
            newOrdinaryBuyUpgradeLine.setBackgroundResource(R.drawable.home_ordinary_bottom_line_shape);
            new_ordinary_title_tv.setTextColor(Color.parseColor("#ffffff"));

        } else if (status == 2) {
            selectedColor = "#f66c00";
            unselectedColor = "#333333";

            newOrdinaryFreeUpgradeLine.setBackgroundResource(R.drawable.home_ordinary_bottom_line_scroll);
            newOrdinaryBuyUpgradeLine.setBackgroundResource(R.drawable.home_ordinary_bottom_line_scroll);
            new_ordinary_title_tv.setTextColor(Color.parseColor("#333333"));
        }

        // Repaints so the new colours apply to the tab that is already selected.
        updateTabState();
    }

    /**
     * Status events are ignored here; theme changes arrive through onDataLoaded.
     */
    @Override
    public void onStatusChanged(int code) {

    }
}
