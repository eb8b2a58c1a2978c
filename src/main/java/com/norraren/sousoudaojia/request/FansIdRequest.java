/*
 * Sends one fans id as the fans_id body part, encrypted with CryptoUtils and base64-encoded with
 * CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FansIdRequest extends HttpConstants {
    /**
     * This is null until setFansId is called, and prepareParams passes it to CryptoUtils.encrypt
     * as it stands.
     */
    private String fansId;

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public FansIdRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    @Override
    public void prepareParams() {
        try {
            requestParams.addBodyParameter("fans_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(fansId)));
        }catch (Exception e){
            // A failure leaves requestParams without fans_id and is only printed.
            e.printStackTrace();
        }
    }
}
