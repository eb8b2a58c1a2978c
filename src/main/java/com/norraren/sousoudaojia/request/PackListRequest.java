/*
 * Sends a page and a type as two body fields, page first, each passed as a string through
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class PackListRequest extends HttpConstants {

    public PackListRequest(String path, HttpCallback callback, RequestCode code, Context context) {
        super(path, callback, code, context);
    }
    
    public void setPage(String page) {
        this.page = page;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * page is held as a string, not an int, so callers convert the number themselves; neither
     * field has a default, so both setters should run before prepareParams.
     */
    private String page;
    private String type;
    
    @Override
    public void prepareParams() {
        try {
            // If encrypting page throws, type is never added either.
            requestParams.addBodyParameter("page", CryptoUtils2.base64Encode(CryptoUtils.encrypt(page)));
            requestParams.addBodyParameter("type", CryptoUtils2.base64Encode(CryptoUtils.encrypt(type)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
