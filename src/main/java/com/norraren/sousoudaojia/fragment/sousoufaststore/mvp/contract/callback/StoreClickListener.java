package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.callback;

/** Receives the store id of a banner that opens a store. */
public interface StoreClickListener {

    void onStoreClick(String storeId);
}
