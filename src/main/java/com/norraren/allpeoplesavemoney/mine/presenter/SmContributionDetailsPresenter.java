/*
 * Loads one page of contribution records for a store user's mobile number. It shows the view's
 * loading state before the multipart request and hides it on either reply. Only a success tagged
 * CONTRIBUTION_CONTRIBUTION_LIST is parsed, by Gson into SmContributionDetailsModel, and passed to
 * showContributionDetails.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmContributionDetailsModel;
import com.norraren.allpeoplesavemoney.mine.presenter.ContributionDetailsPresenter;
import com.norraren.allpeoplesavemoney.mine.view.SmContributionDetailsView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class SmContributionDetailsPresenter implements ContributionDetailsPresenter{

    private SmContributionDetailsView view;
    private Context context;

    public SmContributionDetailsPresenter(SmContributionDetailsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadContributionList(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Contribution/contribution_list", this, RequestCode.CONTRIBUTION_CONTRIBUTION_LIST, context);
        // Both values come from the caller's map by key, so paging is driven entirely by the page
        // entry the caller supplies; a missing key sends null.
        request.setFirstPair("store_user_mobile", map.get("store_user_mobile"));
        request.setSecondPair("page", map.get("page"));
        request.execute();
    }


    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        view.hideLoading();
        if (RequestCode.CONTRIBUTION_CONTRIBUTION_LIST.equals(code)) {
            Gson gson = new Gson();
            SmContributionDetailsModel model = gson.fromJson(result, SmContributionDetailsModel.class);
            view.showContributionDetails(model);
        }
    }
}
