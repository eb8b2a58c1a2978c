/*
 * Fetches the cancel-reason list and submits a chosen reason, each through an OrderReasonRequest
 * that calls back into this presenter. Both replies share onRequestSuccess, which tells them apart
 * by RequestCode. The list reply is parsed with Gson into a CancelReasonModel for the view, while
 * a submit reply only signals the view. Failures are ignored, so the view gets no callback on
 * error.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.CancelReasonModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.CancelReasonContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.CancelReasonView;
import com.norraren.sousoudaojia.request.OrderReasonRequest;

import java.util.Map;

/**
 * 取消原因 Presenter 实现
 * <p>负责：获取取消原因列表 + 提交取消原因
 * <p>接口：/Soustore/UserNewIndex/get_reason_list
 *          /Soustore/UserOrderInfo/submit_reason
 */
public class CancelReasonPresenter implements CancelReasonContract {

    private CancelReasonView view;
    private Context context;

    public CancelReasonPresenter(CancelReasonView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** 加载取消原因列表 */
    @Override
    public void loadReasons() {
        // Sent with sendRequest and no fields set, unlike submitReason, which fills fields and
        // then calls start.
        new OrderReasonRequest("https://api.shop.example/Soustore/UserNewIndex/get_reason_list",
                this, RequestCode.USERNEWINDEX_GET_REASON_LIST, context).sendRequest();
    }

    /** 提交取消原因 */
    @Override
    public void submitReason(Map<String, String> params) {
        OrderReasonRequest request = new OrderReasonRequest("https://api.shop.example/Soustore/UserOrderInfo/submit_reason",
                this, RequestCode.USERNEWINDEX_SUBMIT_REASON, context);
        // Status is fixed at "1" for every submission; only order_id and reason_id come from the
        // map, and a missing key is passed on as null.
        request.setStatus("1");
        request.setOrderId(params.get("order_id"));
        request.setReasonId(params.get("reason_id"));
        request.start();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Only the two codes this class sends are handled; a reply with any other code is dropped.
        if (RequestCode.USERNEWINDEX_GET_REASON_LIST.equals(requestCode)) {
            CancelReasonModel reasonModel = new Gson().fromJson(result, CancelReasonModel.class);
            view.showCancelReasons(reasonModel);
        } else if (RequestCode.USERNEWINDEX_SUBMIT_REASON.equals(requestCode)) {
            // 提交成功，通知 View
            view.onReasonSubmitted();
        }
    }

    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {
    }
}
