/*
 * One callback delivering a FastStoreOrderStatusModel to the screen that shows order status.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreOrderStatusModel;

public interface FastStoreOrderStatusView {
    void showOrderStatus(FastStoreOrderStatusModel statusModel);
}
