package com.norraren.allpeoplesavemoney.lifepay.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

/**
 * What the institution picker's presenter shows: the service list of the chosen city.
 */
public interface ApsmSelectInstitutionView extends BaseView {

    void onServiceListLoaded(ApsmSelectInstitutionModel model);

    void onEmptyResult();

    void onLoadFinished();
}
