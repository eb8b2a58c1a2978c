/*
 * Callbacks for a fan detail screen: show the loaded model, or show a plain text message instead
 * of data.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansInfoModel;

public interface MyFansInfoView extends RefreshListener {
    void showFansInfo(SmMyFansInfoModel smMyFansInfoModel);
    void showFansInfoMessage(String extraMessage);
}
