/*
 * Builds the body of an address request from four caller-set fields, passing each through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode before adding it to the inherited
 * requestParams. The setters must run before prepareParams, which reads the fields only at that
 * moment. store_id and addr_type are added on every call, while aid and is_replace depend on the
 * current field values.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class AddressRequest extends HttpConstants {

    private String isReplace;
    private String addrType;
    /**
     * Defaults to an empty string, so store_id is still added when setStoreId is never called.
     */
    private String storeId = "";
    private String aid;

    public AddressRequest(String url, HttpCallback callback, RequestCode code, Context context) {
        super(url, callback, code, context);
    }

    public void setIsReplace(String isReplace) {
        this.isReplace = isReplace;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.isEmpty is true for both null and "", so aid is left out unless the caller
            // set a non-empty value.
            if(!TextUtils.isEmpty(aid)) {
                requestParams.addBodyParameter("aid", CryptoUtils2.base64Encode(CryptoUtils.encrypt(aid)));
            }
            // is_replace only applies to address type "1"
            if (TextUtils.equals(addrType, "1")) {
                // TextUtils.equals accepts null, so an unset addrType skips this line rather than
                // failing; when addrType is "1", an unset isReplace is still passed to encryption
                // as null.
                requestParams.addBodyParameter("is_replace", CryptoUtils2.base64Encode(CryptoUtils.encrypt(isReplace)));
            }
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("addr_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(addrType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
