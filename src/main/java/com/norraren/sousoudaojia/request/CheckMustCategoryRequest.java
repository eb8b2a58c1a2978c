/*
 * Each setter stores its value under the key the caller passes, so the setter's name does not fix
 * the parameter name. prepareParams, overriding HttpConstants, sends whatever the map holds at the
 * moment it runs.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks whether the cart holds the goods of every category the store makes obligatory. The caller
 * names each key with its value; every value is sent encrypted and Base64-encoded.
 */
public class CheckMustCategoryRequest extends HttpConstants {
    /**
     * A LinkedHashMap keeps insertion order, so parameters are added in the order their keys were
     * first set; setting a key twice replaces its value without moving it.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public CheckMustCategoryRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    public void setCartStr(String key, String cartStr) {
        params.put(key, cartStr);
    }

    public void setGoodsStr(String key, String goodsStr) {
        params.put(key, goodsStr);
    }

    public void setLongitude(String key, String longitude) {
        params.put(key, longitude);
    }

    public void setLatitude(String key, String latitude) {
        params.put(key, latitude);
    }

    public void setStoreId(String key, String storeId) {
        params.put(key, storeId);
    }

    @Override
    public void prepareParams() {
        try {
            // One try covers the loop: if encrypting a value throws, the error is printed and that
            // entry and all later ones are not sent.
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.addBodyParameter(param.getKey(), CryptoUtils2.base64Encode(CryptoUtils.encrypt(param.getValue())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
