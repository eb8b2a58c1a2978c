/*
 * Extends BaseHttpRequest rather than HttpConstants and fills its body in prepare with store_id,
 * latitude, longitude and type. Each value is encrypted with CryptoUtils.encrypt and then encoded
 * with CryptoUtils2.base64Encode. The setters store values that prepare reads, so they should be
 * called before it.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class NearbyStoreRequest extends BaseHttpRequest {

    public NearbyStoreRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Each field starts as an empty string, so a field whose setter is never called is still
     * encrypted and sent, starting from "" rather than null.
     */
    private String storeId = "";
    private String latitude = "";
    private String longitude = "";
    private String type = "";

    @Override
    public void prepare() {
        // An exception at any step is caught and printed; fields added before it stay in
        // requestParams.
        try {
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("latitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(latitude)));
            requestParams.addBodyParameter("longitude", CryptoUtils2.base64Encode(CryptoUtils.encrypt(longitude)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
