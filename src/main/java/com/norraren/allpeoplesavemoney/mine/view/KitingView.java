package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingInfoModel;

/**
 * Kiting info screen: the info, the success dialog after a submit, the countdown after a code is sent.
 */
public interface KitingView extends RefreshListener {
    void showKitingInfo(SmKitingInfoModel smKitingInfoModel);
    void showSuccessDialog();
    void startCodeCountdown();
}
