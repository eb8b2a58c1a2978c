/*
 * Callbacks for a screen fed two lists: a goods list in the bean type of the selected package's
 * home page, and the user's collected items.
 */
package com.norraren.allpeoplesavemoney.mine.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.mine.model.SmMyCollectModel;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;

public interface MyCollectGoodsView extends RefreshListener{
    void showGoodsList(SaveMoneyHomeGoodsListBean saveMoneyHomeGoodsListBean);

    void showCollectedItems(SmMyCollectModel smMyCollectModel);
}
