package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.DistributionDetailsModel;

/**
 * Same shape as ApplicationDetailsView: a details payload plus a separately delivered message
 * string.
 */
public interface DistributionDetailsView extends BaseView {
    void showDistributionDetails(DistributionDetailsModel model);
    void showCancelMessage(String message);
}
