/*
 * Order list screen contract, which also inherits RefreshListener: it receives parsed order lists
 * and items, a raw store order response, and failure reports, and can switch refresh on or off.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.httpmodule.code.RequestCode;

public interface OrderListView extends RefreshListener {
    void showOrderList(SmMyOrderModel orderModel);

    void showOrderItem(SmMyOrderItemModel orderItemModel);

    void setRefreshEnabled(boolean enabled);

    /**
     * A failure hands over the raw response and its RequestCode, letting one implementer tell
     * apart which request failed.
     */
    void onRequestFailed(String response, RequestCode requestCode);

    /**
     * The store order list, as the raw response string.
     */
    void showStoreOrderList(String response);
}
