/*
 * Hands a list of NewMoreModel.DataBean items to the screen, with loading shown and hidden.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.NewMoreModel;

import java.util.List;

public interface MoreListView {
    void showMoreItems(List<NewMoreModel.DataBean> data);

    void showLoading();

    void hideLoading();
}
