/*
 * Fetches the user's invite information with a single request and hands the Gson-parsed reply to
 * the view as an InviteRebateModel. refresh can be called repeatedly; each call builds a new
 * request with this presenter as its callback, and onRequestSuccess accepts only replies tagged
 * INVITE_INFO.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InviteRebateModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.RefreshPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.InviteRebateView;
import com.norraren.sousoudaojia.request.InviteInfoRequest;

public class InviteRebatePresenter implements RefreshPresenter {
    private Context context;
    private InviteRebateView rebateView;

    public InviteRebatePresenter(Context context, InviteRebateView rebateView) {
        this.context = context;
        this.rebateView = rebateView;
    }

    @Override
    public void refresh() {
        InviteInfoRequest infoRequest = new InviteInfoRequest("https://www.sousoushenbian.cn/Frontserver/User/invite_info",this, RequestCode.INVITE_INFO,context);
        infoRequest.send();
    }

    /**
     * Failed requests are dropped; nothing is passed to the view.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.INVITE_INFO.equals(requestCode)) {
            InviteRebateModel rebateModel =  new Gson().fromJson(s, InviteRebateModel.class);
            rebateView.showInviteRebate(rebateModel);
        }
    }
}
