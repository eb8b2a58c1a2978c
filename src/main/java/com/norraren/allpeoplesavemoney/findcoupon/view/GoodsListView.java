/*
 * Callbacks a goods-list screen implements to receive list-jump data for a given position, a
 * coupon group, coupon details paired with goods details, and the home goods list with a refresh
 * flag, on top of the RefreshListener callbacks.
 */
package com.norraren.allpeoplesavemoney.findcoupon.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsDetailsMobel;
import com.norraren.allpeoplesavemoney.findcoupon.model.ApsmGoodsListJumpMoble;
import com.norraren.allpeoplesavemoney.findcoupon.model.CouponGroup;
import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyHomeGoodsListBean;

public interface GoodsListView extends RefreshListener {
    void showGoodsListJump(ApsmGoodsListJumpMoble mobel, int position);
    void showCouponList(CouponGroup couponGroup);
    void showCouponDetails(PriceInfo mPriceInfo, ApsmGoodsDetailsMobel goodsDetailsMobel);
    void showHomeGoodsList(SaveMoneyHomeGoodsListBean selectedGoodBean, boolean needRefresh);
}
