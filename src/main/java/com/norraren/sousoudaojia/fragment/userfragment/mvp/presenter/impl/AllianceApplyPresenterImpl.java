/*
 * Drives the alliance application screen. Each of the four request methods shows the view's
 * loading state, builds an HttpRequest2 with this presenter as its callback and a distinct
 * RequestCode, and starts it. Results arrive in onRequestSuccess or onRequestFailed, and both hide
 * loading first, so every finished request clears the indicator whatever its code. Success is
 * routed by request code: quota and regional info are parsed with Gson into model objects, while
 * submit and image upload read single fields from the response's data object.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.request.HttpRequest2;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateCityModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.AppAllianceNewCreateFragmentModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.AllianceApplyPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.AppAllianceNewCreateView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AllianceApplyPresenterImpl implements AllianceApplyPresenter {

    private Context context;

    private AppAllianceNewCreateView view;

    public AllianceApplyPresenterImpl(Context context, AppAllianceNewCreateView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void uploadShopAvatar(String path) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Alliance/upload_shop_avatar", this,
                RequestCode.ALLIANCE_UPLOAD_SHOP_AVATAR, context);
        request.setFile1("file_image", path);
        request.start();
    }

    @Override
    public void requestQuota() {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Alliance/get_quota_info", this,
                RequestCode.ALLIANCE_GET_QUOTA_INFO, context);
        request.start();
    }

    @Override
    public void requestRegionalInfo() {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Alliance/get_regional_info", this,
                RequestCode.ALLIANCE_GET_REGIONAL_INFO, context);
        request.start();
    }

    @Override
    public void submitApply(Map<String, String> param) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.shop.example/Group/Alliance/alliance_apply", this,
                RequestCode.ALLIANCE_ALLIABCE_SUBMIT, context);
        // Thirteen map entries are copied into numbered param slots under the same key names. A
        // key missing from the map gives null from Map.get, which is passed on unchanged.
        request.setParam1("store_name", param.get("store_name"));
        request.setParam2("province_id", param.get("province_id"));
        request.setParam3("city_id", param.get("city_id"));
        request.setParam4("area_id", param.get("area_id"));
        request.setParam5("detailed_address", param.get("detailed_address"));
        request.setParam6("shopkeeper_name", param.get("shopkeeper_name"));
        request.setParam7("mobile", param.get("mobile"));
        request.setParam8("amount", param.get("amount"));
        request.setParam9("type_id", param.get("type_id"));
        request.setParam10("shop_avatar", param.get("shop_avatar"));
        request.setParam11("nature_id", param.get("nature_id"));
        request.setParam12("web_address", param.get("web_address"));
        request.setParam13("proportional", param.get("proportional"));
        request.start();
    }

    @Override
    public void onRequestSuccess(String response, RequestCode requestCode) {
        view.hideLoading();
        // Each branch must match the code the request was built with; any code matched by none of
        // them is ignored after loading is hidden.
        if (RequestCode.ALLIANCE_GET_QUOTA_INFO.equals(requestCode)) {
            Gson gson = new Gson();
            AppAllianceNewCreateFragmentModel model = gson.fromJson(response,
                    AppAllianceNewCreateFragmentModel.class);
            view.showCreateFragment(model);
        } else if (RequestCode.ALLIANCE_GET_REGIONAL_INFO.equals(requestCode)) {
            Gson gson = new Gson();
            AppAllianceNewCreateCityModel model = gson.fromJson(response, AppAllianceNewCreateCityModel.class);
            view.showCreateCity(model);
        } else if (RequestCode.ALLIANCE_ALLIABCE_SUBMIT.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // Here the record id comes first and the message second in the call to
                // showCreateResult.
                String recordId = data.optString("record_id");
                String message = data.optString("message");
                view.showCreateResult(recordId, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (RequestCode.ALLIANCE_UPLOAD_SHOP_AVATAR.equals(requestCode)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.optJSONObject("data");
                // The uploaded image's shop_img value is handed to showCreateMessage and is not
                // stored here.
                String shopImg = data.optString("shop_img");
                view.showCreateMessage(shopImg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestFailed(String msg, RequestCode errorType) {
        // The failure message and code are not used; the view only loses its loading state.
        view.hideLoading();
    }
}
