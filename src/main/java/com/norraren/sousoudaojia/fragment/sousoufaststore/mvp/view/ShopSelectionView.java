/*
 * Shop selection screen, also a RefreshListener: it receives a sort list and a shop selection
 * model separately.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.ApsmAmoyShopSelectionSortListModel;

public interface ShopSelectionView extends RefreshListener {
    /**
     * The sort list comes through its own call, separate from the shop results.
     */
    void showSortList(ApsmAmoyShopSelectionSortListModel sortListModel);

    void showShopSelection(ApsmAmoyShopSelectionModel shopSelectionModel);
}
