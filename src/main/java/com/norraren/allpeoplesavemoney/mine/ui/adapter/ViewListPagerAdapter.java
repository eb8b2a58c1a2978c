package com.norraren.allpeoplesavemoney.mine.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a fixed list of views; each view is added to the container on instantiate and removed on
 * destroy.
 */
public class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    /**
     * Passing null is allowed: getCount then returns 0. The list is kept as given, so changing it
     * later also needs notifyDataSetChanged.
     */
    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return (views != null && views.size() > 0) ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page object itself, which stays correct even after the list was
        // replaced with a different or shorter one.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
