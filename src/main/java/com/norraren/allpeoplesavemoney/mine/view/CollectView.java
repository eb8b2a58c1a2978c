/*
 * Callbacks for a collection screen: show the loaded entries, or switch to a separate empty state.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;

public interface CollectView extends RefreshListener{
    void showCollects(SmMyCollectModel smMyCollect);
    void showEmptyCollects();
}
