/*
 * Loads one page of the withdrawal history with a multipart request that carries "type" and "page"
 * from the caller's map. The spinner is shown only for the first page, but it is hidden on every
 * success or failure. A successful reply is parsed with Gson into SmKitingRecordModel and handed
 * to the view.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingRecordModel;
import com.norraren.allpeoplesavemoney.mine.presenter.KitingRecordContract;
import com.norraren.allpeoplesavemoney.mine.view.KitingRecordView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

/// <summary>
/// 提现记录Presenter
/// </summary>
public class WithdrawRecordPresenter implements KitingRecordContract {

    private Context context;
    private KitingRecordView view;
    public WithdrawRecordPresenter(Context context, KitingRecordView view){
        this.context=context;
        this.view=view;
    }
    @Override
    public void loadWithdrawRecords(Map<String, String> map) {
        // TextUtils.equals is safe with null, so a missing page counts as "not 1": "1" shows the
        // spinner, while "2" or null do not.
        if (TextUtils.equals("1", map.get("page"))) {
            view.showLoading();
        }
        // MultipartRequest takes exactly two pairs here; both values may be null if the keys are
        // missing from the map.
        MultipartRequest multipartRequest = new MultipartRequest("https://www.store-api.example/Sougroup/UserWithdrawal/get_withdrawals_record", this, RequestCode.WITHDRAW_WITHDRAW_LIST, context);
        multipartRequest.setFirstPair("type",map.get("type"));
        multipartRequest.setSecondPair("page",map.get("page"));
        multipartRequest.start();
    }


    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        // Also runs for later pages that never showed the spinner, so the view must accept
        // hideLoading without a matching showLoading.
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.WITHDRAW_WITHDRAW_LIST.equals(requestCode)) {
            Gson gson = new Gson();
            // Each call parses a single page, and merging it with earlier pages is left to the
            // view.
            SmKitingRecordModel withDawRecord = gson.fromJson(s, SmKitingRecordModel.class);
            view.showKitingRecords(withDawRecord);
        }
    }
}
