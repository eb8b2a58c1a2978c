/*
 * Callbacks for a fans list screen: show the loaded list, or a text message passed as a plain
 * string.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansModel;

public interface MyFansView extends RefreshListener {
    void showFans(SmMyFansModel smMyFansModele);
    void showFansMessage(String message);
}
