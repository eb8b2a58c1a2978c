/*
 * Loads the details of one purchase record and revokes a record, both keyed by an id sent as
 * record_id. Details are parsed with Gson into ApplicationDetailsModel for the view, and the
 * revoke reply's data.message is read with org.json. Neither path shows or hides loading, and
 * failures produce no view call.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApplicationDetailsModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.ApplicationDetailsPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApplicationDetailsView;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationDetailsPresenterImpl implements ApplicationDetailsPresenter {

    private Context context;
    private ApplicationDetailsView view;

    /**
     * The view type is written fully qualified, but it is the same type as the imported
     * ApplicationDetailsView field.
     */
    public ApplicationDetailsPresenterImpl(Context context, com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApplicationDetailsView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.BUYCARD_GET_RECORD_INFO.equals(requestCode)) {
            Gson gson = new Gson();
            // Gson maps the whole response body onto the model, not only its data object.
            ApplicationDetailsModel model = gson.fromJson(response, ApplicationDetailsModel.class);
            view.showApplicationDetails(model);
        } else if (RequestCode.BUYCARD_REVOKE_RECORD.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // optString returns its default instead of throwing when message is absent.
                String message = data.optString("message");
                // The revoke response's message reaches the view through showRevokeMessage.
                view.showRevokeMessage(message);
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the view gets no revoke message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String msg, RequestCode requestCode) {

    }

    @Override
    public void loadDetails(String code) {
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Buycard/get_record_info", this,
                RequestCode.BUYCARD_GET_RECORD_INFO, context);
        // The code argument is sent unchanged as the record id.
        request.setParam1("record_id", code);
        request.start();
    }

    @Override
    public void revokeRecord(String param) {
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Buycard/revoke_record", this,
                RequestCode.BUYCARD_REVOKE_RECORD, context);
        request.setParam1("record_id", param);
        request.start();
    }
}
