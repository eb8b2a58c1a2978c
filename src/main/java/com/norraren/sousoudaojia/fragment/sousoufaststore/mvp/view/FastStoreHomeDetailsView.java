/*
 * Screen contract for a store's details page: a presenter brackets its requests with onLoadStart
 * and onLoadEnd and hands over category, food shop, goods, all-goods, market and spell results,
 * each through its own method.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.bean.FastStoreDisTribitonLeftBean;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreFoodTaoShopModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailAllGoodsMoble;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsMarketModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsSpellModle;

public interface FastStoreHomeDetailsView {
    void showLeftCategory(FastStoreDisTribitonLeftBean leftBean);

    /**
     * Paired with onLoadEnd, so a load indicator shown here needs the matching end call to be
     * hidden again.
     */
    void onLoadStart();

    void onLoadEnd();

    void showFoodShop(FastStoreFoodTaoShopModel foodTaoShopModel);

    /**
     * The type string comes back with the result, so one implementer can tell apart goods lists
     * asked for with different types; showAllGoods and showMarketGoods follow the same pattern,
     * while showSpellGoods carries no type.
     */
    void showGoods(FastStoreHomeDetailsGoodsModle goodsModle, String type);

    void showAllGoods(FastStoreHomeDetailAllGoodsMoble allGoodsMoble, String types);

    void showMarketGoods(FastStoreHomeDetailsGoodsMarketModle marketModle, String type);

    void showSpellGoods(FastStoreHomeDetailsSpellModle spellModle);
}
