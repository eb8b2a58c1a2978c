/*
 * Drives an order confirmation for buying a card. It loads the buy-card index for an activity card
 * type, then submits the order with address, quantity, pay type and card type. Both requests show
 * the view's loading state, and every reply hides it first. The index reply is parsed into
 * SmConfirmAnOrderModel. The submit reply is parsed into SmConfirmAnOrderWeChatModel, which the
 * view gets through showWeChatOrder.
 */
package com.norraren.allpeoplesavemoney.mine.presenter;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderModel;
import com.norraren.allpeoplesavemoney.mine.model.SmConfirmAnOrderWeChatModel;
import com.norraren.allpeoplesavemoney.mine.presenter.BuyCardPresenter;
import com.norraren.allpeoplesavemoney.mine.view.SmConfirmAnOrderView;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.utils.MultipartRequest;

import java.util.Map;

public class SmConfirmAnOrderPresenter implements BuyCardPresenter {

    private SmConfirmAnOrderView view;
    private Context context;

    public SmConfirmAnOrderPresenter(SmConfirmAnOrderView view, Context context) {
        this.view = view;
        this.context = context;

    }

    @Override
    public void loadBuyCardIndex(String activity_buy_card_type) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/UserPrivilege/buy_card_index", this, RequestCode.BUY_CARD_INDEX_INDEX, context);
        request.setFirstPair("activity_buy_card_type", activity_buy_card_type);
        request.execute();
    }

    @Override
    public void submitBuyCard(Map<String, String> stringStringMap) {
        view.showLoading();
        MultipartRequest request = new MultipartRequest("https://api.shop.example/group/UserPrivilege/buy_card_submit", this, RequestCode.APSM_USERPRIVILEGE_BUY_CARD_SUBMIT, context);
        // The four values are read from the map by key and sent as the first to fourth pairs; any
        // missing key sends null.
        request.setFirstPair("address_id", stringStringMap.get("address_id"));
        request.setSecondPair("buy_num", stringStringMap.get("buy_num"));
        request.setThirdPair("pay_type", stringStringMap.get("pay_type"));
        request.setFourthPair("activity_buy_card_type", stringStringMap.get("activity_buy_card_type"));
        request.execute();
    }


    @Override
    public void onRequestFailed(String error, RequestCode requestCode) {
        view.hideLoading();
    }

    @Override
    public void onRequestSuccess(String result, RequestCode code) {
        view.hideLoading();
        if (RequestCode.BUY_CARD_INDEX_INDEX.equals(code)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // setPrettyPrinting only affects how Gson writes JSON, so parsing here matches a plain
            // Gson. The local named gson holds the parsed model, not a Gson instance.
            SmConfirmAnOrderModel gson = gsonBuilder.setPrettyPrinting().create().fromJson(result, SmConfirmAnOrderModel.class);
            view.showOrder(gson);
        } else if (RequestCode.APSM_USERPRIVILEGE_BUY_CARD_SUBMIT.equals(code)) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            SmConfirmAnOrderWeChatModel gson = gsonBuilder.setPrettyPrinting().create().fromJson(result, SmConfirmAnOrderWeChatModel.class);
            view.showWeChatOrder(gson);
        }
    }
}
