/*
 * Sends one keyword to a link-transform request and gives the Gson-parsed AppLinkAssistantModel to
 * the view. Loading is shown before the request and hidden first thing in either callback.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppLinkAssistantModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.LinkAssistantPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppLinkAssistantView;

public class LinkAssistantPresenterImpl implements LinkAssistantPresenter {

    private Context context;
    private AppLinkAssistantView view;

    public LinkAssistantPresenterImpl(Context context, AppLinkAssistantView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Only the transform code is handled; any other code just ends loading.
        if (RequestCode.GOODS_LINK_TRANSFORM.equals(requestCode)) {
            Gson gson = new Gson();
            // Gson reads the full response body into the model.
            AppLinkAssistantModel model = gson.fromJson(response, AppLinkAssistantModel.class);
            view.showLinkAssistant(model);
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // The failure message is dropped, and the view only stops loading.
        view.hideLoading();
    }

    @Override
    public void transformLink(String param) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://zsm.shop.example/Group/Goods/link_transform", this,
                RequestCode.GOODS_LINK_TRANSFORM, context);
        // The whole input string is sent as the single key_word parameter.
        request.setParam1("key_word", param);
        request.start();
    }
}
