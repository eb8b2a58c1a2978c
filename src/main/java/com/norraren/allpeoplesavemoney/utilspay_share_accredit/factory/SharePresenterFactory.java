/*
 * Static factory that returns a new SharePresenterImpl for the given Activity, typed as the
 * concrete class rather than the interface.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory;

import android.app.Activity;

import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.impl.SharePresenterImpl;

public class SharePresenterFactory {

    public static SharePresenterImpl create(Activity activity){
        return new SharePresenterImpl(activity);
    }
}
