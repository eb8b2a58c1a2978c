/*
 * Loads three pieces of invite-income data for an InviteIncomeView: a commission summary, a paged
 * order list and the real-name authentication status. Each load method builds a request, gives it
 * this presenter as the callback along with a RequestCode, and executes it. The result arrives in
 * onRequestSuccess or onRequestFailed, where that code picks the model Gson parses and the view
 * method that receives it.
 */
package com.norraren.sousoudaojia.fragment.commission.presenter.home;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.commission.model.AppIsRealNameModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeListModel;
import com.norraren.sousoudaojia.fragment.commission.model.MyInviteIncomeTopModel;
import com.norraren.sousoudaojia.fragment.commission.presenter.CommissionPresenter;
import com.norraren.sousoudaojia.fragment.commission.view.InviteIncomeView;
import com.norraren.sousoudaojia.request.ApiRequest2;
import com.norraren.sousoudaojia.request.HttpRequest2;

public class CommissionPresenterImpl implements CommissionPresenter {
    private InviteIncomeView view;
    private Context context;

    public CommissionPresenterImpl(Context context,InviteIncomeView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCommissionDetail() {
        // Unlike the other two loads, this one does not show the loading indicator, yet its result
        // still reaches hideLoading in the callbacks.
        String url = "https://www.shop.example/Soucomsion/User/user_commission_detail";
        ApiRequest2 apiRequest = new ApiRequest2(url, this, RequestCode.USER_USER_COMMISSION_DETAIL,context);
        apiRequest.execute();
    }

    @Override
    public void loadOrderList(String page) {
        view.showLoading();
        String url = "https://www.shop.example/Soucomsion/Order/get_order_list";
        ApiRequest2 apiRequest = new ApiRequest2(url, this, RequestCode.ORDER_GET_ORDER_LIST,context);
        // The page string is sent as given, with no parsing or range check here.
        apiRequest.setFirstParam("page", page);
        apiRequest.execute();
    }

    @Override
    public void loadAuthStatus() {
        view.showLoading();
        String url = "https://www.shop.example/Frontserver/User/user_auth_status";
        HttpRequest2 httpRequest = new HttpRequest2(url, this, RequestCode.USER_AUTH_STATUS,context);
        httpRequest.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.USER_USER_COMMISSION_DETAIL.equals(requestCode)){     //我的邀约收益
            MyInviteIncomeTopModel model = new Gson().fromJson(response, MyInviteIncomeTopModel.class);
            view.showInviteIncomeTop(model);
        }else if (RequestCode.ORDER_GET_ORDER_LIST.equals(requestCode)){     //我的邀约收益列表
            MyInviteIncomeListModel model = new Gson().fromJson(response, MyInviteIncomeListModel.class);
            view.showInviteIncomeList(model);
        }else if (RequestCode.USER_AUTH_STATUS.equals(requestCode)){
            AppIsRealNameModel model = new Gson().fromJson(response, AppIsRealNameModel.class);
            view.showRealName(model);
        }
    }
}
