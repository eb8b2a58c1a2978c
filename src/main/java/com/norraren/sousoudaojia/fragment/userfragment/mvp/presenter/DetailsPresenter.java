package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter;

import com.norraren.allpeoplesavemoney.base.BasePresenter;

/**
 * Both methods take an application id. One loads the application, the other cancels it.
 */
public interface DetailsPresenter extends BasePresenter {
    void loadDetails(String id);

    void cancelApply(String id);
}
