/*
 * Serves a caller-built list of page views to a view pager. Each page's view is added to the
 * container when the pager asks for it and removed when the page is released. The view itself is
 * the key, which the pager matches by identity.
 */
package com.norraren.sousoudaojia.fragment.emotionalcompanionship.mvp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

//数据适配
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<View>();

    public void setViews(List<View> views) {
        // Does not notify the pager; after replacing the list on an adapter already in use,
        // notifyDataSetChanged must be called.
        this.views = views;
    }


    @Override
    public int getCount() {
        if (views!=null && views.size()>0){
            return views.size();
        }else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View v = views.get(position);
        // A view can have only one parent, so a view in the list must not be attached elsewhere
        // when its page is created.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }


}
