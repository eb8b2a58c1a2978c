/*
 * Requests income statistics for one month id and shows the Gson-parsed AppAllianceStatisticsModel
 * in the view. Loading is shown before the request and hidden first in both callbacks.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceStatisticsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.StatisticsPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceStatisticsView;

public class StatisticsPresenterImpl implements StatisticsPresenter {

    /**
     * Package-private, unlike the private fields of the other presenters, and set only by the
     * constructor.
     */
    AppAllianceStatisticsView view;
    Context context;

    /**
     * The view comes before the context in this constructor's arguments.
     */
    public StatisticsPresenterImpl(AppAllianceStatisticsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Any other request code only clears loading.
        if (RequestCode.INVITERINCOMERECORD_LIST_STATISTICS.equals(requestCode)) {
            Gson gson = new Gson();
            AppAllianceStatisticsModel model = gson.fromJson(response, AppAllianceStatisticsModel.class);
            view.showStatistics(model);
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void requestStatistics(String param) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/InviterIncomeRecord/list_statistics",
                this, RequestCode.INVITERINCOMERECORD_LIST_STATISTICS, context);
        // The string argument is sent as month_id without checks.
        request.setParam1("month_id", param);
        request.start();
    }
}
