/*
 * Loads user info for the mine screen and buys a membership with a payment key, each as a
 * multipart request reporting to this presenter. Only purchaseMembership shows the loading state,
 * and a failed request leaves the view as it was. The success callback chooses by RequestCode. It
 * parses the user-info reply into SaveMoneyMineFragmentModel and the purchase reply into
 * SmForMembershipPrivilegesPayModel.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SaveMoneyMineFragmentModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.presenter.SaveMoneyMinePresenter;
import com.norraren.allpeoplesavemoney.mine.view.MineView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class MinePresenter implements SaveMoneyMinePresenter {
    private MineView view;
    private Context context;
    private static final String logTag = "SaveMoneyMineParenterIm";

    public MinePresenter(Context context, MineView view) {
        this.context = context;
        this.view = view;

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Calling equals on the constant lets a null code fall through both branches without
        // throwing.
        if (RequestCode.USER_GET_USER_INFO.equals(requestCode)) {
            Gson gson = new Gson();
            SaveMoneyMineFragmentModel model = gson.fromJson(result, SaveMoneyMineFragmentModel.class);
            view.showMineFragment(model);
        } else if (RequestCode.USER_MEMBER_PURCHASE.equals(requestCode)) {
            Gson gson = new Gson();
            SmForMembershipPrivilegesPayModel model = gson.fromJson(result, SmForMembershipPrivilegesPayModel.class);
            view.showPrivilegesPay(model);
        }
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {

    }

    @Override
    public void loadUserInfo() {
        // No loading state is shown for this request, and its reply does not touch loading either.
        new MultipartRequest("https://api.shop.example/group/User/get_user_info", this, RequestCode.USER_GET_USER_INFO, context).execute();
    }

    @Override
    public void purchaseMembership(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/member_purchase", this, RequestCode.USER_MEMBER_PURCHASE, context);
        request.setFirstPair("payment_key", map.get("payment_key"));
        request.execute();
    }
}
