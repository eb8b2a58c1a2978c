/*
 * Fetches one page of alliance application records and hands the Gson-parsed list model to the
 * view. No loading state is shown or hidden, and a failed request leaves the view untouched.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceCreateListModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.AllianceListPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceCreateListView;

import java.util.Map;

public class AllianceListPresenterImpl implements AllianceListPresenter {

    private Context context;

    private AppAllianceCreateListView view;

    public AllianceListPresenterImpl(Context context, AppAllianceCreateListView view) {
        this.context = context;

        this.view = view;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        // Only the list request code is handled; any other code is ignored.
        if (RequestCode.ALLIANCE_GETCREATED_LIST.equals(requestCode)) {
            Gson gson = new Gson();
            AppAllianceCreateListModel model = gson.fromJson(response, AppAllianceCreateListModel.class);
            view.showCreateList(model);
        }
    }

    /**
     * A failure produces no view call, so the screen keeps what it had.
     */
    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    @Override
    public void requestList(Map<String, String> param) {
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Alliance/get_record_list", this,
                RequestCode.ALLIANCE_GETCREATED_LIST, context);
        // Only the page entry of the map is sent, and any other entries are ignored.
        request.setParam1("page", param.get("page"));
        request.start();
    }
}
