/*
 * Declares the presenter contract for loading order navigation data.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface OrderAllPresenter extends BasePresenter {

    //查询业务列表
    void loadOrderNav();
}
