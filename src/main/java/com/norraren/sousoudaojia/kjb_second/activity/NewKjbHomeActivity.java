/*
 * Hosts a three-tab home screen made of device, video and mine fragments, kept in one list and
 * shown by a CustomViewPager. The pager gets setScanScroll(false), and the tabs change through the
 * bottom tab layouts. Each tab click calls switchTab with 1, 2 or 3, which moves the pager to
 * index type minus one. It then repaints every tab's icon and label color, the title text and the
 * add button's visibility. The add button opens ConnectTheWifiActivity, and the back button
 * finishes the activity.
 */
package com.norraren.sousoudaojia.kjb_second.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.base.BaseNewSuperActivity;
import com.norraren.sousoudaojia.kjb_second.fragment.DeviceFragment;
import com.norraren.sousoudaojia.kjb_second.fragment.MineFragment;
import com.norraren.sousoudaojia.kjb_second.fragment.VideoFragment;
import com.norraren.sousoudaojia.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:看家宝主页面
 */
public class NewKjbHomeActivity extends BaseNewSuperActivity {
    private RelativeLayout titleBackLayout, deviceTabLayout, videoTabLayout, mineTabLayout;
    private TextView titleText, deviceLabel, videoLabel, mineLabel;
    private ImageView deviceIcon, videoIcon, mineIcon, addButton;

    private CustomViewPager viewPager;

    private DeviceFragment deviceFragment;
    private VideoFragment videoFragment;
    private MineFragment mineFragment;

    /**
     * List order is page order: index 0 is device, 1 is video and 2 is mine, and switchTab's page
     * indices depend on it.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Reads the shared fragmentList for both count and pages, so the list must be filled before
     * the adapter is attached.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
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
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public float getPageWidth(int position) {
            // Returning 1f makes each page take the full width of the pager.
            return (1f);
        }
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findView(R.id.kjb_title_text);
        titleBackLayout = (RelativeLayout) findView(R.id.kjb_title_back);
        viewPager = (CustomViewPager) findView(R.id.kjb_home_viewpager);
        deviceTabLayout = (RelativeLayout) findView(R.id.kjb_home_device_rl);
        videoTabLayout = (RelativeLayout) findView(R.id.kjb_home_video_rl);
        mineTabLayout = (RelativeLayout) findView(R.id.kjb_home_mine_rl);
        deviceIcon = (ImageView) findView(R.id.kjb_device_iv);
        videoIcon = (ImageView) findView(R.id.kjb_video_iv);
        mineIcon = (ImageView) findView(R.id.kjb_mine_iv);
        deviceLabel = (TextView) findView(R.id.kjb_device_tv);
        videoLabel = (TextView) findView(R.id.kjb_video_tv);
        mineLabel = (TextView) findView(R.id.kjb_mine_tv);
        addButton = (ImageView) findView(R.id.kjb_title_add);
        // The title and the visible add button match the device tab, the page the pager starts on.
        titleText.setText("二代看家宝");
        addButton.setVisibility(View.VISIBLE);
        //初始化fragment
        deviceFragment = new DeviceFragment();
        videoFragment = new VideoFragment();
        mineFragment = new MineFragment();

        fragmentList.add(deviceFragment);
        fragmentList.add(videoFragment);
        fragmentList.add(mineFragment);

        // The adapter is created after the three fragments are added, so getCount already returns
        // 3 when the pager first lays out.
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setScanScroll(false);
        // A limit of 3 pages on each side of the current one covers the other two pages from any
        // position, so all three fragments stay created while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        titleBackLayout.setOnClickListener(this);
        deviceTabLayout.setOnClickListener(this);
        videoTabLayout.setOnClickListener(this);
        mineTabLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kjb_title_back:
                finish();
                break;
            case R.id.kjb_home_device_rl:
                // Tab numbers passed to switchTab are 1-based, for example the video tab passes 2,
                // which becomes pager index 1.
                switchTab(1);
                break;
            case R.id.kjb_home_video_rl:
                switchTab(2);
                break;
            case R.id.kjb_home_mine_rl:
                switchTab(3);
                break;
            case R.id.kjb_title_add:
                // Only the device tab shows this button, so this branch is reachable only while
                // that tab is selected.
                startActivity(new Intent(context, ConnectTheWifiActivity.class));
                break;
        }
    }

    /**
     * Each case sets all three icons and all three label colors, so the previous selection is
     * cleared whatever it was. The selected tab gets #F66C00 and the others #89909C. A type
     * outside 1 to 3 changes nothing.
     */
    private void switchTab(int type) {
        switch (type) {
            case 1:
                viewPager.setCurrentItem(0);
                deviceIcon.setBackgroundResource(R.drawable.device_on);
                videoIcon.setBackgroundResource(R.drawable.video_off);
                mineIcon.setBackgroundResource(R.drawable.mine_off);
                deviceLabel.setTextColor(Color.parseColor("#F66C00"));
                videoLabel.setTextColor(Color.parseColor("#89909C"));
                mineLabel.setTextColor(Color.parseColor("#89909C"));
                addButton.setVisibility(View.VISIBLE);
                titleText.setText("二代看家宝");
                break;
            case 2:
                viewPager.setCurrentItem(1);
                deviceIcon.setBackgroundResource(R.drawable.device_off);
                videoIcon.setBackgroundResource(R.drawable.video_on);
                mineIcon.setBackgroundResource(R.drawable.mine_off);
                deviceLabel.setTextColor(Color.parseColor("#89909C"));
                videoLabel.setTextColor(Color.parseColor("#F66C00"));
                mineLabel.setTextColor(Color.parseColor("#89909C"));
                // The add button is shown only on the device tab and hidden on the video and mine
                // tabs.
                addButton.setVisibility(View.GONE);
                titleText.setText("影像");
                break;
            case 3:
                viewPager.setCurrentItem(2);
                deviceIcon.setBackgroundResource(R.drawable.device_off);
                videoIcon.setBackgroundResource(R.drawable.video_off);
                mineIcon.setBackgroundResource(R.drawable.mine_on);
                deviceLabel.setTextColor(Color.parseColor("#89909C"));
                videoLabel.setTextColor(Color.parseColor("#89909C"));
                mineLabel.setTextColor(Color.parseColor("#F66C00"));
                addButton.setVisibility(View.GONE);
                titleText.setText("我的");
                break;
        }
    }

    @Override
    public void onRequestFailed(String message, RequestCode code) {
    }

    @Override
    public void onRequestSuccess(String message, RequestCode code) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kjb_second_home;
    }

    @Override
    protected void onPostInit() {
    }
}
