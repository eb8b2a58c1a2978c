/*
 * Screen side of the coupon list: a presenter can ask it to set up its loading dialog and to show
 * a fetched list.
 */
package com.norraren.allpeoplesavemoney.selected.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyDiDiListBean;

/**
 * The DiDi coupon list screen.
 */
public interface DiDiListView extends RefreshListener {
    void initLoadingDialog();

    void showDidiList(SaveMoneyDiDiListBean t);
}
