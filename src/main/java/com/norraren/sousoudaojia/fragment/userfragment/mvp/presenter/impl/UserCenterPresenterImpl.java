/*
 * Loads the personal center data with one parameterless request and hands the Gson-parsed
 * NewUserCenterModel to the view. start may be called again to reload, and replies are accepted
 * only when tagged USERCENTER_PERSONNAL_CENTER. No loading indicator is shown, and failures are
 * ignored, so nothing reaches the view when the request fails.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.NewUserCenterModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.StartPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.NewUserCenterView;
import com.norraren.sousoudaojia.request.HttpRequest2;

public class UserCenterPresenterImpl implements StartPresenter {
    private Context context;
    private NewUserCenterView  userCenterView;

    public UserCenterPresenterImpl(Context context, NewUserCenterView userCenterModelView) {
        this.context = context;
        userCenterView = userCenterModelView;
    }

    @Override
    public void start() {
        HttpRequest2 personalCenterRequest = new HttpRequest2("https://www.sousoushenbian.cn/Sougroup/UserCenter/personal_center",this, RequestCode.USERCENTER_PERSONNAL_CENTER,context);
        personalCenterRequest.execute();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        // The code check keeps replies tagged with any other RequestCode from being parsed as a
        // NewUserCenterModel.
        if (RequestCode.USERCENTER_PERSONNAL_CENTER.equals(requestCode)) {
            NewUserCenterModel newUserCenterModel =  new Gson().fromJson(s, NewUserCenterModel.class);
            userCenterView.showUserCenter(newUserCenterModel);
        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }
}
