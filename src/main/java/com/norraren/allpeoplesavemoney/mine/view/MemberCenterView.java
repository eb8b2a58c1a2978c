/*
 * Callbacks for a member center screen: show its loaded data, and show a payment result, where
 * success and failure arrive through separate methods taking the same pay model type.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;

public interface MemberCenterView extends RefreshListener{
    void showMemberCenter(SmMemberCenterModel smMemberCenterModel);
    void showMembershipPay(SmForMembershipPrivilegesPayModel sM);
    void showMembershipPayFailure(SmForMembershipPrivilegesPayModel sM);
}
