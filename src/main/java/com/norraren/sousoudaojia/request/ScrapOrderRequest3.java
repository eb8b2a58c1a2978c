/*
 * Scraps an order and handles the reply. submitScrapOrder reads the order id and order rob id from
 * AppPrefs, builds the request against a fixed URL and sends it with sendSigned; prepareParams
 * then encrypts and base64-encodes order_id, orderrobid and reason. The caller passes the reply
 * text to handleScrapOrderResponse, which on "1" clears the appointment state, closes the screen
 * and posts an OrderInfo event.
 */
package com.norraren.sousoudaojia.request;

import android.app.Activity;
import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.entity.AppPrefs;
import com.norraren.sousoudaojia.entity.OrderInfo;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;
import com.norraren.sousoudaojia.view.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报废原因请求
 */
public class ScrapOrderRequest3 extends HttpConstants {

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

    public ScrapOrderRequest3(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        // The requestCode argument is ignored: RequestCode.scrap_order is always used.
        super(absoluteURL, callback, RequestCode.scrap_order, from);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            requestParams.addBodyParameter("orderrobid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderRobId)));
            // Only these three fields go into the body. A failure on one keeps the earlier ones,
            // skips the later ones, and is only printed.
            requestParams.addBodyParameter("reason", CryptoUtils2.base64Encode(CryptoUtils.encrypt(reason)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitScrapOrder(AppPrefs appPrefs, HttpCallback httpCallback, Context context) {
        // All values are read from AppPrefs at call time, so they must already be stored there.
        // The fields are set before sendSigned, because prepareParams reads them.
        ScrapOrderRequest3 request = new ScrapOrderRequest3("https://www.shop.example/Frontserver/Ordesend/scrap_order", httpCallback, RequestCode.scrap_order, context);
        request.setRemark(appPrefs.getToken());
        request.setOrderId(appPrefs.getOrderId());
        request.setOrderRobId(appPrefs.getOrderRobId());
        request.setReason("");
        request.sendSigned();
    }

    /**
     * The context must be an Activity when the result is "1", since it is cast for finish().
     * Malformed JSON or a missing key throws JSONException, which is only printed, and no state is
     * changed.
     */
    public static void handleScrapOrderResponse(String content, AppPrefs appPrefs, Context context, ToastHelper toastHelper) {
        try {
            JSONObject object = new JSONObject(content);
            String result = object.getString("");
            if (result.equals("1")){
                // Order on success: the appointment flag is cleared first, then the activity is
                // finished, and then OrderInfo("1") is posted on the default EventBus so that
                // subscribers can react.
                appPrefs.setAppointmentState(false);
                ((Activity)context).finish();
                EventBus.getDefault().post(new OrderInfo("1"));
            }else if (result.equals("0")){
                toastHelper.showToast(context,"");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
