/*
 * Single callback handing over an AppAllianceStatisticsModel, on top of the BaseView contract.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceStatisticsModel;

public interface AppAllianceStatisticsView extends BaseView {
    void showStatistics(AppAllianceStatisticsModel model);
}
