/*
 * Sends an order-scrap request with order id, order rob id, reason and remark, each run through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode. The class also holds a private parser
 * for the server's reply, which on a result of "1" moves to HomeFastStoreActivity and finishes the
 * current screen.
 */
package com.norraren.sousoudaojia.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.ui.acitivity.HomeFastStoreActivity;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报废原因请求
 */

public class OrderScrapRequest extends HttpConstants {

    String orderId;
    String orderRobId;
    String remark;
    String reason ;

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderRobId(String orderRobId) {
        this.orderRobId = orderRobId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public OrderScrapRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.ORDER_SCRAP is always used.
        super(absoluteURL, callback, RequestCode.ORDER_SCRAP, from);
    }

    @Override
    public void prepareParams() {
        try {
            // The four parameters are added in a fixed order. An exception keeps the earlier ones,
            // skips the later ones, and is only printed.
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderRobId)));
            requestParams.addBodyParameter("reason", CryptoUtils2.base64Encode(CryptoUtils.encrypt(reason)));
            requestParams.addBodyParameter("remark", CryptoUtils2.base64Encode(CryptoUtils.encrypt(remark)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleOrderScrapResponse(String content, Context context) {
         try {
             // Malformed JSON, or a reply without the looked-up key, throws JSONException, which
             // is only printed.
             JSONObject object = new JSONObject(content);
             String result = object.getString("");
             // On "1", the context must be an Activity, since it is cast to one before finish() is
             // called. A plain Context would throw ClassCastException after the new activity has
             // been started. On "0" nothing happens.
             if (result.equals("1")){
                 context.startActivity(new Intent(context, HomeFastStoreActivity.class));
                 ((Activity)context).finish();
             }else if (result.equals("0")){

             }
         } catch (JSONException e) {
             e.printStackTrace();
         }
    }
}
