/*
 * Loads two paged lists for the invite record screen: invite details through loadItems and
 * integral details through loadIntegralItems. Both report to this presenter, which tells them
 * apart by RequestCode, parses each with Gson and decides whether the view shows the list or an
 * empty state. Only loadItems updates invitePage, so integral loads in between leave the
 * empty-state check for invite details unaffected. Failures of either request are passed straight
 * to the view with their code.
 */
package com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.InvitedToRecordModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.model.WhooshDrillModel;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.presenter.ItemPresenter;
import com.norraren.sousoudaojia.fragment.userfragment.mvp.view.InvitedToRecordView;
import com.norraren.sousoudaojia.request.OrderListRequest2;
import com.norraren.sousoudaojia.request.InviteDataRequest;

public class InvitedToRecordPresenter implements ItemPresenter {
    private Context context;
    private InvitedToRecordView recordView;
    /**
     * Holds the page of whichever loader ran last, since both loaders write it. onSuccess2 reads
     * invitePage instead to decide whether an empty invite list means the empty state.
     */
    private int page = 1;
    /** Page most recently requested by loadItems. */
    private int invitePage = 1;


    public InvitedToRecordPresenter(InvitedToRecordView recordView, Context context) {
        this.recordView = recordView;
        this.context = context;
    }

    @Override
    public void loadItems(int page) {
        this.page = page;
        this.invitePage = page;
        InviteDataRequest inviteDetailRequest = new InviteDataRequest("https://www.sousoushenbian.cn/Frontserver/User/get_invite_detail",this, RequestCode.USER_GET_INVITE_DETAIL,context);
        inviteDetailRequest.setPage(page+"");
        inviteDetailRequest.send();
    }

    /**
     * Requests integral details with type "3"; the reply is tagged WALLT_BALANCE_RECORDE, which is
     * the code onRequestSuccess checks for this list.
     */
    @Override
    public void loadIntegralItems(int page) {
        this.page = page;
        OrderListRequest2 integralDetailRequest = new OrderListRequest2("https://www.sousoushenbian.cn/Soustore/UserCenter/get_integral_detail",this, RequestCode.WALLT_BALANCE_RECORDE,context);
        integralDetailRequest.setPage(page+"");
        integralDetailRequest.setType("3");
        integralDetailRequest.execute();
    }

    @Override
    public void onRequestFailed(String s, RequestCode requestCode) {
        recordView.onRequestFailed(s, requestCode);
    }

    @Override
    public void onRequestSuccess(String s, RequestCode requestCode) {
        if (RequestCode.USER_GET_INVITE_DETAIL.equals(requestCode)) {
            InvitedToRecordModel recordModel =  new Gson().fromJson(s, InvitedToRecordModel.class);
            // An empty first page shows the empty state instead of the list
            if (invitePage == 1) {
                // Example: page 1 with zero entries shows the empty state, while page 3 with zero
                // entries still goes to showInvitedRecord with an empty list.
                if (recordModel.getData().getList().size() > 0) {
                    recordView.showInvitedRecord(recordModel);
                } else {
                    recordView.showEmptyRecord();
                }
            }else {
                recordView.showInvitedRecord(recordModel);

            }
        }else if (RequestCode.WALLT_BALANCE_RECORDE.equals(requestCode)) {
            WhooshDrillModel rebateModel =  new Gson().fromJson(s, WhooshDrillModel.class);
            // The second argument flags emptiness for the view: 0 when the page holds entries, 1
            // when it is empty, on any page.
            if (rebateModel.getData().size() > 0) {
                recordView.showWhooshDrill(rebateModel,0);
            } else {
                recordView.showWhooshDrill(rebateModel,1);

            }
        }
    }
}
