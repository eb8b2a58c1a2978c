/*
 * Pages through a list of ready-made views, adding each one to the pager when it comes into range
 * and removing it when it leaves.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public void setViews(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        int num = 0;
        // A null list passed to setViews gives zero pages.
        if(views!=null){
            num = views.size();
        }
        return num;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching by identity works because instantiateItem returns the page view itself as its
        // key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = views.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
