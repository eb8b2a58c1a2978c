package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApplicationDetailsModel;

/**
 * The details payload and the unfinished count are delivered through separate callbacks, in either
 * order.
 */
public interface ApplicationDetailsView extends BaseView {
    void showApplicationDetails(ApplicationDetailsModel model);
    /**
     * The count is passed as a String, so callers must parse it before doing arithmetic.
     */
    void onUnfinishedCount(String count);
}
