/*
 * Four callbacks. City and form data arrive as models, the create outcome arrives as raw rt and
 * error Strings, and a separate path carries only a message text.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.view;

import com.norraren.allpeoplesavemoney.base.BaseView;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateCityModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateFragmentModel;

public interface AppAllianceNewCreateView extends BaseView {
    void showCreateCity(AppAllianceNewCreateCityModel model);
    void showCreateFragment(AppAllianceNewCreateFragmentModel model);
    void showCreateResult(String rt,String error);
    void showCreateMessage(String error);
}
