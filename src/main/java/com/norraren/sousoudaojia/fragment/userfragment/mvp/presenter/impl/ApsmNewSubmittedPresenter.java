/*
 * Requests the Buycard apply record one page at a time and runs keyword searches, turning each
 * JSON reply into a model for the view. Both requests pass this presenter as the callback together
 * with a RequestCode, and onRequestSuccess uses that code to choose the Gson model class and the
 * view method. Only search shows the loading indicator, while every reply, success or failure,
 * hides it.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.ApsmNewSubmittedSearchModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.PagedPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.ApsmNewSubmittedView;
import com.norraren.sousoudaojia.request.HttpRequest2;

public class ApsmNewSubmittedPresenter implements PagedPresenter {
    private Context context;
    private ApsmNewSubmittedView view;

    public ApsmNewSubmittedPresenter(ApsmNewSubmittedView mView, Context context) {
        this.view = mView;
        this.context = context;
    }

    @Override
    public void loadPage(int page) {
        HttpRequest2 request = new HttpRequest2("https://www.sousoushenbian.cn/Sougroup/Buycard/get_apply_record",this, RequestCode.BUYCARD_GET_APPLY_RECORD,context);
        // The page number goes out as its decimal text, so page 2 is sent as "2".
        request.setParam1("page", page + "");
        request.execute();
    }

    @Override
    public void search(String text) {
        view.showLoading();
        HttpRequest2 request = new HttpRequest2("https://www.sousoushenbian.cn/Sougroup/Buycard/card_search",this, RequestCode.BUYCARD_CARD_SEARCH,context);
        request.setParam1("search_key",text);
        request.execute();

    }

    /**
     * Failures only hide the loading indicator; the view gets no error or message.
     */
    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        view.hideLoading();
        // A reply whose code matches neither request is dropped after the indicator has been
        // hidden.
        if (RequestCode.BUYCARD_GET_APPLY_RECORD.equals(requestCode)) {
            ApsmNewSubmittedModel newSubmittedModel =  new Gson().fromJson(s, ApsmNewSubmittedModel.class);
            view.showSubmitted(newSubmittedModel);
        } else if (RequestCode.BUYCARD_CARD_SEARCH.equals(requestCode)) {
            ApsmNewSubmittedSearchModel newSubmittedSearchModel =  new Gson().fromJson(s, ApsmNewSubmittedSearchModel.class);
            view.showSubmittedSearch(newSubmittedSearchModel);
        }
    }
}
