/*
 * Address picking screen: loading, an address list, an empty state, and an add-address prompt.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SelectReceiveAddressModel;

public interface SelectReceiveAddressView {
    void showLoading();

    void showAddressList(SelectReceiveAddressModel addressModel);

    void showEmptyAddress();

    void showAddAddress();

    void hideLoading();
}
