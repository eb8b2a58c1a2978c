/*
 * Callback for a second member center screen, which takes its own model type,
 * SmNewMemberCenterModel, rather than the first one.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmNewMemberCenterModel;

public interface MemberCenterView2 extends RefreshListener {
    void showNewMemberCenter(SmNewMemberCenterModel smNewMemberCenterModel);
}
