/*
 * One callback with an OrderMessageModel; it stands alone and does not extend BaseView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.OrderMessageModel;

public interface OrderMessageView{
    void showOrderMessage(OrderMessageModel model);
}
