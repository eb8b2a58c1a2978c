/*
 * Pairs a request type that has an empty prepareParams with a static helper, fetchRobList. The
 * helper builds a request with RequestCode.RESERVATION_ORDER_LIST, stores the user id from
 * AppPrefs in status and hands the request to sendSigned.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.entity.AppPrefs;

public class OrderApi extends HttpConstants {
    String status;

    public OrderApi(String url, HttpCallback callback, RequestCode requestCode, Context mContext) {
        super(url, callback, requestCode, mContext);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void prepareParams() {

    }
    /**
     * Each call creates a fresh request, so separate calls share no request state.
     */
    public static void fetchRobList(AppPrefs prefs,HttpCallback callback,Context mContext){
        OrderApi request=new OrderApi("https://www.service.example/Frontserver/Order/get_rob_list",callback,RequestCode.RESERVATION_ORDER_LIST,mContext);
        request.setStatus(prefs.getUserId());
        request.sendSigned();
    }
}
