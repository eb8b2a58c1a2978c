/*
 * Looks up one driver by sending the driver id as driver_id, run through CryptoUtils.encrypt and
 * then CryptoUtils2.base64Encode. setDriverId must be called before the parameters are built.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.code.RequestCode;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class DriverDetailRequest extends HttpConstants {

    private  String driverId;
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
    public DriverDetailRequest(String absoluteURL, HttpCallback callback, RequestCode requestCode, Context from) {
        super(absoluteURL, callback, requestCode, from);
    }

    @Override
    public void prepareParams() {
        try {
            // If encryption throws, driver_id is left out and the stack trace is printed.
            requestParams.addBodyParameter("driver_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(driverId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
