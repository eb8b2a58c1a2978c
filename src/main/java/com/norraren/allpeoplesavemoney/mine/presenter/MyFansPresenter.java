/*
 * Loads a paged, sortable fans list and unbinds a fan, reporting the results to a MyFansView. Each
 * request shows loading, passes this presenter as the listener and carries its own RequestCode.
 * The callbacks hide loading and branch on that code. List replies are parsed whole with Gson,
 * while unbind replies are read with org.json only to pull a message out of the data object.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansModel;
import com.norraren.allpeoplesavemoney.mine.presenter.IMyFansPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MyFansView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansPresenter implements IMyFansPresenter {
    private Context context;
    private MyFansView view;

    public MyFansPresenter(Context context, MyFansView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadFans(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/Fans/my_fans_list", this, RequestCode.USER_GET_FANS_LIST, context);
        // Five map entries fill the five pair slots in a fixed order. Keys absent from map give
        // null from map.get.
        request.setFirstPair("order_type", map.get("order_type"));
        request.setSecondPair("page", map.get("page"));
        request.setThirdPair("order_direction", map.get("order_direction"));
        request.setFourthPair("version", map.get("version"));
        request.setFifthPair("user_type", map.get("user_type"));

        // These lines print each parameter under the x3 tag before sending and do not change the
        // request.
        Log.e("x3", "order_type" + map.get("order_type"));
        Log.e("x3", "page" + map.get("page"));
        Log.e("x3", "order_direction" + map.get("order_direction"));
        Log.e("x3", "user_type" + map.get("user_type"));
        Log.e("x3", "version" + map.get("version"));

        request.send();
    }

    @Override
    public void unbindFans(String id) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/User/unbind_fans", this, RequestCode.USER_UNBIND_FANS, context);
        request.setFirstPair("unbind_user_id", id);
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.USER_GET_FANS_LIST.equals(requestCode)) {
            SmMyFansModel myFansModel = new Gson().fromJson(result, SmMyFansModel.class);
            view.showFans(myFansModel);
        } else if (RequestCode.USER_UNBIND_FANS.equals(requestCode)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                // optJSONObject returns null when data is missing or is not an object. In that
                // case the method ends with loading hidden and no message shown.
                if (data == null) {
                    return;
                }
                // optString yields an empty string when message is absent, so the view can be
                // handed an empty message.
                String message = data.optString("message");
                view.showFansMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
