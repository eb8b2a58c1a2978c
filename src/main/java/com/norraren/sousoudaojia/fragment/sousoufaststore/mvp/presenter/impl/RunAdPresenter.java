/*
 * Reads, uploads and saves the advertisement settings in the user center. requestAdInfo loads the
 * current settings, uploadAdImage uploads an image file with its type, and saveAdInfo sends the
 * banner image id, background image id and banner link. onRequestSuccess branches on the request
 * code. The two reads are parsed into models with Gson, and the save reply's message is read by
 * hand. No loading state is shown, and failures are ignored.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.contract.WalletContract;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RUnAdInfoModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.RunAdUpLoadModel;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.view.RunAdView;
import com.norraren.sousoudaojia.request.HttpRequest2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RunAdPresenter implements WalletContract {
    private Context context;
    private RunAdView view;

    public RunAdPresenter(Context context, RunAdView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestAdInfo() {

        HttpRequest2 request = new HttpRequest2(
                "https://www.shop-service.example/Soustore/UserCenter/get_advertisement_info", this,
                RequestCode.USERCENTER_GET_ADVERTISEMENT_INFO, context);
        request.send();

    }

    @Override
    public void uploadAdImage(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2(
                "https://www.shop-service.example/Soustore/UserCenter/upload_advertisement_image", this,
                RequestCode.USERCENTER_UPLOAD_ADVERTISEMENT_IMAGE, context);
        // type and the file path are read from the map. The file is attached under the form field
        // "file_image".
        request.setParam1("type", params.get("type"));
        request.setFile1("file_image", params.get("file_image"));
        request.send();
    }

    @Override
    public void saveAdInfo(Map<String, String> params) {
        HttpRequest2 request = new HttpRequest2(
                "https://www.shop-service.example/Soustore/UserCenter/save_advertisement_info", this,
                RequestCode.USERCENTER_SAVE_ADVERTISEMENT_INFO, context);
        // All three values come from the caller's map by key. A missing key passes null to its
        // setter.
        request.setParam1("banner_img_id", params.get("banner_img_id"));
        request.setParam2("bg_img_id", params.get("bg_img_id"));
        request.setParam3("banner_url", params.get("banner_url"));
        request.send();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        if (RequestCode.USERCENTER_GET_ADVERTISEMENT_INFO
                .equals(requestCode)) {
            Gson gson = new Gson();
            // The whole response is parsed into RUnAdInfoModel and passed to showAdInfo without
            // further checks.
            RUnAdInfoModel model = gson.fromJson(response,
                    RUnAdInfoModel.class);
            view.showAdInfo(model);
        } else if (RequestCode.USERCENTER_UPLOAD_ADVERTISEMENT_IMAGE
                .equals(requestCode)) {
            Gson gson = new Gson();
            RunAdUpLoadModel model = gson.fromJson(response,
                    RunAdUpLoadModel.class);
            view.showAdUploadResult(model);
        } else if (RequestCode.USERCENTER_SAVE_ADVERTISEMENT_INFO
                .equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // The message text of the save reply goes to showAdError; no other field of data
                // is read.
                view.showAdError(data.optString("message"));
            } catch (JSONException e) {
                // If the save reply is not a JSON object, the stack trace is printed and the view
                // gets no message.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        // 网络请求错误
    }
}
