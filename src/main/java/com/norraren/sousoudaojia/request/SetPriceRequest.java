/*
 * Sends a price and a start and end time, each encrypted and base64-encoded into the body in
 * prepareParams.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class SetPriceRequest extends HttpConstants {
    /**
     * These fields have package access, so code in the same package can read or assign them
     * besides the setters. They start null.
     */
    String price;
    String singleStartTime;
    String singleEndTime;

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSingleStartTime(String singleStartTime) {
        this.singleStartTime = singleStartTime;
    }

    public void setSingleEndTime(String singleEndTime) {
        this.singleEndTime = singleEndTime;
    }

    public SetPriceRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {try{
        requestParams.addBodyParameter("price", CryptoUtils2.base64Encode(CryptoUtils.encrypt(price)));
        // The times are sent as the text the caller stored, with no parsing and no check that the
        // start comes before the end.
        requestParams.addBodyParameter("single_start_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(singleStartTime)));
        requestParams.addBodyParameter("single_end_time", CryptoUtils2.base64Encode(CryptoUtils.encrypt(singleEndTime)));
    }catch (Exception e){
        e.printStackTrace();
    }
    }
}
