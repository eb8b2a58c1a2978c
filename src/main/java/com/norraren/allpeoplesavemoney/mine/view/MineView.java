/*
 * Callbacks for the personal page: show its loaded page data, and show a privileges pay result in
 * the shared pay model type.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SaveMoneyMineFragmentModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;

public interface MineView extends RefreshListener{
    void showMineFragment(SaveMoneyMineFragmentModel smMineFragmentModel);
    void showPrivilegesPay(SmForMembershipPrivilegesPayModel model);
}
