/*
 * Declares the callback through which the presenter delivers the parsed navigation model to the
 * screen.
 */
package com.norraren.sousoudaojia.fragment.newallorder.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.newallorder.mvp.model.OrderAllFragmentModel;

public interface OrderAllView extends BaseView {

    /**
     *  展示业务列表
     * @param model 业务列表
     */

    void showOrderNav(OrderAllFragmentModel model);
}
