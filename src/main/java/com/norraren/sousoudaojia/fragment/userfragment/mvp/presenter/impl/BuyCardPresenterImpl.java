/*
 * Loads the available card types and submits a card purchase, sending both through
 * MultipartRequest with this presenter as the callback. Each call shows loading before it starts,
 * and both callbacks hide it first, so the indicator clears on success, on failure and on an
 * unmatched code. Card types come back as an ApsmNewApplyForModel parsed by Gson, and the submit
 * reply's data object yields the message and record id.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.ApsmNewApplyForModel;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.BuyCardPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApsmNewApplyForView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCardPresenterImpl implements BuyCardPresenter {

    private Context context;

    private ApsmNewApplyForView view;

    public BuyCardPresenterImpl(Context context, ApsmNewApplyForView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Routing relies on the code each request was created with; other codes are ignored after
        // loading is hidden.
        if (RequestCode.BUYCARD_GET_CATD_TYPE.equals(requestCode)) {
            Gson gson = new Gson();
            ApsmNewApplyForModel model = gson.fromJson(response, ApsmNewApplyForModel.class);
            view.showApplyFor(model);
        } else if (RequestCode.BUYCARD_BUY_CARD_SUBMIT.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                String message = data.optString("message");
                String recordId = data.optString("record_id");
                // Message comes before record id here, the reverse of the order
                // AllianceApplyPresenterImpl uses for showCreateResult.
                view.showApplyResult(message, recordId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {
        // The failure message is not shown; only the loading state is cleared.
        view.hideLoading();
    }


    /**
     * 获取类型
     */
    @Override
    public void loadCardTypes() {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://www.shop.example/Group/Buycard/get_card_type", this,
                RequestCode.BUYCARD_GET_CATD_TYPE, context);
        request.start();
    }

    /**
     * 提交申请
     * @param param
     */
    @Override
    public void submitPurchase(Map<String, String> param) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://www.shop.example/Group/Buycard/buy_card_submit", this,
                RequestCode.BUYCARD_BUY_CARD_SUBMIT, context);
        // Eleven map values go into numbered pair slots under their own key names. A missing key
        // yields null from Map.get, which is passed on unchanged.
        request.setFirstPair("card_price", param.get("card_price"));
        request.setSecondPair("card_num", param.get("card_num"));
        request.setThirdPair("card_user_name", param.get("card_user_name"));
        request.setFourthPair("card_user_mobile", param.get("card_user_mobile"));
        request.setFifthPair("card_type", param.get("card_type"));
        request.setSixthPair("remarks", param.get("remarks"));
        request.setSeventhPair("recom_type", param.get("recom_type"));
        request.setEighthPair("recom_city", param.get("recom_city"));
        request.setNinthPair("recom_name", param.get("recom_name"));
        request.setTenthPair("recom_mobile", param.get("recom_mobile"));
        request.setEleventhPair("is_electron_card", param.get("is_electron_card"));
        request.start();
    }
}
