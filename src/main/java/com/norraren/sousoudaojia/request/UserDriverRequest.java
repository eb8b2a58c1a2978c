/*
 * Sends a rob id and a driver id, each encrypted and then Base64-encoded in prepareParams, with
 * rob_id put before driver_id.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class UserDriverRequest extends HttpConstants {

    /**
     * Both ids are null until their setters run; nothing here checks them before prepareParams
     * reads them.
     */
    private String driverId;
    private String robId;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setRobId(String robId) {
        this.robId = robId;
    }

    String userId;
    /** Kept with the request; the server knows the user by the token the base request sends. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserDriverRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);
    }

    @Override
    public void prepareParams() {
        try {
            // One try covers both puts, so if encrypting robId throws, driver_id is skipped too
            // and the exception is only printed. Unset ids reach encrypt as null.
            requestParams.addBodyParameter("rob_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(robId)));
            requestParams.addBodyParameter("driver_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(driverId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
