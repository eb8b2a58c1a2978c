package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingInfoModel;

/**
 * Kiting info screen, with showLoading and hideLoading for the loading state.
 */
public interface KitingView extends RefreshListener {
    void showKitingInfo(SmKitingInfoModel smKitingInfoModel);
    void showLoading();
    void hideLoading();
}
