/*
 * Order placing screen contract: a default address model, a goods count model and the created
 * order model each arrive through their own method.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CreateOrderModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.DefaultAddressModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.GoodsNumModel;

public interface OrderPlacingView {
    void showDefaultAddress(DefaultAddressModel addressModel);

    void showGoodsNum(GoodsNumModel goodsNumModel);

    void showCreateOrder(CreateOrderModel orderModel);
}
