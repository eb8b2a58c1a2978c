/*
 * Always sends pack_id, and sends order_id only when one is set. Both values are encoded with
 * CryptoUtils.encrypt and then CryptoUtils2.base64Encode.
 */
package com.norraren.sousoudaojia.request;

import android.content.Context;
import android.text.TextUtils;

import com.norraren.httpmodule.callback.HttpCallback;
import com.norraren.httpmodule.callback.HttpConstants;
import com.norraren.httpmodule.code.RequestCode;
import com.norraren.sousoudaojia.util.CryptoUtils;
import com.norraren.sousoudaojia.util.CryptoUtils2;

public class RedPacketRequest extends HttpConstants {

    /**
     * orderId defaults to "", so without setOrderId the emptiness check drops it. packId has no
     * default and is added unchecked.
     */
    private String orderId = "";
    private String packId;

    public RedPacketRequest(String host, HttpCallback callback, RequestCode api, Context context) {
        super(host, callback, api, context);
    }

    public void setPackId(String packId){
        this.packId = packId;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    @Override
    public void prepareParams() {
        try {
            // TextUtils.isEmpty treats null and "" alike, so setOrderId(null) also omits order_id.
            // A throw while encoding order_id skips pack_id too.
            if(!TextUtils.isEmpty(orderId)){
                requestParams.addBodyParameter("order_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(orderId)));
            }
            requestParams.addBodyParameter("pack_id", CryptoUtils2.base64Encode(CryptoUtils.encrypt(packId)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
