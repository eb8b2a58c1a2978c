/*
 * Fetches a page of coupon data for a DiDiListView. loadDidiCoupons sends a multipart request with
 * this object as its callback, and onRequestSuccess turns the JSON reply into a
 * SaveMoneyDiDiListBean and hands it to the view. Replies are matched by request code, and
 * failures produce no call on the view.
 */
package com.norraren.allpeoplesavemoney.selected.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.selected.model.SaveMoneyDiDiListBean;
import com.norraren.allpeoplesavemoney.selected.presenter.DidiCouponPresenter;
import com.norraren.allpeoplesavemoney.selected.view.DiDiListView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class DidiCouponPresenterImpl implements DidiCouponPresenter {

    private Context context;

    private DiDiListView view;

    public DidiCouponPresenterImpl(Context context, DiDiListView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 请求错误
     */
    @Override
    public void onRequestFailed(String result, RequestCode requestCode) {

    }

    /**
     * 请求成功
     */
    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {

        // Putting the constant first keeps a null requestCode from throwing, and replies to other
        // requests are ignored.
        if (RequestCode.APSM_STORE_DIDICOUPON_LIST.equals(requestCode)){
            Gson gson = new Gson();
            SaveMoneyDiDiListBean bean = gson.fromJson(result,SaveMoneyDiDiListBean.class);

            view.showDidiList(bean);
        }
    }

    @Override
    public void loadDidiCoupons(Map<String, String> params) {

        MultipartRequest request = new MultipartRequest("https://api.savemoney.example/Group/couponPlat/get_didi_coupon_list", this,
                RequestCode.APSM_STORE_DIDICOUPON_LIST, context);
        // Only coupon_type and page are read from params; a missing key is passed on as null and
        // any other keys are ignored.
        request.setFirstPair("coupon_type", params.get("coupon_type"));
        request.setSecondPair("page", params.get("page"));
        request.execute();
    }
}
