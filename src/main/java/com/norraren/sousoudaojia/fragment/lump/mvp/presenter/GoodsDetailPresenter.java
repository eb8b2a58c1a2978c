/*
 * Declares loading one item's details and its share info, each keyed by a goods id.
 */
package com.norraren.sousoudaojia.fragment.lump.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

public interface GoodsDetailPresenter extends BasePresenter {
    void getGoodsInfo(String goodsId);
    void getShareInfo(String goodId);
}
