/*
 * Callbacks for an order confirmation screen with two result shapes: a general order model, and a
 * separate model for orders paid through WeChat.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderWeChatModel;

public interface SmConfirmAnOrderView extends RefreshListener{
    void showOrder(SmConfirmAnOrderModel smConfirmAnOrderModel);
    void showWeChatOrder(SmConfirmAnOrderWeChatModel smConfirmAnOrderWeChatModel);
}
