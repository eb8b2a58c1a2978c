/*
 * Fetches discount details and submits discount purchases for a credit-limit screen, each through
 * a multipart request that calls back into this presenter. Each public call first shows the view's
 * loading state, then tags its request with its own RequestCode and sends it. Either callback
 * hides loading. On success, the code decides which Gson model is parsed and which view method
 * receives it.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsModel;
import com.norraren.allpeoplesavemoney.mine.model.SmNotSufficientFundsPayModel;
import com.norraren.allpeoplesavemoney.mine.presenter.ICreditLimitPresenter;
import com.norraren.allpeoplesavemoney.mine.view.CreditLimitView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class CreditLimitPresenter implements ICreditLimitPresenter {
    private Context context;
    private CreditLimitView view;

    public CreditLimitPresenter(Context context, CreditLimitView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadDiscountDetail(String type) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/User/user_discount_detail_v2", this, RequestCode.USER_DISCOUNT_DETIAL, context);
        request.setFirstPair("type", type);
        request.send();
    }

    @Override
    public void purchaseDiscount(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/User/discount_purchase", this, RequestCode.USER_DISCOUNT_PURCHASE, context);
        // Only payment_key and num are copied from params, and other entries are ignored. A key
        // missing from the map gives null from Map.get.
        request.setFirstPair("payment_key", params.get("payment_key"));
        request.setSecondPair("num", params.get("num"));
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        // Codes are compared with the constant on the left, so a null requestCode matches neither
        // branch and only the loading state is cleared.
        if (RequestCode.USER_DISCOUNT_DETIAL.equals(requestCode)) {
            Log.e("x3", "result" + result);
            SmNotSufficientFundsModel notSufficientFundsModel = new Gson().fromJson(result, SmNotSufficientFundsModel.class);
            view.showInsufficientFunds(notSufficientFundsModel);
        } else if (RequestCode.USER_DISCOUNT_PURCHASE.equals(requestCode)) {
            // Purchase replies are parsed as SmNotSufficientFundsPayModel and go to
            // showInsufficientFundsPay, kept apart from the detail model.
            SmNotSufficientFundsPayModel payModel = new Gson().fromJson(result, SmNotSufficientFundsPayModel.class);
            view.showInsufficientFundsPay(payModel);
        }
    }
}
