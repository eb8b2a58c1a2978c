/*
 * Order details callbacks: a loading indicator shown and hidden around the delivery of one details
 * model.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderDetailsModel;

public interface FastStoreOrderScrollListener {
    void showLoading();

    void hideLoading();

    void showOrderDetails(FastStoreOrderDetailsModel detailsModel);

}
