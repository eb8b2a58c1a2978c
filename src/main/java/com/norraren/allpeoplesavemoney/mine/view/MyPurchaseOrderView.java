/*
 * Single callback that passes the loaded purchase order list to the screen, besides the inherited
 * RefreshListener hooks.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyPurchaseOrderModel;

public interface MyPurchaseOrderView extends RefreshListener {
    void showPurchaseOrders(SmMyPurchaseOrderModel smMyPurchaseOrderModel);
}
