/*
 * Contract for the goods-list screen's logic; the boolean on loadShareInfo tells the
 * implementation whether share info follows a detail load.
 */
package com.norraren.allpeoplesavemoney.findcoupon.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

import java.util.Map;

public interface GoodsListPresenter extends BasePresenter{
    void loadSearchHeader();
    void loadGoodsList(Map<String,String> params);
    void loadShareInfo(Map<String,String> params,boolean IsDetailGoToShareInfo);
    void loadJumpDetail(Map<String,String> params);
    void loadGoodsDetail(Map<String,String> params);
}
