/*
 * Backs the recharge home screen. Each public method opens the loading dialog and sends one
 * HttpRequest2 with itself as the callback. The reply comes back through onRequestSuccess or
 * onRequestFailed, both of which close the dialog and dispatch on RequestCode. A successful reply
 * is parsed with Gson into the bean for that request and handed to showIndex, showPhoneAddress or
 * showPay. Among failures, only the address lookup reaches the view, with the message from the
 * reply's data object.
 */
package com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillHomeBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobileAddressBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.bean.PrepaiDrefillMobilePayBean;
import com.norraren.sousoudaojia.fragment.prepaidrefill.presenter.PrepaidRefillHomePresenter;
import com.norraren.sousoudaojia.fragment.prepaidrefill.view.PrepaidRefillHomeView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费充值首页
 */


public class PrepaidRefillHomePresenterImpl implements PrepaidRefillHomePresenter{
    private Context context;
    private PrepaidRefillHomeView view;

    public PrepaidRefillHomePresenterImpl(Context context, PrepaidRefillHomeView view){
        this.context = context;
        this.view = view;

    }

    @Override
    public void onRequestFailed(String response, RequestCode requestCode) {
        // Closed before the request code is examined, so every failure ends the loading state.
        view.hideLoading();
        //获取手机号地址
        if (RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {
            try {
                // Only the address lookup reports its error text to the user; other failed
                // requests just close the dialog. If the reply has no "data" object, optJSONObject
                // gives null and no error text is shown.
                JSONObject resultJsonDat = new JSONObject(response);
                JSONObject data = resultJsonDat.optJSONObject("data");
                if (data != null) {
                    view.showAddressError(data.optString("message"));
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON only logs the stack trace, and the hint keeps its
                // old text.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // One Gson instance serves whichever branch matches; a RequestCode outside these three is
        // ignored once the dialog is closed.
        Gson gson = new Gson();
        //首页
        if (RequestCode.USER_RECHRGE_INDEX.equals(requestCode)) {
            PrepaiDrefillHomeBean mPrepaiDrefillIndexBean = gson.fromJson(response, PrepaiDrefillHomeBean.class);
            view.showIndex(mPrepaiDrefillIndexBean);
        } else if (RequestCode.USER_RECHRGE_GETPHONE_ADDRESS.equals(requestCode)) {//获取手机号地址
            PrepaiDrefillMobileAddressBean mPrepaiDrefillMobileAddressBean = gson.fromJson(response, PrepaiDrefillMobileAddressBean.class);
            view.showPhoneAddress(mPrepaiDrefillMobileAddressBean);
        } else if (RequestCode.USER_RECHRGE_RECHARE_SUBMIT.equals(requestCode)) {//充值提交
            PrepaiDrefillMobilePayBean mPrepaiDrefillMobilePayBean = gson.fromJson(response, PrepaiDrefillMobilePayBean.class);
            view.showPay(mPrepaiDrefillMobilePayBean);
        }
    }

    @Override
    public void loadIndex() {
        view.showLoading();
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/index", this, RequestCode.USER_RECHRGE_INDEX, context);
        mHttpRequest2.execute();
    }

    @Override
    public void loadPhoneAddress(String number) {
        view.showLoading();
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/get_phone_address", this, RequestCode.USER_RECHRGE_GETPHONE_ADDRESS, context);
        // is_check_address is "0" for this lookup; the number is sent as given, and
        // onActivityResult strips spaces before calling.
        mHttpRequest2.setParam1("is_check_address", "0");
        mHttpRequest2.setParam2("mobile", number);
        mHttpRequest2.execute();
    }

    @Override
    public void submitRecharge(Map<String, String> map) {
        view.showLoading();
        HttpRequest2 mHttpRequest2 = new HttpRequest2("https://api.rechargeshop.example/Group/UserRecharge/recharge_submit", this, RequestCode.USER_RECHRGE_RECHARE_SUBMIT, context);
        mHttpRequest2.setParam1("recharge_id",map.get("recharge_id"));
        mHttpRequest2.setParam2("total_fee",map.get("total_fee"));
        mHttpRequest2.setParam3("recharge_denomination",map.get("recharge_denomination"));
        mHttpRequest2.setParam4("pay_type",map.get("pay_type"));
        mHttpRequest2.setParam5("recharge_account",map.get("recharge_account"));
        mHttpRequest2.execute();
    }
}
