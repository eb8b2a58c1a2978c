package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Data block of the recommend store response, holding only the store list.
 */
public class RecommendStoreInfoModel implements Serializable {

    private List<StoreListGoodInfoModel> store_list;

    public List<StoreListGoodInfoModel> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<StoreListGoodInfoModel> store_list) {
        this.store_list = store_list;
    }

    public RecommendStoreInfoModel() {
    }

    /**
     * Keeps the list reference that is passed in, without copying it.
     */
    public RecommendStoreInfoModel(List<StoreListGoodInfoModel> store_list) {
        this.store_list = store_list;
    }

    /**
     * Includes store_list in the text, showing null while the list is null, for example after
     * the no-argument constructor.
     */
    @Override
    public String toString() {
        return "RecommendStoreInfoModel{" +
                "store_list=" + store_list +
                '}';
    }
}
