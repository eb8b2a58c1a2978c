/*
 * Presenter contract for fetching one page of fans.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface FansPresenter extends BasePresenter {

    void loadFans(String page);
}
