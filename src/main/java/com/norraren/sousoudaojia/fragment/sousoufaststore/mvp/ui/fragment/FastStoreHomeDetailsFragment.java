/*
 * Puts a FastStoreHomeDetailsListContainer on screen and hands everything it needs straight to it.
 * onCreateView inflates the layout and keeps the container. Every other method just passes its
 * argument on to that container. Because of this, they all depend on onCreateView having run:
 * before that, listContainer is null and any call throws NullPointerException.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.FastStoreHomeDetailsInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.views.FastStoreHomeDetailsListContainer;

import java.util.List;

public class FastStoreHomeDetailsFragment extends Fragment {
    /**
     * Filled only in onCreateView, and never reset when the view is destroyed.
     */
    private FastStoreHomeDetailsListContainer listContainer;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootview = inflater.inflate(R.layout.faststore_homedetails_fragment_first, container, false);
        listContainer = (FastStoreHomeDetailsListContainer) rootview.findViewById(R.id.listcontainer);
        return rootview;
    }

    public FastStoreHomeDetailsListContainer getListContainer() {
        return listContainer;
    }

    /**
     * sortlist, page and categoryCode reach loadSortList unchanged; this class does no paging or
     * filtering of its own.
     */
    public void showSortList(List<FastStoreHomeDetailsInfoModel.DataBean.SortListBean> sortlist,int page, String categoryCode) {
        listContainer.loadSortList(sortlist,page,categoryCode);
    }

    public void setLogStatus(String log_status) {
        listContainer.setLog_status(log_status);
    }

    public void setStoreId(String storeId) {
        listContainer.setStore_id(storeId);
    }

    public void setIsMarketStore(String is_market_store) {
        listContainer.setIs_market_store(is_market_store);
    }

    public void setPaging(String paging) {
        listContainer.setPaging(paging);
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        listContainer.setmFragmentManager(fragmentManager);
    }

    public void setActivity(Activity mactivity){
        listContainer.setmActivity(mactivity);
    }

    public void setTxpBannerListBean(FastStoreHomeDetailsInfoModel.DataBean.TxpBannerListBean txpBannerListBean){
        listContainer.setmTxpBannerListBean(txpBannerListBean);
    }
}
