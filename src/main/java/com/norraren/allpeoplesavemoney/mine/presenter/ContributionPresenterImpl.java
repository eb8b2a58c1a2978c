/*
 * Fetches a contribution summary for a mobile number and submits a contribution exchange, both as
 * multipart requests answered through this presenter. No loading state is shown or hidden here,
 * and a failed request leaves the view as it was. Summary replies are mapped by Gson onto
 * SmContributionModel. Exchange replies are read field by field with org.json, so the view gets
 * the top-level rt string and a message from the nested data object.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionModel;
import com.norraren.allpeoplesavemoney.mine.presenter.ContributionPresenter;
import com.norraren.allpeoplesavemoney.mine.view.ContributionView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ContributionPresenterImpl implements ContributionPresenter {

    private Context context;
    private ContributionView view;

    public ContributionPresenterImpl(Context context, ContributionView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadContributionIndex(String mobile) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Contribution/index", this, RequestCode.CONTRIBUTION_INDEX, context);
        request.setFirstPair("store_user_mobile", mobile);
        request.execute();
    }

    @Override
    public void exchangeContribution(String appCode, String value) {
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Contribution/exchange", this, RequestCode.CONTRIBUTION_EXCHANGE, context);
        request.setFirstPair("store_user_mobile", appCode);
        request.setSecondPair("contribution_value", value);
        Log.e("x3", "store_user_mobile" + appCode + "..." + value);
        request.execute();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        if (RequestCode.CONTRIBUTION_INDEX.equals(code)) {
            Gson gson = new Gson();
            SmContributionModel model = gson.fromJson(result, SmContributionModel.class);
            view.showContribution(model);
        }else if(RequestCode.CONTRIBUTION_EXCHANGE.equals(code)){
            try {
                // optString returns an empty string for a missing rt. optJSONObject returns null
                // when data is missing or not an object, and the next line turns that into an
                // empty message, so a reply with rt but no data reaches the view as an empty
                // message with that rt. Only text that is not a JSON object throws, and then the
                // view is not called.
                JSONObject object = new JSONObject(result);
                String code2 = object.optString("rt");
                JSONObject data = object.optJSONObject("data");
                String message = data != null ? data.optString("message") : "";
                view.showContributionResult(message, code2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode code) {

    }
}
