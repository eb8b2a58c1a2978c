/*
 * Declares the callbacks a presenter uses to drive the commission goods screen. It has a show/hide
 * pair for the loading indicator plus one display method per result, and each display method
 * receives an already parsed model or value.
 */
package com.norraren.sousoudaojia.fragment.commission.view;

import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.sousoudaojia.fragment.commission.model.CommissionInfo;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

/** What the commission goods presenter (GoodsPresenterImpl) hands its screen. */
public interface CommissionDetailView {
    void showLoading();

    void hideLoading();

    void showCommission(CommissionInfo info);

    void showSpellItDetails(SmSpellItSnappedUpDetialsModel model, String goodsId);

    void showShareInfo(PriceInfo priceInfo);
}
