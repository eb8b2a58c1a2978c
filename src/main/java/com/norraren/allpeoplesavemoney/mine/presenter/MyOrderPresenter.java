/*
 * Loads order navigation tabs and paged order lists for a MyOrderView, through two multipart
 * requests that call back into this presenter. Both requests show loading first, and either
 * callback hides it. A successful reply is parsed with Gson into the model that matches its
 * RequestCode. Unlike most presenters in this package, the constructor takes the view before the
 * context.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderItemModel;
import com.norraren.allpeoplesavemoney.mine.model.SmMyOrderModel;
import com.norraren.allpeoplesavemoney.mine.presenter.IMyOrderPresenter;
import com.norraren.allpeoplesavemoney.mine.view.MyOrderView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class MyOrderPresenter implements IMyOrderPresenter {
    private MyOrderView view;
    private Context context;

    public MyOrderPresenter(MyOrderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadOrderNav(Map<String, String> map) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.example/group/Order/get_order_nav", this, RequestCode.ORDER_GET_ORDER_NAX, context);
        // Only the type entry is sent. The reply is tagged ORDER_GET_ORDER_NAX so that
        // onRequestSuccess can tell it apart from the list reply.
        request.setFirstPair("type", map.get("type"));
        request.send();
    }

    @Override
    public void loadOrderList(Map<String, String> map) {
        view.showLoading();
        // WithdrawDepositPresenter uses the same APSM_GET_ORDER_LIST code. Replies still come back
        // here because this presenter is the listener passed in.
        MultipartRequest request = new MultipartRequest("https://api.example/group/Order/get_order_List", this, RequestCode.APSM_GET_ORDER_LIST, context);
        request.setFirstPair("type", map.get("type"));
        request.setSecondPair("page", map.get("page"));
        request.setThirdPair("status", map.get("status"));
        request.setFourthPair("show_type", map.get("show_type"));
        request.send();
    }

    @Override
    public void onRequestFailed(String errorMessage, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode requestCode) {
        view.hideLoading();
        if (RequestCode.ORDER_GET_ORDER_NAX.equals(requestCode)) {
            SmMyOrderItemModel myOrderItemModel = new Gson().fromJson(result, SmMyOrderItemModel.class);
            view.showOrderItem(myOrderItemModel);
        } else if (RequestCode.APSM_GET_ORDER_LIST.equals(requestCode)) {
            // List replies become SmMyOrderModel for showOrders, while nav replies above become
            // SmMyOrderItemModel.
            SmMyOrderModel smMyOrderModel = new Gson().fromJson(result, SmMyOrderModel.class);
            view.showOrders(smMyOrderModel);
        }
    }
}
