/*
 * Receives one loaded AppAllianceCreateListModel; implementers also meet the BaseView contract it
 * extends.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceCreateListModel;

public interface AppAllianceCreateListView extends BaseView {
    void showCreateList(AppAllianceCreateListModel model);
}
