/*
 * User page contract, also a RefreshListener: user info, real-name status and user messages arrive
 * as three separate models, so each can be updated on its own.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view;

import com.norraren.allpeoplesavemoney.base.RefreshListener;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SaveMoneyAndSouStoreUserFragmentInfoModel;
import com.norraren.sousoudaojia.fragment.commission.model.AppIsRealNameModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SaveMoneyAndSouStoreUserFragmentMessageModel;

public interface SaveMoneyAndSouStoreUserView extends RefreshListener {
    void showUserInfo(SaveMoneyAndSouStoreUserFragmentInfoModel saveMoneySmApplyRefundDetialsModel);

    /**
     * The real-name model comes from the commission package, not from this package's own models.
     */
    void showRealNameStatus(AppIsRealNameModel realNameModel);

    void showUserMessages(SaveMoneyAndSouStoreUserFragmentMessageModel messageModel);
}
