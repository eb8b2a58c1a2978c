package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

/** Opens the pages an order's buttons lead to and reloads the order details. */
public interface FastStoreOrderSkipAndRefreshView {

    /** skipType 0 pays the amount, 1 opens the complaint page, 2 opens the review of the store. */
    void skip(int skipType, String amount, String storeId);

    void refresh();
}
