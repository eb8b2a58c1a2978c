/*
 * Callbacks for a contribution screen: show the loaded data, and report an action's outcome as a
 * status string plus a message.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionModel;

public interface ContributionView extends RefreshListener {
    void showContribution(SmContributionModel smContributionModel);
    void showContributionResult(String status,String message);
}
