/*
 * Loads the member center page and starts two purchases, a membership and a promotion card, each
 * as a multipart request that shows loading and is answered through this presenter. Both purchases
 * send only a payment_key taken from the caller's map. Replies are told apart by RequestCode. The
 * center reply becomes SmMemberCenterModel. Both purchase replies are parsed into the same
 * SmForMembershipPrivilegesPayModel but go to different view methods.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMemberCenterModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MemberCenterPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MemberCenterView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class MemberCenterPresenterImpl implements MemberCenterPresenter {
    private MemberCenterView view;
    private Context context;

    public MemberCenterPresenterImpl(Context context, MemberCenterView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadMemberCenter() {
        view.showLoading();
        new MultipartRequest("https://api.shop.example/group/User/member_center", this, RequestCode.USER_MEMBER_CENTER, context).execute();
    }

    @Override
    public void purchaseMembership(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/member_purchase", this, RequestCode.USER_MEMBER_PURCHASE, context);
        // A map without a payment_key entry sends null for that field.
        request.setFirstPair("payment_key", map.get("payment_key"));
        request.execute();
    }

    @Override
    public void purchasePromotionCard(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/purchase_promotion_card", this, RequestCode.USER_PURCHASE_PROMOTION_CARD, context);
        request.setFirstPair("payment_key", map.get("payment_key"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Loading is hidden before the code is checked, so it also ends for a reply whose code
        // matches none of the three branches.
        view.hideLoading();
        if (RequestCode.USER_MEMBER_CENTER.equals(requestCode)) {
            Gson gson = new Gson();
            SmMemberCenterModel model = gson.fromJson(result, SmMemberCenterModel.class);
            view.showMemberCenter(model);
        } else if (RequestCode.USER_MEMBER_PURCHASE.equals(requestCode)) {
            Gson gson = new Gson();
            SmForMembershipPrivilegesPayModel model = gson.fromJson(result, SmForMembershipPrivilegesPayModel.class);
            view.showMembershipPay(model);
        } else if (RequestCode.USER_PURCHASE_PROMOTION_CARD.equals(requestCode)) {
            Gson gson = new Gson();
            SmForMembershipPrivilegesPayModel model = gson.fromJson(result, SmForMembershipPrivilegesPayModel.class);
            view.showMembershipPayFailure(model);
        }
    }
}
