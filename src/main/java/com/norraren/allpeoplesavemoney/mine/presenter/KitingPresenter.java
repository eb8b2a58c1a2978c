/*
 * Backs a withdrawal screen with three multipart requests: the withdraw index for a consume type,
 * the withdraw submission, and a verification-code message to a mobile number. Each call shows the
 * view's loading state, and both callbacks hide it first. Values come from the caller's map by
 * key, so a missing key sends null. The index reply fills the view through SmKitingInfoModel. The
 * other two replies carry no parsed data and only drive the view.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmKitingInfoModel;
import com.norraren.allpeoplesavemoney.mine.presenter.WithdrawPresenter;
import com.norraren.allpeoplesavemoney.mine.view.KitingView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class KitingPresenter implements WithdrawPresenter {

    private KitingView view;
    private Context context;

    public KitingPresenter(Context context, KitingView view) {
        this.context = context;
        this.view = view;

    }

    @Override
    public void loadWithdrawIndex(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Withdraw/withdraw_index", this, RequestCode.WITHDRAW_WITHDRAW_INDEX, context);
        request.setFirstPair("consume_type", map.get("consume_type"));
        request.execute();
    }

    @Override
    public void submitWithdraw(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Withdraw/withdraw_submit", this, RequestCode.WITHDRAW_WITHDRAW_SUBMIT, context);
        // The five map values go out in this order as the first to fifth pairs, with withdraw_type
        // as the sixth.
        request.setFirstPair("money", map.get("money"));
        request.setSecondPair("code", map.get("code"));
        request.setThirdPair("consume_type", map.get("consume_type"));
        request.setFourthPair("account", map.get("account"));
        request.setFifthPair("name", map.get("name"));
        // withdraw_type is fixed here rather than taken from the map, so every submission sends
        // the same value whatever the caller puts under that key.
        request.setSixthPair("withdraw_type", "2");
        request.execute();
    }

    @Override
    public void sendVerificationCode(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/Login/send_message", this, RequestCode.LOGIN_SEND_MESSAGE, context);
        // type is likewise a fixed value; only the mobile number varies between calls.
        request.setFirstPair("type", "1");
        request.setSecondPair("mobile", map.get("mobile"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        // hideLoading runs first for every reply. The submit and send-message branches then show
        // the success dialog or start the code countdown.
        view.hideLoading();
        if (RequestCode.WITHDRAW_WITHDRAW_INDEX.equals(code)) {
            Gson gson = new Gson();
            SmKitingInfoModel model = gson.fromJson(result, SmKitingInfoModel.class);
            view.showKitingInfo(model);
        }else if(RequestCode.WITHDRAW_WITHDRAW_SUBMIT.equals(code)){
            view.showSuccessDialog();
        }else if(RequestCode.LOGIN_SEND_MESSAGE.equals(code)){
            view.startCodeCountdown();
        }
    }
}
