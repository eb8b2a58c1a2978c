package com.norraren.allpeoplesavemoney.lifepay.view;

import android.content.Context;

import com.norraren.allpeoplesavemoney.selected.view.ItemSpaceDecoration;

/**
 * The space under each row of the utility-bill home list: the same 8dp as ItemSpaceDecoration.
 */
public class LifePayItemDecoration extends ItemSpaceDecoration {

    public LifePayItemDecoration(Context context) {
        super(context);
    }
}
