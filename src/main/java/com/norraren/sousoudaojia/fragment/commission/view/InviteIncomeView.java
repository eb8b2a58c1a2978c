/*
 * Extends the shared BaseView with three display callbacks, one for each response the invite
 * income screen handles. They cover the income summary shown at the top, the income list, and the
 * user's real-name status, each passed as a parsed model.
 */
package com.norraren.sousoudaojia.fragment.commission.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.commission.model.AppIsRealNameModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeListModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeTopModel;

/**
 * The invite income screen as CommissionPresenterImpl sees it.
 */
public interface InviteIncomeView extends BaseView {

    void showInviteIncomeTop(MyInviteIncomeTopModel model);

    void showInviteIncomeList(MyInviteIncomeListModel model);

    void showRealName(AppIsRealNameModel model);
}
