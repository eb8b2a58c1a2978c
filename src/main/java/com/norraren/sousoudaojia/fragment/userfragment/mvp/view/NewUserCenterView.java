/*
 * Passes one NewUserCenterModel to its implementer, besides the BaseView contract.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewUserCenterModel;

public interface NewUserCenterView extends BaseView {
    void showUserCenter(NewUserCenterModel model);
}
