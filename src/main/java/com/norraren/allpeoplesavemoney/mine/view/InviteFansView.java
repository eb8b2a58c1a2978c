/*
 * Single callback that hands the loaded fan-invitation data to the screen, alongside the
 * RefreshListener hooks.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmInviteFansModel;

public interface InviteFansView extends RefreshListener {

    void showInviteFans(SmInviteFansModel smInviteFansModel);
}
