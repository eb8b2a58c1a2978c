/*
 * Backs a pager with a fixed list of BaseFragment pages. It hands off to the fragment at each
 * position for its page name, for its title resolved against the stored Resources, and for
 * item-selection checks.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norraren.sousoudaojia.base.BaseFragment;

import java.util.List;

public class SecondPagerAdapter extends BaseFragmentPagerAdapter {

    private final List<BaseFragment> pages;
    private final Resources resources;

    public SecondPagerAdapter(FragmentManager fm, Resources resources,
                              List<BaseFragment> pages) {
        super(fm);
        this.resources = resources;
        this.pages = pages;
    }

    public BaseFragment getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        // A null page list gives zero pages. The other methods index the list without a check, so
        // they rely on positions below getCount.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public String getPageName(int position) {
        return pages.get(position).getPageName();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle(resources);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance already held in the list on every call rather than creating a new
        // fragment.
        return getPage(position);
    }

    public boolean canSelectItem(int pagePosition, int position) {
        return getPage(pagePosition).canSelectItem(position);
    }

}
