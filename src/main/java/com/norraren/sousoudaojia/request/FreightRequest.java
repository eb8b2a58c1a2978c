/*
 * Sends addr_id and store_id, each encrypted with CryptoUtils and Base64-encoded with
 * CryptoUtils2. It uses the prepare hook of BaseHttpRequest, not the prepareParams hook used by
 * the HttpConstants requests.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;

import com.norraren.httpmodule.callback.BaseHttpRequest;
import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class FreightRequest extends BaseHttpRequest {
    /**
     * Both ids stay null until set, and prepare passes them to encrypt unchanged.
     */
    private String addrId;

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    private String storeId;
    public FreightRequest(String url, HttpCallback httpCallback, RequestCode requestCode, Context context) {
        super(url, httpCallback, requestCode, context);
    }

    @Override
    public void prepare() {
        try {
            //请求参数
            requestParams.addBodyParameter("addr_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(addrId)));     //收货地址ID

            // If encoding addr_id throws, this line is skipped; the exception is printed and not
            // rethrown.
            requestParams.addBodyParameter("store_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(storeId)));     //商家ID id
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
