/*
 * Loads the details of one business application by id and can cancel that application, reporting
 * the results to the view. Both calls send the same single "id" parameter to different endpoints
 * and route replies back here by RequestCode. The details reply is mapped with Gson, while the
 * cancel reply is read by hand to pull out only its message text.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.DistributionDetailsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.DetailsPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.DistributionDetailsView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionDetailsPresenter implements DetailsPresenter {
    private Context context;
    private DistributionDetailsView detailsView;

    public DistributionDetailsPresenter(Context context, DistributionDetailsView view) {
        this.context =  context;
        this.detailsView = view;
    }

    @Override
    public void loadDetails(String id) {
        HttpRequest2 request = new HttpRequest2("https://www.sousoushenbian.cn/Sougroup/Business/applyed_info",this, RequestCode.BUSUNESS_APPLYED_INFO,context);
        request.setParam1("id", id);
        request.execute();
    }

    @Override
    public void cancelApply(String id) {
        HttpRequest2 request = new HttpRequest2("https://www.sousoushenbian.cn/Sougroup/Business/applyed_cancel",this, RequestCode.BUSUNESS_APPLYED_CANCEL,context);
        request.setParam1("id", id);
        request.execute();
    }

    /**
     * Failures are ignored, so the view shows nothing for a failed load or cancel.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.BUSUNESS_APPLYED_INFO.equals(requestCode)) {
            DistributionDetailsModel detailsModel =  new Gson().fromJson(s, DistributionDetailsModel.class);
            detailsView.showDistributionDetails(detailsModel);
        } else if (RequestCode.BUSUNESS_APPLYED_CANCEL.equals(requestCode)) {
            String msg;
            try {
                JSONObject obj = new JSONObject(s);
                // The message sits inside the "data" object; optString returns an empty string
                // when "message" is absent.
                JSONObject data = obj.optJSONObject("data");
                msg = data.optString("message");
                detailsView.showCancelMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
