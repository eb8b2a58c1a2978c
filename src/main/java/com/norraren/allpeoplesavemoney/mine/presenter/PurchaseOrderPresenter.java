/*
 * Requests one page of card orders and passes the parsed SmMyPurchaseOrderModel to a
 * MyPurchaseOrderView. This presenter never calls showLoading or hideLoading. A failed request
 * produces no view call at all.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyPurchaseOrderModel;
import com.norraren.allpeoplesavemoney.mine.presenter.IPurchaseOrderPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MyPurchaseOrderView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

public class PurchaseOrderPresenter implements IPurchaseOrderPresenter {
    private MyPurchaseOrderView view;
    private Context context;

    public PurchaseOrderPresenter(MyPurchaseOrderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadCardOrders(int page) {
        MultipartRequest request = new MultipartRequest("https://api.example/group/UserPrivilege/card_order_list", this, RequestCode.APSM_USERPRIVILEGE_CARD_ORDER_LIST, context);
        // The int page is turned into its decimal string by concatenation, so page 3 is sent as
        // "3".
        request.setFirstPair("page", "" + page);
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {

    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        // Any other RequestCode is ignored, so only card-order replies reach the view. A body that
        // is not valid JSON makes fromJson throw from this callback.
        if (RequestCode.APSM_USERPRIVILEGE_CARD_ORDER_LIST.equals(requestCode)) {
            SmMyPurchaseOrderModel purchaseOrderModel = new Gson().fromJson(result, SmMyPurchaseOrderModel.class);
            view.showPurchaseOrders(purchaseOrderModel);
        }
    }
}
