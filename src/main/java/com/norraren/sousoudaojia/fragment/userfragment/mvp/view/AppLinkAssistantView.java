/*
 * Single callback handing over an AppLinkAssistantModel, on top of the BaseView contract.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppLinkAssistantModel;

public interface AppLinkAssistantView extends BaseView {
    void showLinkAssistant(AppLinkAssistantModel model);
}
