/*
 * Serves a fixed list of fragments to a ViewPager: page i is fragments.get(i), and the page count
 * is the list size.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面滑动的适配器
 */

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    /**
     * The list is held by reference. FragmentPagerAdapter only calls getItem for positions whose
     * fragment the FragmentManager does not already hold, so replacing an entry later may not
     * change a page already created.
     */
    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
