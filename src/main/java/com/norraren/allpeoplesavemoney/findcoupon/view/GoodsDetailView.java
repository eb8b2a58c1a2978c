/*
 * Callbacks a goods-detail screen implements to receive goods details, list-jump data, share price
 * info and plain text messages, on top of the callbacks inherited from RefreshListener.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;

public interface GoodsDetailView extends RefreshListener {
    void showGoodsDetails(ApsmGoodsDetailsMobel mobel);

    void showGoodsListJump(ApsmGoodsListJumpMoble mobel);

    void showShareInfo(PriceInfo shareInfo);

    void showMessage(String msg);
}
