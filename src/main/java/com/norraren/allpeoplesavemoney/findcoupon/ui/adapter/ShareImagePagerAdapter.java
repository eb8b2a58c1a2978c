/*
 * PagerAdapter that pages through a caller-supplied list of views, using each view as its own page
 * key and comparing keys by identity in isViewFromObject.
 */
package com.norraren.allpeoplesavemoney.findcoupon.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ShareImagePagerAdapter extends PagerAdapter {

	private List<View> views = new ArrayList<View>();

	public void setViews(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removal looks the view up by position in the current list rather than using the passed
		// object. With a null or empty list, or a position past the end, nothing is removed.
		if (views != null && views.size() > 0) {
			if (position < views.size()) {
				container.removeView(views.get(position));
			} else {
				return;
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
