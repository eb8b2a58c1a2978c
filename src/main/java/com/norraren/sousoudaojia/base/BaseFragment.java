package com.norraren.sousoudaojia.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.entity.AppPrefs;

/**
 * App fragment: the save-money BaseFragment (BaseLazyFragment with optional hooks) plus its host activity and the account and settings stores, set
 * when the fragment is attached, so they exist in every hook. A pager of such pages asks each for its name and
 * title; a page without them has none.
 */
public abstract class BaseFragment extends com.norraren.allpeoplesavemoney.base.BaseFragment {
    protected Activity activity;
    protected AppPrefs userInfo;
    protected AppPreferences configSp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        userInfo = AppPrefs.getInstance(context);
        configSp = AppPreferences.getInstance(context);
    }

    public String getPageName() {
        return null;
    }

    public CharSequence getTitle(Resources resources) {
        return null;
    }
}
