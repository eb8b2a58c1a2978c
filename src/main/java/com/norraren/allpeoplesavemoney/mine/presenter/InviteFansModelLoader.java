/*
 * Loads the user's invite information in one multipart request with no parameters, showing the
 * view's loading state first and hiding it on either reply. A successful reply tagged
 * USER_GET_INVITE_INFO is parsed by Gson into SmInviteFansModel and handed to showInviteFans. A
 * reply with any other code only hides loading.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmInviteFansModel;
import com.norraren.allpeoplesavemoney.mine.presenter.InviteFansPresenter;
import com.norraren.allpeoplesavemoney.mine.view.InviteFansView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

public class InviteFansModelLoader implements InviteFansPresenter{

    private InviteFansView view;
    private Context context;

    public InviteFansModelLoader(Context context, InviteFansView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadInviteInfo() {
        view.showLoading();
        new MultipartRequest("https://api.shop.example/group/User/get_invite_info", this, RequestCode.USER_GET_INVITE_INFO, context).execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        view.hideLoading();
        if (RequestCode.USER_GET_INVITE_INFO.equals(code)) {
            Gson gson = new Gson();
            // A result that is not valid JSON makes fromJson throw, after hideLoading has already
            // run.
            SmInviteFansModel model = gson.fromJson(result, SmInviteFansModel.class);
            view.showInviteFans(model);
        }
    }
}
