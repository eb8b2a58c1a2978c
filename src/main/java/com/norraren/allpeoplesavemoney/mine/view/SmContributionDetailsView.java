/*
 * Single callback that passes the loaded contribution details to the screen, with refresh hooks
 * from RefreshListener.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;

public interface SmContributionDetailsView extends RefreshListener {
    void showContributionDetails(SmContributionDetailsModel smContributionDetailsModel);
}
