/*
 * Click callbacks for a grouped goods list, where each call says which group was touched and which
 * View raised the event.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import android.view.View;

import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsGoodsModle;

import java.util.List;

public interface FastStoreHomeDetailsClickListener {
    /**
     * onGoodsClick passes the single DataBean that was clicked, while the other four methods pass
     * the group's whole child list, so those implementers find the item themselves from the View
     * or the position.
     */
    void onGoodsClick(int groupPosition, View view, FastStoreHomeDetailsGoodsModle.DataBean itemBean);

    void onGoodsListClick(int groupPosition, View view, List<FastStoreHomeDetailsGoodsModle.DataBean> childItem);

    void onGoodsAddClick(int groupPosition, View view, List<FastStoreHomeDetailsGoodsModle.DataBean> childItem);

    void onGoodsReduceClick(int groupPosition, View view, List<FastStoreHomeDetailsGoodsModle.DataBean> childItem);

    void onGoodsSelectClick(int groupPosition, View view, List<FastStoreHomeDetailsGoodsModle.DataBean> childItem);
}
