package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApplicationDetailsModel;

/**
 * The details payload and the revoke message are delivered through separate callbacks, in either
 * order.
 */
public interface ApplicationDetailsView extends BaseView {
    void showApplicationDetails(ApplicationDetailsModel model);
    /**
     * Gets the message of the revoke response.
     */
    void showRevokeMessage(String message);
}
