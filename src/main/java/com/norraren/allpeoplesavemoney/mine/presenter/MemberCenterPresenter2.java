/*
 * Loads the member-center data with one request that has no parameters, and hands the parsed
 * SmNewMemberCenterModel to the view. loadNewMemberCenter shows loading and sends the request with
 * this presenter as the listener. Either callback hides loading, and only a success tagged
 * APSM_USERPRIVILEGE_INDEX reaches the view.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmNewMemberCenterModel;
import com.norraren.allpeoplesavemoney.mine.presenter.INewMemberCenterPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MemberCenterView2;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

public class MemberCenterPresenter2 implements INewMemberCenterPresenter {
    private Context context;
    private MemberCenterView2 view;

    public MemberCenterPresenter2(Context context, MemberCenterView2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadNewMemberCenter() {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/UserPrivilege/Index", this, RequestCode.APSM_USERPRIVILEGE_INDEX, context);
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.APSM_USERPRIVILEGE_INDEX.equals(requestCode)){
            // Gson maps the whole response body onto the model. A body that is not valid JSON
            // makes fromJson throw JsonSyntaxException out of this callback.
            SmNewMemberCenterModel memberCenterModel = new Gson().fromJson(result, SmNewMemberCenterModel.class);
            view.showNewMemberCenter(memberCenterModel);
        }
    }
}
