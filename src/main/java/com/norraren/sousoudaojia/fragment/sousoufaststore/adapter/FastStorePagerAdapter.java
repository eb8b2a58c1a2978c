/*
 * Pages a list of lazy-loading fragments, one per category, with category i titled by the sort
 * name of tab bean i. setData replaces both lists and triggers a refresh. getItemPosition always
 * answers POSITION_NONE, so on each refresh the pager drops its current fragments and asks getItem
 * again, which lets a new page list show up.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norraren.baseutils.base.BaseLazyFragment;
import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreClassBean;

import java.util.List;

public class FastStorePagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseLazyFragment> pages;
    private FragmentManager fragmentManager;
    private List<FastStoreClassBean.DataBean> tabs;

    public FastStorePagerAdapter(FragmentManager fm){
        super(fm);
        fragmentManager = fm;
    }

    public void setData(List<BaseLazyFragment> pages, List<FastStoreClassBean.DataBean> tabs){
        this.pages = pages;
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's lists in place, because the adapter holds them by reference. It does
     * not call notifyDataSetChanged itself.
     */
    public void clearData(){
        if(pages!=null && pages.size()>0){
            pages.clear();
        }
        if(tabs!=null && tabs.size()>0){
            tabs.clear();
        }
    }

    @Override
    public int getCount() {
        return pages!=null?pages.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored fragment instance itself. FragmentStatePagerAdapter calls this only
        // when it needs a page that it doesn't currently hold.
        return pages.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When tabs is non-empty it must have an entry for every page position, or get throws. A
        // null or empty list falls back to the base title, which is null by default in
        // PagerAdapter.
        if(tabs!=null&&tabs.size()>0){
            return tabs.get(position).getSort_name();
        }else{
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Without this, the default POSITION_UNCHANGED would keep the old fragments on screen
        // after setData swaps the page list.
        return POSITION_NONE;
    }
}
