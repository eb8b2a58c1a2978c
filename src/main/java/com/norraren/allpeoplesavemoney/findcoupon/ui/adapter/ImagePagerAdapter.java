/*
 * PagerAdapter that shows a caller-supplied list of ready-made views, one per page. Each page's
 * key object is the view itself: instantiateItem attaches the list entry to the container and
 * returns it, destroyItem detaches that object, and isViewFromObject compares by identity.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    public void setViews(List<View> views) {
        this.views = views;
    }

    public ImagePagerAdapter() {
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
            View view= views.get(position);
            container.addView(view);

            return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
