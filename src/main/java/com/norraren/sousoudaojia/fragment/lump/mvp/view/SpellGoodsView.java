package com.norraren.sousoudaojia.fragment.lump.mvp.view;

import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpBannerModel;
import com.norraren.sousoudaojia.fragment.lump.mvp.model.SmSpellItSnappedUpGoodsListModel;

/** The group-buy goods screen: its banners and pages of goods. */
public interface SpellGoodsView {
    void showLoading();

    void hideLoading();

    void showBanner(SmSpellItSnappedUpBannerModel model);

    void showGoodsList(SmSpellItSnappedUpGoodsListModel model);
}
