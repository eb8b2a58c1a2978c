/*
 * Loads the data for the store user page with three parameterless requests, all sent with
 * sendUnsigned. Each reply comes back through onRequestSuccess tagged with its RequestCode. The
 * code selects the Gson model class and the view method. The model for the real-name status comes
 * from the commission package, while the other two belong to this module. The three calls are
 * independent and may run in any order. Failed requests leave the view unchanged.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.UserInfoRequest;
import com.norraren.sousoudaojia.request.HomeNewsRequest;
import com.norraren.sousoudaojia.request.AuthStatusRequest;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SaveMoneyAndSouStoreUserFragmentInfoModel;
import com.norraren.sousoudaojia.fragment.commission.model.AppIsRealNameModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.SaveMoneyAndSouStoreUserFragmentMessageModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.ShopCartContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.SaveMoneyAndSouStoreUserView;

/**
 * The cart contract methods each send a user-page request: requestUserInfo loads user info, requestAuthStatus
 * the real-name status, requestNewsStatus the message flag.
 */
public class StoreUserPresenter implements ShopCartContract {

    /**
     * Used only to build requests; there is no release step, so this presenter holds the context
     * and the view for its whole lifetime.
     */
    private Context context;
    private SaveMoneyAndSouStoreUserView view;
    public StoreUserPresenter(Context context, SaveMoneyAndSouStoreUserView view) {
        this.context = context;
        this.view = view;
    }



    @Override
    public void requestUserInfo() {

        // No parameters are set, so whatever identifies the user is left to the request class.
        UserInfoRequest u = new UserInfoRequest("https://www.store-api.example/Frontserver/User/get_userinfo", this, RequestCode.get_user_info, context);
        u.sendUnsigned();

    }

    @Override
    public void requestAuthStatus() {
        // The lowercase-mixed RequestCode IsRealNmae must match the one checked in
        // onRequestSuccess, or the reply is dropped silently.
        AuthStatusRequest a = new AuthStatusRequest("https://www.store-api.example/Frontserver/User/user_auth_status", this, RequestCode.IsRealNmae, context);
        a.sendUnsigned();
    }

    @Override
    public void requestNewsStatus() {
        HomeNewsRequest hn = new HomeNewsRequest("https://www.store-api.example/Frontserver/Index/is_news", this, RequestCode.home_news, context);
        hn.sendUnsigned();
    }


    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.get_user_info.equals(requestCode)) {
            Gson gson = new Gson();
            // Gson throws JsonSyntaxException on a malformed body, and it is not caught, so
            // showUserInfo is skipped.
            final SaveMoneyAndSouStoreUserFragmentInfoModel saveMoneyAndSouStoreUserFragmentInfoModel = gson.fromJson(s, SaveMoneyAndSouStoreUserFragmentInfoModel.class);
            //获取用户信息
            view.showUserInfo(saveMoneyAndSouStoreUserFragmentInfoModel);

        } else if (RequestCode.IsRealNmae.equals(requestCode)) {
            Gson gson = new Gson();
            //用户认证状态
            AppIsRealNameModel userFragmentIsRealNameModel = gson.fromJson(s, AppIsRealNameModel.class);
            // The reply is parsed into AppIsRealNameModel and shown as the real-name status.
            view.showRealNameStatus(userFragmentIsRealNameModel);
        } else if (RequestCode.home_news.equals(requestCode)) {
            //消息中心
            Gson gson = new Gson();
            // The message reply has its own model class, separate from the user-info model,
            // although both serve the same page.
            final SaveMoneyAndSouStoreUserFragmentMessageModel message  = gson.fromJson(s, SaveMoneyAndSouStoreUserFragmentMessageModel.class);
            view.showUserMessages(message);
        }
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
    }
}
