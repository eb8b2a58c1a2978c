/*
 * Sales order details screen: a details model, with loading shown and hidden around it.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SalesOrderDetialsModel;

public interface SalesOrderDetialsView {

    void showLoading();

    void hideLoading();

    void showSalesOrderDetails(SalesOrderDetialsModel detialsModel);
}
