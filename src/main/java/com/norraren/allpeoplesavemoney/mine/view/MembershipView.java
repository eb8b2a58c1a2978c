/*
 * Callbacks for a membership privileges screen: one shows the loaded privileges, the other the pay
 * result, in the same pay model type that MemberCenterView and MineView accept.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;

public interface MembershipView extends RefreshListener {
    void showPrivileges(SmForMembershipPrivilegesModel smForMembershipPrivilegesModel);
    void showPrivilegesPayResult(SmForMembershipPrivilegesPayModel model);
}
