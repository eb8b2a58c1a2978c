/*
 * Callbacks for a withdrawal screen: show the loaded withdrawal data, and show an order list that
 * reuses the order screen's SmMyOrderModel.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmWithdrawDepositModel;

public interface WithdrawDepositView extends RefreshListener {
    void showWithdrawDeposit(SmWithdrawDepositModel smWithdrawDepositModel);
    void showWithdrawOrders(SmMyOrderModel model);
}
