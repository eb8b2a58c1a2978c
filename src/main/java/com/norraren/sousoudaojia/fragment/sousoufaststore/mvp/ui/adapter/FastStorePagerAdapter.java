/*
 * A FragmentPagerAdapter with no pages: getCount returns 0, getItem returns null, and each page
 * spans the full pager width.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FastStorePagerAdapter extends FragmentPagerAdapter {

    public FastStorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    /**
     * Exposes getPageWidth publicly; the value 1.0 means a page as wide as the pager.
     */
    public float getPageRatio(int position) {
        return getPageWidth(position);
    }

    @Override
    public float getPageWidth(int position) {
        return 1.f;
    }
}
