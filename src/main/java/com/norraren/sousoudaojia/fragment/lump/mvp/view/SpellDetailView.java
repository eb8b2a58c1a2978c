package com.norraren.sousoudaojia.fragment.lump.mvp.view;

import com.norraren.allpeoplesavemoney.findcoupon.model.PriceInfo;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.SmSpellItSnappedUpDetialsModel;

/** A group-buy goods detail: the goods, its share info, and the raw answer when the goods can't be had. */
public interface SpellDetailView {
    void showLoading();

    void hideLoading();

    void showDetails(SmSpellItSnappedUpDetialsModel model);

    void showShareInfo(PriceInfo priceInfo);

    void onGoodsInfoFailed(String response);
}
