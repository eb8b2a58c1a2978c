/*
 * Store order status screen: a status model and a status details model arrive through separate
 * calls.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreOrderStatusDetailsModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.StoreOrderStatusModel;

public interface StoreOrderStatusView {

    void showStatus(StoreOrderStatusModel model);

    void showStatusDetails(StoreOrderStatusDetailsModel detailsModel);
}
