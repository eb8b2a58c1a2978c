/*
 * Callbacks for an insufficient-funds screen, each taking its own model: one for the loaded funds
 * data, one for the payment response, with refresh hooks from RefreshListener.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsPayModel;

public interface CreditLimitView extends RefreshListener {
    void showInsufficientFunds(SmNotSufficientFundsModel smNotSufficientFundsModel);
    void showInsufficientFundsPay(SmNotSufficientFundsPayModel smNotSufficientFundsPayModel);
}
