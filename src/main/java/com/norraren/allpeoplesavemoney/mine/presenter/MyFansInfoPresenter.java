/*
 * Loads one fan's detail and unbinds a fan, sending each as a multipart request answered through
 * this presenter. Neither request shows or hides a loading state, and a failed request leaves the
 * view as it was. Fan detail replies are mapped by Gson onto SmMyFansInfoModel. Unbind replies are
 * read with org.json for a message.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyFansInfoModel;
import com.norraren.allpeoplesavemoney.mine.view.MyFansInfoView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFansInfoPresenter implements IMyFansInfoPresenter {

    private MyFansInfoView view;
    private Context context;

    public MyFansInfoPresenter(Context context, MyFansInfoView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadFansDetail(Map<String, String> map) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Fans/get_fans_detail", this, RequestCode.FANS_GET_FANS_DETAIL, context);
        // fans_user_id and type come from the map by key; a missing key sends null for that field.
        request.setFirstPair("fans_user_id", map.get("fans_user_id"));
        request.setSecondPair("type", map.get("type"));
        request.execute();
    }

    @Override
    public void unbindFans(String bindUserId) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/unbind_fans", this, RequestCode.USER_UNBIND_FANS, context);
        request.setFirstPair("unbind_user_id", bindUserId);
        request.execute();
    }   

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        if (RequestCode.FANS_GET_FANS_DETAIL.equals(requestCode)) {
            Gson gson = new Gson();
            SmMyFansInfoModel model = gson.fromJson(result, SmMyFansInfoModel.class);
            view.showFansInfo(model);
        } else if (RequestCode.USER_UNBIND_FANS.equals(requestCode)) {
            try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                // optJSONObject yields null when data is absent or not an object, and then the
                // view gets no message at all. A data object without a message gives an empty
                // string from optString, which is still shown.
                if (data == null) {
                    return;
                }
                String message = data.optString("message");
                view.showFansInfoMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
