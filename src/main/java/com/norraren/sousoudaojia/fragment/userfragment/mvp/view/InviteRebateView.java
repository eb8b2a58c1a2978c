/*
 * One callback with an InviteRebateModel; unlike most siblings it does not extend BaseView.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InviteRebateModel;

public interface InviteRebateView{
    void showInviteRebate(InviteRebateModel model);
}
