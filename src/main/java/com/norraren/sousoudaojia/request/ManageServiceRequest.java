/*
 * Sends type_data from prepareParams, encrypted with CryptoUtils and Base64-encoded with
 * CryptoUtils2.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class ManageServiceRequest extends HttpConstants{
    /**
     * This field has a setter, but prepareParams sends only typeData.
     */
    private String type;

    public ManageServiceRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The string is sent exactly as given, with no parsing here. Set it before prepareParams runs,
     * since the value is read at that moment.
     */
    public void setTypeData(String typeData) {
        this.typeData = typeData;
    }

    private String typeData;
    @Override
    public void prepareParams() {
        // typeData is null until setTypeData runs. An encoding exception goes to printStackTrace and is not
        // rethrown.
        try {
            //请求参数
            requestParams.addBodyParameter("type_data", CryptoUtils2.base64Encode(CryptoUtils.encrypt(typeData)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
