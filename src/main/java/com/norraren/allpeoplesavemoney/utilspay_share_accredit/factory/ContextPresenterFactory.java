/*
 * Static factory that returns a SharePresenter backed by a new ContextPresenterImpl for the given
 * Context; each call builds a separate instance.
 */
package com.norraren.allpeoplesavemoney.utilspay_share_accredit.factory;

import android.content.Context;

import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.SharePresenter;
import com.norraren.allpeoplesavemoney.utilspay_share_accredit.presenter.impl.ContextPresenterImpl;

public class ContextPresenterFactory {

    public static SharePresenter create(Context context){
        return new ContextPresenterImpl(context);
    }

}
