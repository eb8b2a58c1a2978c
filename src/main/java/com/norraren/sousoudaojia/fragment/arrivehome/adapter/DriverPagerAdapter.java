/*
 * Pages through a list of ready-made views as ClassifyPagerAdapter does, but each page is narrower
 * than the pager and reports taps to a listener together with its page index.
 */
package com.norraren.sousoudaojia.fragment.arrivehome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DriverPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();
    private OnDriverClickListener listener;

    public void setListener(OnDriverClickListener listener) {
        this.listener = listener;
    }

    public void setViews(List<View> views){
        this.views = views;
    }

    @Override
    public int getCount() {
        int num = 0;
        if(views!=null){
            num = views.size();
        }
        return num;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 92% of the pager width, so part of the next page shows beside the
        // current one.
        return 0.92f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = views.get(position);
        // The click handler is set anew each time the page is instantiated and captures that
        // page's position; the listener must be set before any page is tapped.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPageClick(view,position);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object itself is removed, so pages from a replaced list are detached as well.
        container.removeView((View) object);
    }

    public interface OnDriverClickListener{
        void onPageClick(View view,int position);
    }
}
