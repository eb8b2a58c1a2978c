/*
 * Loads withdrawal details and withdrawal-related order pages for a WithdrawDepositView, using
 * multipart requests that call back into this presenter. Each load shows loading, and both
 * callbacks hide it. Failures also show the error message as a short Toast. Successes are parsed
 * with Gson into the model for their RequestCode.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmWithdrawDepositModel;
import com.norraren.allpeoplesavemoney.mine.presenter.IWithdrawDepositPresenter;
import com.norraren.allpeoplesavemoney.mine.view.WithdrawDepositView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class WithdrawDepositPresenter implements IWithdrawDepositPresenter {
    private Context context;
    private WithdrawDepositView view;

    public WithdrawDepositPresenter(Context context, WithdrawDepositView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadWithdrawDetail(Map<String, String> params) {
        view.showLoading();
        // This request carries no pairs, and its reply is routed by USER_USER_WITHDRAW_DETAIL.
        MultipartRequest request = new MultipartRequest("https://api.example/group/User/user_withdraw_detail", this, RequestCode.USER_USER_WITHDRAW_DETAIL, context);
        request.send();
    }

    @Override
    public void loadWithdrawOrders(Map<String, String> params) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/Order/get_order_List", this, RequestCode.APSM_GET_ORDER_LIST, context);
        // Only page and show_type are sent, in the second and fourth slots, the same slots
        // MyOrderPresenter gives these keys. The first and third slots are not set here.
        request.setSecondPair("page", params.get("page"));
        request.setFourthPair("show_type", params.get("show_type"));
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
        // The Toast uses the stored context and shows errorMessage as received from the request
        // layer.
        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.USER_USER_WITHDRAW_DETAIL.equals(requestCode)) {
            SmWithdrawDepositModel withdrawDepositModel = new Gson().fromJson(result, SmWithdrawDepositModel.class);
            view.showWithdrawDeposit(withdrawDepositModel);
        } else if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)) {
            SmMyOrderModel myOrderModel = new Gson().fromJson(result, SmMyOrderModel.class);
            view.showWithdrawOrders(myOrderModel);
        }
    }
}
