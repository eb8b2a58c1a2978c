/*
 * Callbacks for an order screen: show the whole order list model, and show a single order item
 * model on its own.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;

public interface MyOrderView extends RefreshListener{
    void showOrders(SmMyOrderModel smMyOrderModel);
    void showOrderItem(SmMyOrderItemModel effectiveOrderModel);
}
