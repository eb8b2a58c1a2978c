package com.norraren.allpeoplesavemoney.lifepay.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmPaymentAccountTowModel;
import com.norraren.allpeoplesavemoney.lifepay.model.ApsmSelectInstitutionModel;

/**
 * What the account form's presenter shows: the other services of the city, and the account found.
 */
public interface ApsmPaymentAccountTowView extends BaseView {

    void onServiceListLoaded(ApsmSelectInstitutionModel model);

    void onAccountLoaded(ApsmPaymentAccountTowModel model);

    void onError();
}
