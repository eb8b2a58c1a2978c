/*
 * Feeds a ViewPager from a list of fragments: page i shows fragments.get(i) and the page count is
 * the list's size.
 */
package com.norraren.sousoudaojia.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab界面的ViewPager适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    //使用FragmentManager来管理Fragment
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already in the
        // FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
