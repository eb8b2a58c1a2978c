package com.norraren.allpeoplesavemoney.lifepay.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectCityModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

/**
 * What the city picker's presenter shows: the region list, and the service list of a picked city.
 */
public interface ApsmSelectCityView extends BaseView {

    void onRegionListLoaded(ApsmSelectCityModel model);

    void onServiceListLoaded(ApsmSelectInstitutionModel model);
}
