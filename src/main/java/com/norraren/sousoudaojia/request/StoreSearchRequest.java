/*
 * Sends a type, a store id, a search key, a keywords id and a version type through the
 * BaseHttpRequest prepare hook, each encrypted and then Base64-encoded. Unlike most requests here,
 * every field starts as an empty string rather than null.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class StoreSearchRequest extends BaseHttpRequest {

    /**
     * Because of the "" defaults, an unset field still goes through encrypt as an empty string
     * rather than null; passing null to a setter replaces that default with null.
     */
    private String type = "";
    private String storeId = "";
    private String searchKey = "";
    private String keywordsId = "";
    private String versionType = "";

    public StoreSearchRequest(String url, HttpCallback callback, RequestCode requestCode, Context context) {
        super(url, callback, requestCode, context);

    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setKeywordsId(String keywordsId) {
        this.keywordsId = keywordsId;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    @Override
    public void prepare() {
        // All five keys are added in this order when encryption succeeds. If one throws, the later
        // keys are skipped; for example, a failure on search_key leaves only type and store_id.
        try {
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));
            requestParams.addBodyParameter("search_key", CryptoUtils2.base64Encode(CryptoUtils.encrypt(searchKey)));
            requestParams.addBodyParameter("keywords_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(keywordsId)));
            requestParams.addBodyParameter("version_type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(versionType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
