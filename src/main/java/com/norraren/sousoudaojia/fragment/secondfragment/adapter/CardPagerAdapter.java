/*
 * Pager adapter that pre-creates a fixed number of CardFragment pages and serves their CardViews
 * through CardSource. The list index is the page position. instantiateItem puts back into the list
 * whatever fragment the FragmentManager actually attached, so getCardView reads the live card.
 */
package com.norraren.sousoudaojia.fragment.secondfragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends FragmentStatePagerAdapter implements CardSource{

    private List<CardFragment> fragments;

    private float elevation;

    public CardPagerAdapter(FragmentManager fm, float elevation, int lsize) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.clear();
        this.elevation = elevation;
        // One empty CardFragment is added per requested page, so getCount equals lsize from the
        // start.
        for (int i = 0; i < lsize; i++){
            addFragment(new CardFragment());
        }
    }

    @Override
    public float getElevation() {
        return elevation;
    }

    @Override
    public CardView getCardView(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment)super.instantiateItem(container,position);
        // After a state restore, the manager may return a different fragment instance. Storing it
        // here keeps getCardView pointing at the attached fragment rather than the one built in
        // the constructor.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }

    @Override
    public void clear() {

    }

    public void addFragment(CardFragment fragment){
        fragments.add(fragment);
    }
}
