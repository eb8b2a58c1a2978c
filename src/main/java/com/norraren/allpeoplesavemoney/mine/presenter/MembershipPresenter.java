/*
 * Loads the privileges for one member rank and buys a membership with a payment key, using
 * multipart requests that show the view's loading state and report back to this presenter. Every
 * reply first hides loading. The RequestCode then decides how the result is parsed: the privilege
 * reply into SmForMembershipPrivilegesModel and the purchase reply into
 * SmForMembershipPrivilegesPayModel.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesModel;
import com.norraren.allpeoplesavemoney.mine.model.SmForMembershipPrivilegesPayModel;
import com.norraren.allpeoplesavemoney.mine.presenter.MembershipPrivilegesPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MembershipView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class MembershipPresenter implements MembershipPrivilegesPresenter {
    private MembershipView view;
    private Context context;

    public MembershipPresenter(Context context, MembershipView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadMemberPrivilege(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/member_privilege", this, RequestCode.USER_MEMBER_PRIVILEGE, context);
        // member_rank is taken from the map as given; a map without it sends null.
        request.setFirstPair("member_rank", map.get("member_rank"));
        request.execute();
    }

    @Override
    public void purchaseMembership(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/User/member_purchase", this, RequestCode.USER_MEMBER_PURCHASE, context);
        request.setFirstPair("payment_key", map.get("payment_key"));
        request.execute();
    }

    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.USER_MEMBER_PRIVILEGE.equals(requestCode)) {
            Gson gson = new Gson();
            SmForMembershipPrivilegesModel model = gson.fromJson(result, SmForMembershipPrivilegesModel.class);
            if (view != null) {
                view.showPrivileges(model);
            }
        } else if (RequestCode.USER_MEMBER_PURCHASE.equals(requestCode)) {
            Gson gson = new Gson();
            SmForMembershipPrivilegesPayModel model = gson.fromJson(result, SmForMembershipPrivilegesPayModel.class);
            // The same member_purchase endpoint and USER_MEMBER_PURCHASE code are used by the
            // member center and mine presenters. Here the parsed reply goes to
            // showPrivilegesPayResult.
            view.showPrivilegesPayResult(model);
        }
    }
}
