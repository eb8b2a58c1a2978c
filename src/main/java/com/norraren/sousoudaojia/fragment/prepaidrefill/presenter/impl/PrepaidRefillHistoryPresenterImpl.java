/*
 * Backs the recharge history list. It sends list, clear and address requests through HttpRequest2
 * with itself as the callback, then routes each reply to the view by its RequestCode. An address
 * lookup remembers the list row's holder, so the reply, or null on failure, can be bound to that
 * row. Only clearHistory opens the loading dialog, but every reply closes it.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.impl;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHistoryBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.PrepaidRefillHistoryPresenter;
import com.norraren.sousoudaojia.fragment.prepaidrefill.view.PrepaidRefillHistoryView;
import com.norraren.sousoudaojia.request.HttpRequest2;

/**
 * 话费充值历史列表
 */


public class PrepaidRefillHistoryPresenterImpl implements PrepaidRefillHistoryPresenter {
    private Context context;
    private PrepaidRefillHistoryView view;
    /**
     * Holder of the row passed to the latest loadPhoneAddress; every address reply, success or
     * failure, is bound to whichever holder was stored last.
     */
    private BaseViewHolder viewHolder;

    public PrepaidRefillHistoryPresenterImpl(Context context, PrepaidRefillHistoryView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        view.hideLoading();
        // A failed lookup calls bindAddress with null and the stored holder; failed list or clear
        // requests only close the dialog.
        if (RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {
            view.bindAddress(null,viewHolder);
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        Gson gson = new Gson();
        //获取话费历史列表
        if (RequestCode.USER_RECHRGE_GETHISTORY_LIST.equals(requestCode)) {
            PrepaiDrefillHistoryBean mPrepaiDrefillHistoryBean = gson.fromJson(response, PrepaiDrefillHistoryBean.class);
            view.showHistory(mPrepaiDrefillHistoryBean);
        }else if (RequestCode.USER_RECHRGE_CLEARHISTORY_LIST.equals(requestCode)) {//清空历史列表
            // The clear reply's body is not parsed; any successful reply counts as cleared.
            view.onHistoryCleared();
        }else if (RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {//获取手机号地址
            PrepaiDrefillMobileAddressBean mPrepaiDrefillMobileAddressBean= new Gson().fromJson(response, PrepaiDrefillMobileAddressBean.class);
            view.bindAddress(mPrepaiDrefillMobileAddressBean,viewHolder);
        }
    }

    @Override
    public void loadHistory() {
        // No loading dialog is shown for the list load, yet onSuccess and onFailure still call
        // hideLoading to close it.
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/get_history_list", this, RequestCode.USER_RECHRGE_GETHISTORY_LIST, context);
        mHttpRequest2.execute();
    }

    @Override
    public void loadPhoneAddress(String number, BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/get_phone_address", this, RequestCode.USER_RECHRGE_GETPHONE_ADDRESS, context);
        mHttpRequest2.setParam1("is_check_address", "1");
        // Spaces are removed before sending, so a number formatted as 3-4-4 is accepted;
        // is_check_address is "1" here, while the home screen's lookup sends "0".
        mHttpRequest2.setParam2("mobile", number.replaceAll(" ", ""));
        mHttpRequest2.execute();
    }

    @Override
    public void clearHistory() {
        view.showLoading();
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/clear_history_list", this, RequestCode.USER_RECHRGE_CLEARHISTORY_LIST, context);
        mHttpRequest2.execute();
    }
}
