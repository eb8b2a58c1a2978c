package com.norraren.sousoudaojia.fragment.commission.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.commission.model.AppShopkeeperModel;

/**
 * The friend shopkeepers screen as FansPresenterImpl sees it.
 */
public interface ShopkeeperView extends BaseView {

    void showShopkeeper(AppShopkeeperModel model);

    /** The fans request failed: the page asked for was not loaded. */
    void showShopkeeperFailed();
}
